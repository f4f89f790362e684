/*
 * Draws the current state of each game with Jetpack Compose, and drawGame picks the drawing by the
 * game's runtime type. There are two main paths. drawFramedContent gives a Canvas whose draw
 * lambda receives the pixels per game unit. drawGrid lays out equal cells and hands each one its
 * row-major index. Both paths read the shared frame IntState, so each tick recomposes or redraws
 * from the games' plain fields. Some pieces come from GridCellRenderer, GridFieldRenderer,
 * ComposeContent or ComposeLambda, each chosen by an integer kind.
 */
@file:JvmName("GameRenderer")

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
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.drawscope.Stroke
import app.ui.ComposeContent
import app.ui.ComposeLambda
import app.ui2.ThemeManager
import kotlin.math.cos
import kotlin.math.sin

/**
 * Seven colours, so any index into this list must lie in 0..6.
 */
val pieceColors: List<Color> = listOf(
    Color(0xFF00BCD4),
    Color(0xFFFFD600),
    Color(0xFFAB47BC),
    Color(0xFF66BB6A),
    Color(0xFFEF5350),
    Color(0xFF42A5F5),
    Color(0xFFFF9800),
)

/**
 * Six colours. drawTile and drawPreview index it by row % 6, so row 7 wraps to index 1.
 * drawExtraGame indexes it by gem directly, so gem values there must lie in 0..5.
 */
val rainbowColors: List<Color> = listOf(
    Color(0xFFEF5350),
    Color(0xFFFF9800),
    Color(0xFFFFD600),
    Color(0xFF66BB6A),
    Color(0xFF42A5F5),
    Color(0xFFAB47BC),
)

/**
 * Nine colours, so any index into this list must lie in 0..8.
 */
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

/**
 * One colour per Simon pad, indexed 0..3 by the pad numbers that drawScreen assigns.
 */
val padColors: List<Color> = listOf(
    Color(0xFF43A047),
    Color(0xFFE53935),
    Color(0xFF1E88E5),
    Color(0xFFFDD835),
)

/**
 * Lays out rows × columns cells and calls cell with index = row * columns + col, so a 7 × 6 grid
 * gets indices 0..41 and an aspect ratio of 7/6. The outer padding is gap/2 and each cell adds
 * gap/2 of its own. With gap 8.dp, neighbouring cells are 4 + 4 = 8.dp apart and the edge cells
 * are 4 + 4 = 8.dp from the panel edge.
 */
@Composable
@JvmName("drawGrid")
fun drawGrid(columns: Int, rows: Int, frame: IntState, gap: Dp, cell: @Composable BoxScope.(index: Int) -> Unit) {
    // Read the frame counter so the grid recomposes on every tick.
    frame.intValue
    Column(
        modifier = Modifier
            .aspectRatio(columns.toFloat() / rows)
            .fillMaxSize()
            .background(ThemeManager.currentTheme().panel, RoundedCornerShape(10.dp))
            .padding(gap / 2)
    ) {
        // Row and Box are inline composables, so their lambdas run at once in loop order, and this
        // plain counter yields the row-major index without any state.
        var index = 0
        for (row in 0 until rows) {
            // weight(1f) on each Row splits the height equally, and weight(1f) on each Box splits
            // the width equally.
            Row(modifier = Modifier.weight(1f)) {
                for (col in 0 until columns) {
                    Box(
                        modifier = Modifier.weight(1f).fillMaxHeight().padding(gap / 2),
                        contentAlignment = Alignment.Center
                    ) {
                        // Keyed on the frame: the cells read the games' plain fields, which no
                        // state tracks, so each is drawn again on every tick, not skipped.
                        key(frame.intValue) { cell(index) }
                    }
                    // Counts up after every cell, so in a 3-wide grid the first cell of row 1
                    // receives index 3.
                    index++
                }
            }
        }
    }
}

// Cells are inset by 8% on each side and drawn with rounded corners.
fun DrawScope.drawCell(size: Float, col: Int, row: Int, color: Color) {
    // The cell is 84% of size after the 8% inset on both sides. With size 20, each cell is 16.8 px
    // square, column 2 starts at (2 + 0.08) * 20 = 41.6 px, and the corner radius is 4 px.
    val inset = (1 - 2 * 0.08f) * size
    drawRoundRect(
        color = color,
        topLeft = Offset((col + 0.08f) * size, (row + 0.08f) * size),
        size = Size(inset, inset),
        cornerRadius = CornerRadius(size * 0.2f, size * 0.2f),
    )
}

