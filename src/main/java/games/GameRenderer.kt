package games

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.appColors

val pieceColors: List<Color> = listOf(
    Color(0xFF00BCD4),
    Color(0xFFFFD600),
    Color(0xFFAB47BC),
    Color(0xFF66BB6A),
    Color(0xFFEF5350),
    Color(0xFF42A5F5),
    Color(0xFFFF9800),
)

val rainbowColors: List<Color> = listOf(
    Color(0xFFEF5350),
    Color(0xFFFF9800),
    Color(0xFFFFD600),
    Color(0xFF66BB6A),
    Color(0xFF42A5F5),
    Color(0xFFAB47BC),
)

val digitColors: List<Color> = listOf(
    Color.White,
    Color(0xFF64B5F6),
    Color(0xFF81C784),
    Color(0xFFE57373),
    Color(0xFFBA68C8),
    Color(0xFFFFB74D),
    Color(0xFF4DD0E1),
    Color.White,
    Color.LightGray,
)

val padColors: List<Color> = listOf(
    Color(0xFF43A047),
    Color(0xFFE53935),
    Color(0xFF1E88E5),
    Color(0xFFFDD835),
)

@Composable
fun drawGrid(columns: Int, rows: Int, frame: IntState, gap: Dp, cell: @Composable BoxScope.(index: Int) -> Unit) {
    // Read the frame counter so the grid recomposes on every tick.
    frame.intValue
    // The outer gap/2 padding plus each cell's own gap/2 makes spacing even. With gap 8dp,
    // neighbouring tiles are 8dp apart and edge tiles sit 8dp from the panel edge.
    Column(
        modifier = Modifier
            .aspectRatio(columns.toFloat() / rows)
            .fillMaxSize()
            .background(appColors().panel, RoundedCornerShape(10.dp))
            .padding(gap / 2)
    ) {
        // Indices run row by row, so index equals row * columns + col. The cell lambdas compare
        // against positions in this order.
        var index = 0
        for (row in 0 until rows) {
            Row(modifier = Modifier.weight(1f)) {
                for (col in 0 until columns) {
                    Box(
                        modifier = Modifier.weight(1f).fillMaxHeight().padding(gap / 2),
                        contentAlignment = Alignment.Center
                    ) {
                        cell(index)
                    }
                    // Incremented after the cell is built, so the first cell gets 0 and the last
                    // gets columns * rows - 1.
                    index++
                }
            }
        }
    }
}

// Cells are inset by 8% on each side and drawn with rounded corners.
fun DrawScope.drawCell(size: Float, col: Int, row: Int, color: Color) {
    // Each side loses 8% of the cell, leaving 84%. With size 20 the square is 16.8 wide and starts
    // 1.6 into its cell.
    val inset = (1 - 2 * 0.08f) * size
    drawRoundRect(
        color = color,
        topLeft = Offset((col + 0.08f) * size, (row + 0.08f) * size),
        size = Size(inset, inset),
        cornerRadius = CornerRadius(size * 0.2f, size * 0.2f),
    )
}

@Composable
fun drawBoard(game: SnakeGame, frame: IntState) {
    drawFramedContent(game.width.toFloat(), game.height.toFloat(), frame) { size ->
        for (index in game.body) {
            // Flat indices are decoded row by row: index 23 on a width of 10 is column 3, row 2.
            drawCell(size, index % game.width, index / game.width, Color(0xFF66BB6A))
        }
        // Food is drawn after the body, so it stays visible if both share a cell.
        drawCell(size, game.food % game.width, game.food / game.width, Color(0xFFEF5350))
    }
}

@Composable
fun drawGame(game: Game, frame: IntState) {
    // Types not listed here fall to the else branch and draw nothing.
    when (game) {
        is SnakeGame -> drawBoard(game, frame)
        is TetrisGame -> drawNextScreen(game, frame)
        is BreakoutGame -> drawPreview(game, frame)
        is InvadersGame -> drawTile(game, frame)
        is PongGame -> drawCard(game, frame)
        is Game2048 -> drawGrid4x4(game, frame)
        is TicTacToeAi -> drawGrid3x3Alt(game, frame)
        is ConnectFour -> drawBar(game, frame)
        is MinesweeperGame -> drawGridSmall(game, frame)
        is MemoryGame -> drawGridWide(game, frame)
        is SlidingPuzzle -> drawGrid4x4Alt(game, frame)
        is SequenceGame -> drawGrid3x3(game, frame)
        is CheckersGame -> drawHighlightBoard(game, frame)
        is SnakesAndLadders -> drawSnakesBoard(game, frame)
        is ClockFace -> drawClock(game, frame)
        is ScreenContent -> drawScreen(game, frame)
        is PacmanGame -> drawPacman(game, frame)
        is SudokuGame -> drawSudoku(game, frame)
        is SolitaireGame -> drawSolitaire(game, frame)
        is DrivingGame -> drawDriving(game, frame)
        is HangmanScreen -> drawHangman(game, frame)
        is BonusGame -> drawBonusGame(game, frame)
        is ExtraGame -> drawExtraGame(game, frame)
        is SideGame -> drawSideGame(game, frame)
        else -> {}
    }
}

@Composable
fun drawTile(game: InvadersGame, frame: IntState) {
    drawFramedContent(game.width.toFloat(), game.height.toFloat(), frame) { size ->
        drawCell(size, game.playerCell % game.width, game.playerCell / game.width, Color(0xFF00E5FF))
    }
}

@Composable
fun drawCard(game: PongGame, frame: IntState) {
    drawFramedContent(game.courtWidth.toFloat(), game.courtHeight.toFloat(), frame) { size ->
        drawCell(size, game.playerCell % game.courtWidth, game.playerCell / game.courtWidth, Color(0xFF66BB6A))
    }
}