/**
 * The board is game.width × game.height cells. Each snake cell is tested for equality with the
 * first one, so any body cell equal to the head is also drawn in the head colour.
 */
@Composable
fun drawBoard(game: SnakeGame, frame: IntState) {
    drawFramedContent(game.width.toFloat(), game.height.toFloat(), frame) { size ->
        for (cell in game.snake) {
            // The head is the first cell; it is drawn brighter than the body.
            drawCell(size, cell.x, cell.y, if (cell == game.snake.first()) Color(0xFFA5D6A7) else Color(0xFF66BB6A))
        }
        // The food is drawn after the snake, so it sits on top if the two share a cell.
        drawCell(size, game.food.x, game.food.y, Color(0xFFEF5350))
    }
}

@Composable
fun drawGame(game: Game, frame: IntState) {
    // Any Game type not listed here falls to else and draws nothing.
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
        is ReactionGame -> drawClock(game, frame)
        is SimonGame -> drawScreen(game, frame)
        is PacmanGame -> drawPacman(game, frame)
        is SudokuGame -> drawSudoku(game, frame)
        is SolitaireGame -> drawSolitaire(game, frame)
        is DrivingGame -> drawDriving(game, frame)
        is NimGame -> drawHangman(game, frame)
        is CoinShootGame -> drawBonusGame(game, frame)
        is MatchGame -> drawExtraGame(game, frame)
        is FlappyGame -> drawSideGame(game, frame)
        else -> {}
    }
}

@Composable
fun drawTile(game: InvadersGame, frame: IntState) {
    // The invaders are laid out from the formation origin plus spacing per column and row. With
    // columnSpacing 12, column 2 starts 24 units right of formationX.
    drawFramedContent(game.width, game.height, frame) { size ->
        // The field is 160 x 120 units and size is the pixels per unit.
        for (row in 0 until game.rows) for (col in 0 until game.columns) {
            // invaderAlive is a flat row-major list, so row 1, column 3 of an 11-wide formation is
            // entry 14. Dead invaders are skipped.
            if (!game.invaderAlive[row * game.columns + col]) continue
            drawRoundRect(
                color = rainbowColors[row % rainbowColors.size],
                topLeft = Offset((game.formationX + col * game.columnSpacing) * size, (game.formationY + row * game.rowSpacing) * size),
                size = Size(game.invaderWidth * size, game.invaderHeight * size),
                cornerRadius = CornerRadius(size, size),
            )
        }
        for (shot in game.playerShots) {
            // Each shot is an [x, y] pair, drawn as a bar 1 unit wide and 4 tall, centred on that
            // point.
            drawRect(Color.White, Offset((shot[0] - 0.5f) * size, (shot[1] - 2f) * size), Size(size, 4f * size))
        }
        for (bomb in game.bombs) {
            // Each bomb is an [x, y] pair, drawn as a circle of radius 1.2 units.
            drawCircle(Color(0xFFEF5350), 1.2f * size, Offset(bomb[0] * size, bomb[1] * size))
        }
        // The ship blinks while it cannot be hit.
        if (game.invulnerableTicks % 6 < 3) {
            // The ship shows while invulnerableTicks % 6 is 0, 1 or 2, so at zero ticks it is
            // always drawn. The body is 12 units wide, centred on playerX, and spans groundY - 2
            // to groundY + 2.
            drawRect(Color(0xFF00E5FF), Offset((game.playerX - 6f) * size, (game.groundY - 2f) * size), Size(12f * size, 4f * size))
            // A 2 × 2 unit turret sits on top of the body, centred on playerX.
            drawRect(Color(0xFF00E5FF), Offset((game.playerX - 1f) * size, (game.groundY - 4f) * size), Size(2f * size, 2f * size))
        }
    }
}

@Composable
fun drawCard(game: PongGame, frame: IntState) {
    drawFramedContent(game.courtWidth, game.courtHeight, frame) { size ->
        // The dashed centre line.
        var y = 0f
        // Dashes are 3 units long and start every 6 units, so a court 90 units high gets 15
        // dashes, starting at 0, 6, …, 84.
        while (y < game.courtHeight) {
            drawRect(Color.White.copy(alpha = 0.3f), Offset((game.courtWidth / 2f - 0.5f) * size, y * size), Size(size, 3f * size))
            y += 6f
        }
        // Each paddle is 3 units wide, centred on its X, and vertically centred on its Y by
        // subtracting half of paddleHeight.
        drawRect(Color(0xFF66BB6A), Offset((game.leftPaddleX - 1.5f) * size, (game.playerPaddleY - game.paddleHeight / 2f) * size), Size(3f * size, game.paddleHeight * size))
        drawRect(Color(0xFFEF5350), Offset((game.rightPaddleX - 1.5f) * size, (game.tvPaddleY - game.paddleHeight / 2f) * size), Size(3f * size, game.paddleHeight * size))
        // The ball has a radius of 1.5 units, centred on ballX, ballY.
        drawCircle(Color.White, 1.5f * size, Offset(game.ballX * size, game.ballY * size))
    }
}

@Composable
fun drawPreview(game: BreakoutGame, frame: IntState) {
    // The field is a fixed 160 by 120 units.
    drawFramedContent(160f, 120f, frame) { size ->
        val left = (game.width - game.brickColumns * game.brickWidth) / 2f
        // left centres the brick block within game.width: 10 columns of 14 units in a width of 160
        // give left = 10. bricks is a flat row-major list of flags.
        for (row in 0 until game.brickRows) for (col in 0 until game.brickColumns) {
            if (!game.bricks[row * game.brickColumns + col]) continue
            // Each brick is inset 0.5 units on every side, which leaves a 1-unit gap between
            // neighbours.
            drawRect(
                rainbowColors[row % rainbowColors.size],
                Offset((left + col * game.brickWidth + 0.5f) * size, (game.brickTop + row * game.brickHeight + 0.5f) * size),
                Size((game.brickWidth - 1f) * size, (game.brickHeight - 1f) * size),
            )
        }
        // The paddle's top edge sits at paddleY. It is 3 units thick and centred horizontally on
        // paddleX.
        drawRoundRect(
            color = Color(0xFF66BB6A),
            topLeft = Offset((game.paddleX - game.paddleWidth / 2f) * size, game.paddleY * size),
            size = Size(game.paddleWidth * size, 3f * size),
            cornerRadius = CornerRadius(size, size),
        )
        // The ball is drawn last, so it stays visible over the paddle and the bricks.
        drawCircle(Color.White, game.ballRadius * size, Offset(game.ballX * size, game.ballY * size))
    }
}

@Composable
fun drawGridWide(game: MemoryGame, frame: IntState) {
    // Each cell constructs a GridCellRenderer with kind 1 and the game, then invokes it with the
    // cell index; a new renderer object is built for every cell on every recomposition.
    drawGrid(game.columns, game.rows, frame, 8.dp) { index ->
        GridCellRenderer(1, game).invoke(index)
    }
}

@Composable
fun drawGridSmall(game: MinesweeperGame, frame: IntState) {
    // The grid is game.width wide and game.height high, so cell (x, y) receives index y * width +
    // x.
    drawGrid(game.width, game.height, frame, 3.dp) { index ->
        GridCellRenderer(4, game).invoke(index)
    }
}

@Composable
fun drawGrid4x4(game: Game2048, frame: IntState) {
    // A fixed 4 × 4 grid, with indices 0..15 passed to GridCellRenderer kind 6.
    drawGrid(4, 4, frame, 8.dp) { index ->
        GridCellRenderer(6, game).invoke(index)
    }
}

@Composable
fun drawGrid4x4Alt(game: SlidingPuzzle, frame: IntState) {
    // A fixed 4 × 4 grid, like drawGrid4x4, but its cells go to GridCellRenderer kind 3.
    drawGrid(4, 4, frame, 8.dp) { index ->
        GridCellRenderer(3, game).invoke(index)
    }
}

@Composable
fun drawGrid3x3(game: SequenceGame, frame: IntState) {
    // A fixed 3 × 3 grid, with indices 0..8 passed to GridCellRenderer kind 0.
    drawGrid(3, 3, frame, 10.dp) { index ->
        GridCellRenderer(0, game).invoke(index)
    }
}

@Composable
fun drawGrid3x3Alt(game: TicTacToeAi, frame: IntState) {
    // A fixed 3 × 3 grid, with indices 0..8 passed to GridCellRenderer kind 5.
    drawGrid(3, 3, frame, 10.dp) { index ->
        GridCellRenderer(5, game).invoke(index)
    }
}