@Composable
fun drawPreview(game: BreakoutGame, frame: IntState) {
    // The field is a fixed 160 by 120 cells, and playerCell is decoded with that same width of
    // 160.
    drawFramedContent(160f, 120f, frame) { size ->
        drawCell(size, game.playerCell % 160, game.playerCell / 160, Color(0xFF66BB6A))
    }
}

@Composable
fun drawGridWide(game: MemoryGame, frame: IntState) {
    drawGrid(game.columns, game.rows, frame, 8.dp) { index ->
        Box(modifier = tileModifier(appColors().surface, highlighted = index == game.playerCell))
    }
}

@Composable
fun drawGridSmall(game: MinesweeperGame, frame: IntState) {
    drawGrid(game.width, game.height, frame, 3.dp) { index ->
        Box(modifier = tileModifier(appColors().surface, highlighted = index == game.playerCell))
    }
}

@Composable
fun drawGrid4x4(game: Game2048, frame: IntState) {
    drawGrid(4, 4, frame, 8.dp) { index ->
        Box(modifier = tileModifier(appColors().surface, highlighted = index == game.current))
    }
}

@Composable
fun drawGrid4x4Alt(game: SlidingPuzzle, frame: IntState) {
    drawGrid(4, 4, frame, 8.dp) { index ->
        Box(modifier = tileModifier(appColors().surface, highlighted = index == game.current))
    }
}

@Composable
fun drawGrid3x3(game: SequenceGame, frame: IntState) {
    drawGrid(3, 3, frame, 10.dp) { index ->
        Box(modifier = tileModifier(appColors().surface, highlighted = index == game.current))
    }
}

@Composable
fun drawGrid3x3Alt(game: TicTacToeAi, frame: IntState) {
    drawGrid(3, 3, frame, 10.dp) { index ->
        Box(modifier = tileModifier(appColors().surface, highlighted = index == game.current))
    }
}

@Composable
fun drawBar(game: ConnectFour, frame: IntState) {
    // Reading the frame counter here recomposes the marker row on every tick as well as the grid.
    frame.intValue
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // One cell high strip above the board that marks the selected column.
        Row(modifier = Modifier.aspectRatio(game.width.toFloat()).padding(horizontal = 4.dp)) {
            for (col in 0 until game.width) {
                Box(
                    modifier = Modifier.weight(1f).fillMaxHeight().padding(6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The marker is hidden once the game is finished, so no column stays selected.
                    if (col == game.cursor && !game.isFinished) {
                        Box(modifier = Modifier.fillMaxSize().background(Color(0xFFEF5350), CircleShape))
                    }
                }
            }
        }
        // The grid uses the same column count as the strip, so each marker lines up above its
        // column.
        drawGrid(game.width, game.height, frame, 6.dp) { index ->
            Box(modifier = tileModifier(appColors().surface, highlighted = index == game.playerCell))
        }
    }
}

@Composable
fun drawLabel(text: String, color: Color = Color.White, fontSize: Float) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text, color = color, fontSize = fontSize.sp)
    }
}

@Composable
fun drawNextScreen(game: TetrisGame, frame: IntState) {
    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
        // Int divided by Float gives a float ratio; an Int by Int division would truncate it.
        Box(modifier = Modifier.fillMaxHeight().aspectRatio(game.boardWidth / game.boardHeight.toFloat())) {
            drawFramedContent(game.boardWidth.toFloat(), game.boardHeight.toFloat(), frame) { size ->
                game.boardCells.forEachIndexed { index, piece ->
                    if (piece != 0) {
                        // A value of 0 is an empty cell. Values from 1 map onto the palette and
                        // wrap: with seven colours, 8 reuses the first.
                        drawCell(size, index % game.boardWidth, index / game.boardWidth, pieceColors[(piece - 1) % pieceColors.size])
                    }
                }
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text("Next", fontWeight = FontWeight.Bold)
            Box(modifier = Modifier.width(72.dp).aspectRatio(1f)) {
                drawFramedContent(4f, 4f, frame) { size ->
                    for (index in game.nextCells) {
                        // The preview is a fixed 4 by 4 grid, so nextCells holds indices 0 to 15.
                        drawCell(size, index % 4, index / 4, Color.White)
                    }
                }
            }
        }
    }
}

@Composable
fun drawFramedContent(width: Float, height: Float, frame: IntState, draw: DrawScope.(cellSize: Float) -> Unit) {
    Canvas(
        modifier = Modifier
            .aspectRatio(width / height)
            .fillMaxSize()
            .border(2.dp, appColors().outline, RoundedCornerShape(6.dp))
            .background(appColors().surface, RoundedCornerShape(6.dp))
    ) {
        // Read the frame counter so the canvas redraws on every tick.
        frame.intValue
        // Cell size comes from the width alone; the aspectRatio above makes the height match, so
        // cells stay square. A 300px canvas over a width of 10 gives 30px cells.
        draw(size.width / width)
    }
}

fun tileModifier(color: Color, highlighted: Boolean = false, shape: Shape = RoundedCornerShape(8.dp)): Modifier {
    var outline: Modifier = Modifier
    val base = Modifier.fillMaxSize().background(color, shape)
    if (highlighted) {
        // The highlight colour is read from appColors() on every call, so it follows the current
        // theme.
        outline = Modifier.border(4.dp, appColors().accent, shape)
    }
    // The border is chained after the background, so the outline draws over the fill. When not
    // highlighted, then(Modifier) adds nothing.
    return base.then(outline)
}