@Composable
fun drawBar(game: ConnectFour, frame: IntState) {
    // The strip reads cursor and over directly, so reading the frame here makes the strip
    // recompose on every tick.
    frame.intValue
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // One cell high strip above the board that marks the selected column.
        Row(modifier = Modifier.aspectRatio(game.width.toFloat()).padding(horizontal = 4.dp)) {
            for (col in 0 until game.width) {
                Box(
                    modifier = Modifier.weight(1f).fillMaxHeight().padding(6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The marker shows only on the cursor column, and only while the game is not
                    // over.
                    if (col == game.cursor && !game.over) {
                        Box(modifier = Modifier.fillMaxSize().background(Color(0xFFEF5350), CircleShape))
                    }
                }
            }
        }
        // The board itself goes through drawGrid with a 6.dp gap and GridCellRenderer kind 2.
        drawGrid(game.width, game.height, frame, 6.dp) { index ->
            GridCellRenderer(2, game).invoke(index)
        }
    }
}

/** A label centred in its cell; fontSize is a fraction of the cell, as ConstrainedTextLabel sizes it. */
@Composable
@JvmName("drawLabel")
fun drawLabel(text: String, color: Color = Color.White, fontSize: Float) {
    // Keyed on text, color and fontSize, so a new lambda instance is built only when one of the
    // three changes. The Color's packed value is passed as a Long.
    val content = remember(text, color, fontSize) {
        composableLambdaInstance(-1, true, ConstrainedTextLabel(text, color.value.toLong(), fontSize))
    }
    // The BoxWithConstraints scope is handed to the lambda along with the current composer and
    // changed flags of 0.
    BoxWithConstraints(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        content.invoke(this, currentComposer, 0)
    }
}

/**
 * Held as a value so PieceLabel can call it as a ComposableLambda with an explicit composer.
 * PieceLabel swaps in white when the bit of default with value 2 is set, which mirrors drawLabel's
 * default color.
 */
private val pieceLabelContent: @Composable (String, Color, Float) -> Unit = { text, color, fontSize -> drawLabel(text, color, fontSize) }

/** drawLabel for a caller that holds a composer (a piece's crown on a board square). */
fun PieceLabel(text: String, color: Color, fontSize: Float, composer: Composer, changed: Int, default: Int) {
    (pieceLabelContent as ComposableLambda).invoke(text, if (default and 2 != 0) Color.White else color, fontSize, composer, 0)
}

@Composable
fun drawNextScreen(game: TetrisGame, frame: IntState) {
    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
        // The board box fills the height and takes its width from game.width / game.height, so a
        // 10 × 20 field is half as wide as it is high.
        Box(modifier = Modifier.fillMaxHeight().aspectRatio(game.width / game.height.toFloat())) {
            // The locked cells and the falling piece.
            drawFramedContent(game.width.toFloat(), game.height.toFloat(), frame, GridFieldRenderer(game, 0))
        }
        // A 12.dp gap separates the board from the preview column.
        Spacer(Modifier.width(12.dp))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text("Next", fontWeight = FontWeight.Bold)
            // The preview is a 72.dp square box.
            Box(modifier = Modifier.width(72.dp).aspectRatio(1f)) {
                // The preview is a fixed 4 by 4 grid.
                drawFramedContent(4f, 4f, frame, GridFieldRenderer(game, 1))
            }
        }
    }
}

@Composable
fun drawFramedContent(width: Float, height: Float, frame: IntState, draw: DrawScope.(cellSize: Float) -> Unit) {
    // The aspect ratio matches width / height, so the single factor size.width / width fits the
    // height too. With a 320 px wide canvas and a width of 160 units, each unit is 2 px.
    Canvas(
        modifier = Modifier
            .aspectRatio(width / height)
            .fillMaxSize()
            .border(2.dp, ThemeManager.currentTheme().border, RoundedCornerShape(6.dp))
            .background(ThemeManager.currentTheme().surface, RoundedCornerShape(6.dp))
    ) {
        // Read the frame counter so the canvas redraws on every tick.
        frame.intValue
        // draw runs on every draw pass and converts game units to pixels by multiplying by the
        // factor it receives.
        draw(size.width / width)
    }
}

/**
 * Fills the available space with color in shape. A highlighted tile also gets a 4.dp border in the
 * same shape.
 */
fun tileModifier(color: Color, highlighted: Boolean = false, shape: Shape = RoundedCornerShape(8.dp)): Modifier {
    var outline: Modifier = Modifier
    val base = Modifier.fillMaxSize().background(color, shape)
    if (highlighted) {
        // The highlight colour is read from ThemeManager.currentTheme() on every call, so it follows the current
        // theme.
        outline = Modifier.border(4.dp, ThemeManager.currentTheme().accent, shape)
    }
    // When highlighted is false, outline stays the empty Modifier, so then() leaves base
    // unchanged.
    return base.then(outline)
}

@Composable
fun drawHighlightBoard(game: CheckersGame, frame: IntState) {
    // Each square's piece comes from ComposeContent kind 4, hosted as a composable lambda.
    val piece = remember(game) { composableLambdaInstance(-2, true, ComposeContent(4, game)) }
    // The squares the picked piece may go to are outlined, and the last move faintly.
    BoardGrid(frame, 8, 8, game.legalTargets, game.lastMove) { index ->
        val dark = (index / 8 + index % 8) % 2 == 1
        // The cursor and the picked piece have their own outlines.
        val outline = when (index) {
            // The branches are tested in order, so if the cursor is on jumpFrom, the cursor's
            // accent outline wins.
            game.cursor -> ThemeManager.currentTheme().accent
            game.jumpFrom -> Color(0xFFFFD600)
            else -> null
        }
        // A square is dark when row + column is odd: index 1 (row 0, column 1) is dark and index 9
        // (row 1, column 1) is light.
        Box(
            modifier = Modifier.fillMaxSize()
                .background(if (dark) Color(0xFF5D4037) else Color(0xFFD7CCC8))
                .then(if (outline != null) Modifier.border(4.dp, outline) else Modifier),
            contentAlignment = Alignment.Center,
        ) {
            // The remembered piece lambda receives the square index, the current composer and
            // changed flags of 0.
            piece.invoke(index, currentComposer, 0)
        }
    }
}

@Composable
fun drawSnakesBoard(game: SnakesAndLadders, frame: IntState) {
    // ComposeLambda kind 2 draws the board, the snakes and ladders, the tokens and the die.
    val draw = remember(game, frame) { ComposeLambda(2, frame, game) }
    // A square canvas; its DrawScope is passed straight to the remembered lambda.
    Canvas(modifier = Modifier.aspectRatio(1f).fillMaxSize()) {
        draw(this)
    }
}

@Composable
fun drawClock(game: ReactionGame, frame: IntState) {
    // Reading the frame recomposes the lamp, the ring and the text on every tick, since green,
    // round and lastMillis are plain fields.
    frame.intValue
    Box(modifier = Modifier.aspectRatio(1f).fillMaxSize(), contentAlignment = Alignment.Center) {
        // The lamp: red while waiting, green when it is time to press.
        Canvas(modifier = Modifier.fillMaxSize(0.8f)) {
            // The lamp fills 80% of the square box, centred by the box's alignment.
            drawCircle(if (game.green) Color(0xFF43A047) else Color(0xFFB71C1C))
        }
        // The ring around it fills with the rounds played.
        Canvas(modifier = Modifier.fillMaxSize(), onDraw = CanvasDrawer(rainbowColors, (game.round - 1) / game.rounds.toFloat()))
        // The ring drawn just before this text is given (round - 1) / rounds, so round 3 of 5
        // gives 0.4 and round 1 gives 0.
        Text(
            when {
                game.green -> "GO!"
                // Any non-negative lastMillis is shown as the reaction time. This test comes after
                // green, so the GO! text hides an earlier time.
                game.lastMillis >= 0 -> "${game.lastMillis} ms"
                // A lastMillis of -2 shows Too soon!, and any other negative value falls through
                // to Wait….
                game.lastMillis == -2L -> "Too soon!"
                else -> "Wait…"
            },
            color = Color.White, fontSize = 40.sp, fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
fun drawScreen(game: SimonGame, frame: IntState) {
    // Pads in a cross: Up, Right, Down, Left, in the colours of padColors.
    drawGrid(3, 3, frame, 10.dp) { index ->
        val pad = when (index) {
            // Indices 1, 5, 7 and 3 are the middle cells of the top row, right column, bottom row
            // and left column of the 3 × 3 grid. The corners get -1 and stay empty.
            1 -> 0
            5 -> 1
            7 -> 2
            3 -> 3
            else -> -1
        }
        // The lit pad uses its full colour and a highlight outline; the others are drawn at 30%
        // alpha without an outline.
        if (pad >= 0) {
            val lit = game.lit == pad
            Box(modifier = tileModifier(if (lit) padColors[pad] else padColors[pad].copy(alpha = 0.3f), lit, CircleShape))
        } else if (index == 4) {
            // The centre cell shows the length of the sequence so far at half the cell size.
            drawLabel(game.sequence.size.toString(), ThemeManager.currentTheme().onSurface, 0.5f)
        }
    }
}

@Composable
fun drawPacman(game: PacmanGame, frame: IntState) {
    drawFramedContent(game.cellWidth.toFloat(), game.rows.toFloat(), frame) { size ->
        for (y in 0 until game.rows) for (x in 0 until game.cellWidth) {
            // Cells are row-major, cellWidth per row. Walls are tested first, so a wall cell never
            // shows a pellet.
            val i = y * game.cellWidth + x
            val centre = Offset((x + 0.5f) * size, (y + 0.5f) * size)
            when {
                game.wall[i] -> drawRect(Color(0xFF1E3A8A), Offset(x * size, y * size), Size(size, size))
                // A pellet value of 1 draws a small dot (radius 0.12 of a cell), and 2 draws a
                // larger one (0.3). Any other value draws nothing.
                game.pellets[i] == 1 -> drawCircle(Color(0xFFFFE0B2), size * 0.12f, centre)
                game.pellets[i] == 2 -> drawCircle(Color(0xFFFFE0B2), size * 0.3f, centre)
            }
        }
        // Pac-Man's mouth opens on every other tick and faces the way he moves.
        val facing = when {
            // Angles run clockwise from the positive x axis because y grows downward, so 90 faces
            // down and 270 faces up. A move of x > 0, or no move at all, faces 0.
            game.facing.x < 0 -> 180f
            game.facing.y < 0 -> 270f
            game.facing.y > 0 -> 90f
            else -> 0f
        }
        // The mouth gap is 45 degrees when chomp is set and 5 degrees otherwise.
        val mouth = if (game.chomp) 45f else 5f
        // The arc starts half a mouth past the facing angle and sweeps the rest of the circle.
        // Facing 90 with a 45-degree mouth, it runs from 112.5 through 315 degrees, which leaves a
        // gap from 67.5 to 112.5. The body is inset 0.1 of a cell on each side.
        drawArc(
            color = Color(0xFFFFD600), startAngle = facing + mouth / 2f, sweepAngle = 360f - mouth, useCenter = true,
            topLeft = Offset((game.pacman.x + 0.1f) * size, (game.pacman.y + 0.1f) * size), size = Size(size * 0.8f, size * 0.8f),
        )
        // Four colours, one per ghost by position in ghostPos, so any index i must be below 4
        // whenever frightenTicks is 0.
        val ghostColors = listOf(Color(0xFFEF5350), Color(0xFFF48FB1), Color(0xFF4DD0E1), Color(0xFFFFB74D))
        game.ghostPos.forEachIndexed { i, ghost ->
            // Frightened ghosts turn blue.
            val colour = if (game.frightenTicks > 0) Color(0xFF3949AB) else ghostColors[i]
            drawRoundRect(
                color = colour, topLeft = Offset((ghost.x + 0.1f) * size, (ghost.y + 0.1f) * size),
                size = Size(size * 0.8f, size * 0.8f), cornerRadius = CornerRadius(size * 0.4f, size * 0.4f),
            )
        }
    }
}

@Composable
fun drawSudoku(game: SudokuGame, frame: IntState) {
    drawGrid(9, 9, frame, 2.dp) { index ->
        val boxShade = ((index / 9) / 3 + (index % 9) / 3) % 2 == 0
        // A box is shaded when boxRow + boxCol is even. Index 30 is row 3, column 3, which is box
        // (1, 1); 1 + 1 is even, so it is shaded.
        Box(
            modifier = tileModifier(
                if (boxShade) Color(0xFF2B3452) else Color(0xFF3A4468),
                index == game.selectedCell && !game.over,
                RoundedCornerShape(3.dp),
            ),
            contentAlignment = Alignment.Center,
        ) {
            // A digit of 0 marks an empty cell, and no label is drawn for it.
            val digit = game.board[index]
            // Givens are white; the player's numbers are in the accent colour.
            if (digit != 0) drawLabel(digit.toString(), if (game.givens[index]) Color.White else ThemeManager.currentTheme().accent, 0.6f)
        }
    }
}

@Composable
fun drawSolitaire(game: SolitaireGame, frame: IntState) {
    // Reading the frame recomposes the table on every tick, since the remembered lambda reads
    // plain fields of the game.
    frame.intValue
    // ComposeContent kind 3 lays out the stock, waste, foundations and tableau in the space given.
    val table = remember(game) { composableLambdaInstance(-3, true, ComposeContent(3, game)) }
    // BoxWithConstraints supplies the scope that the remembered table lambda is invoked with,
    // together with the current composer.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        table.invoke(this, currentComposer, 0)
    }
}

@Composable
fun drawDriving(game: DrivingGame, frame: IntState) {
    drawFramedContent(60f, game.roadLength, frame) { size ->
        val laneWidth = 60f / game.lanes
        // The road is a fixed 60 units wide and roadLength units long. laneWidth splits it evenly,
        // so 3 lanes give 20 units each.
        drawRect(Color(0xFF37474F), Offset.Zero, Size(60f * size, game.roadLength * size))
        // The lane markings scroll with the road.
        for (lane in 1 until game.lanes) {
            // Dashes are 10 units long and repeat every 20, starting 20 units above scroll. With
            // scroll 5, they start at -15, 5, 25 and so on.
            var y = game.scroll - 20f
            while (y < game.roadLength) {
                // Each marking sits on the boundary between two lanes and is 1 unit wide.
                drawRect(Color.White.copy(alpha = 0.7f), Offset((lane * laneWidth - 0.5f) * size, y * size), Size(size, 10f * size))
                y += 20f
            }
        }
        // car[0] is the lane index and car[1] is the car's bottom edge, so the car is drawn from
        // car[1] - carLength. There is a 4-unit margin on each side of its lane.
        for (car in game.traffic) {
            drawRoundRect(
                color = Color(0xFFEF5350),
                topLeft = Offset((car[0] * laneWidth + 4f) * size, (car[1] - game.carLength) * size),
                size = Size((laneWidth - 8f) * size, game.carLength * size),
                cornerRadius = CornerRadius(2f * size, 2f * size),
            )
        }
        // The player's car is placed by its top edge at carY, unlike the traffic, which is placed
        // by its bottom edge.
        drawRoundRect(
            color = Color(0xFF00E5FF),
            topLeft = Offset((game.lane * laneWidth + 4f) * size, game.carY * size),
            size = Size((laneWidth - 8f) * size, game.carLength * size),
            cornerRadius = CornerRadius(2f * size, 2f * size),
        )
    }
}

@Composable
fun drawHangman(game: NimGame, frame: IntState) {
    // Reading the frame recomposes the rows on every tick, because rows, selectedRow and takeCount
    // are read as plain fields.
    frame.intValue
    Column(
        modifier = Modifier.fillMaxSize().background(ThemeManager.currentTheme().panel, RoundedCornerShape(10.dp)).padding(16.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        game.rows.forEachIndexed { row, stones ->
            val selected = row == game.selectedRow && !game.over
            // The selected row gets an accent border, but only while the game is not over.
            Row(
                modifier = Modifier
                    .then(if (selected) Modifier.border(3.dp, ThemeManager.currentTheme().accent, RoundedCornerShape(8.dp)) else Modifier)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Rows are labelled from 1, so rows[0] shows as 1.
                Text("${row + 1}", fontWeight = FontWeight.Bold, modifier = Modifier.width(24.dp))
                for (stone in 0 until stones) {
                    // The stones that OK would take are marked on the selected row.
                    val taken = selected && stone >= stones - game.takeCount
                    // The last takeCount stones of the selected row are marked: with 5 stones and
                    // takeCount 2, stones 3 and 4 are marked.
                    Box(modifier = Modifier.size(28.dp).background(if (taken) Color(0xFFEF5350) else Color(0xFFBCAAA4), CircleShape))
                }
            }
        }
    }
}

@Composable
fun drawBonusGame(game: CoinShootGame, frame: IntState) {
    // The table is square, so tableWidth serves as both the width and the height.
    drawFramedContent(game.tableWidth, game.tableWidth, frame) { size ->
        drawRect(Color(0xFFD7A86E), Offset.Zero, Size(game.tableWidth * size, game.tableWidth * size))
        // One pocket is drawn at each of the four corners of the table.
        for ((px, py) in listOf(0f to 0f, game.tableWidth to 0f, 0f to game.tableWidth, game.tableWidth to game.tableWidth)) {
            drawCircle(Color.Black, game.pocketRadius * size, Offset(px * size, py * size))
        }
        // A centre ring of radius 12 units, drawn as a 0.6-unit stroke.
        drawCircle(Color(0xFF8D6E63), 12f * size, Offset(game.tableWidth / 2f * size, game.tableWidth / 2f * size), style = Stroke(width = 0.6f * size))
        for (coin in game.coins) {
            // In each coin array, entries 0 and 1 are the position, entry 4 selects the colour and
            // entry 5 is a flag; coins whose entry 5 is 0 are skipped.
            if (coin[5] == 0f) continue
            val colour = when (coin[4]) {
                // Kind 2 and kind 1 get their own colours, and every other value of entry 4 gets
                // the third colour.
                2f -> Color(0xFFFFD600)
                1f -> Color(0xFFFAFAFA)
                else -> Color(0xFF212121)
            }
            drawCircle(colour, game.coinRadius * size, Offset(coin[0] * size, coin[1] * size))
        }
        // The striker is drawn with a radius of wallMargin units, centred on strikerX, strikerY.
        drawCircle(Color(0xFF1E88E5), game.wallMargin * size, Offset(game.strikerX * size, game.strikerY * size))
        if (!game.shotInMotion) {
            // The aim line grows with the charge.
            val length = 10f + game.charge * 25f
            // The aim line is 10 + charge * 25 units long, so a charge of 0.4 gives 20 units.
            // aimAngle is in radians and y grows downward, so positive angles aim down.
            drawLine(
                Color.White, Offset(game.strikerX * size, game.strikerY * size),
                Offset((game.strikerX + cos(game.aimAngle) * length) * size, (game.strikerY + sin(game.aimAngle) * length) * size),
                strokeWidth = 0.5f * size,
            )
        }
    }
}

@Composable
fun drawExtraGame(game: MatchGame, frame: IntState) {
    drawGrid(game.size, game.size, frame, 4.dp) { index ->
        val gem = game.cells[index]
        // picked marks the gem chosen as the first half of a move, while cursor marks the cell
        // being pointed at.
        val picked = index == game.selected
        // Modifier order sets the layering: the cursor border is outermost, then a 4.dp padding,
        // then the gem circle, then a white ring on the picked gem. A negative gem is drawn
        // transparent.
        Box(
            modifier = Modifier.fillMaxSize()
                .then(if (index == game.cursor && !game.over) Modifier.border(3.dp, ThemeManager.currentTheme().accent, RoundedCornerShape(6.dp)) else Modifier)
                .padding(4.dp)
                .background(if (gem >= 0) rainbowColors[gem] else Color.Transparent, CircleShape)
                .then(if (picked) Modifier.border(4.dp, Color.White, CircleShape) else Modifier),
        )
    }
}

@Composable
fun drawSideGame(game: FlappyGame, frame: IntState) {
    drawFramedContent(game.width, game.height, frame) { size ->
        drawRect(Color(0xFF81D4FA), Offset.Zero, Size(game.width * size, game.height * size))
        for (pipe in game.pipes) {
            // pipe[0] is the pipe's left x and pipe[1] is the top of its gap, so the upper part
            // runs from 0 down to pipe[1].
            drawRect(Color(0xFF43A047), Offset(pipe[0] * size, 0f), Size(game.pipeWidth * size, pipe[1] * size))
            // The lower part starts gapHeight below the gap's top and runs to the bottom of the
            // field.
            val bottom = pipe[1] + game.gapHeight
            drawRect(Color(0xFF43A047), Offset(pipe[0] * size, bottom * size), Size(game.pipeWidth * size, (game.height - bottom) * size))
        }
        // The bird is a circle of birdRadius units, centred on birdX, birdY.
        drawCircle(Color(0xFFFFD600), game.birdRadius * size, Offset(game.birdX * size, game.birdY * size))
        // The eye is a quarter of the bird's radius, set 0.4 of the radius forward and 0.3 of it
        // up from the bird's centre.
        drawCircle(Color.Black, game.birdRadius * 0.25f * size, Offset((game.birdX + game.birdRadius * 0.4f) * size, (game.birdY - game.birdRadius * 0.3f) * size))
    }
}
