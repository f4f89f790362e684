/*
 * Draws one grid cell for whichever game the renderer was built for. The constructor fixes a
 * game-type index and a game object, and invoke(cell) casts that object to the matching game
 * class, then reads only that cell's entries from its arrays. Most branches choose a background
 * colour, an optional highlight flag and shape for tileModifier, and may add a centred glyph
 * through drawLabel. The renderer keeps no state of its own, so each call shows the game's fields
 * as they are at composition time.
 */
package games

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui2.ThemeManager

/**
 * Renders a single cell tile for one of the grid games.
 *
 * @param index Identifies the game type (0=Sequence, 1=Memory, 2=Connect Four, 3=Sliding puzzle,
 *   4=Minesweeper, 5=Tic-tac-toe, any other value=2048).
 * @param state The game instance being drawn.
 */
internal class GridCellRenderer(private val index: Int, private val state: Game) {
    @Composable
    fun invoke(cell: Int) {
        // The index and the state's class must agree; a mismatch throws ClassCastException at the
        // `as` cast inside the chosen branch.
        when (index) {
            0 -> { // SequenceGame
                val game = state as SequenceGame
                // Only cells 1, 3, 5 and 7 become pads; dir indexes both padColors and the glyph
                // list, so cell 1 gets dir 0 and "▲", cell 5 gets "▶", cell 7 gets "▼" and cell 3
                // gets "◀". Cells that are neither a pad nor 4 draw nothing.
                val dir = when (cell) {
                    1 -> 0
                    3 -> 3
                    5 -> 1
                    7 -> 2
                    else -> null
                }
                if (dir != null) {
                    // A pad counts as lit only when litColour equals its dir; unlit pads fall to
                    // 30% alpha and lose the white ring.
                    val lit = game.litColour == dir
                    val base = padColors[dir]
                    val colour = if (lit) base else base.copy(alpha = 0.3f)
                    val mod = tileModifier(colour, shape = CircleShape)
                    val box = mod.then(if (lit) Modifier.border(5.dp, Color.White, CircleShape) else Modifier)
                    val glyphs = listOf("▲", "▶", "▼", "◀")
                    Box(modifier = box, contentAlignment = Alignment.Center) {
                        drawLabel(fontSize = 0.35f, color = Color.White.copy(alpha = if (lit) 1f else 0.6f), text = glyphs[dir])
                    }
                } else if (cell == 4) {
                    val textColor = ThemeManager.currentTheme().onSurface
                    // The centre cell shows the current sequence length as text, e.g. 5 after five
                    // steps.
                    drawLabel(fontSize = 0.5f, color = textColor, text = game.sequence.size.toString())
                }
            }
            1 -> { // MemoryGame
                val game = state as MemoryGame
                // A matched card stays face up, and the matched check comes first in the colour
                // choice, so matched cards stay green even while faceUp is also set.
                val up = game.faceUp[cell] || game.matched[cell]
                val colour = when {
                    game.matched[cell] -> Color(0xFF1B5E20)
                    up -> Color(0xFFECEFF1)
                    else -> Color(0xFF3949AB)
                }
                // The cursor highlight is dropped once the game is over.
                val mod = tileModifier(colour, cell == game.cursor && !game.over)
                Box(modifier = mod, contentAlignment = Alignment.Center) {
                    drawLabel(fontSize = 0.5f, color = if (up) Color.Black else Color.White, text = if (up) game.cards[cell] else "?")
                }
            }
            2 -> { // ConnectFour
                val game = state as ConnectFour
                // Owner 1 is red and owner 2 is yellow; any other value, including 0 for empty,
                // gets the dark background.
                val colour = when (game.cells[cell]) {
                    1 -> Color(0xFFEF5350)
                    2 -> Color(0xFFFFD600)
                    else -> Color(0xFF0A0F1E)
                }
                // This is the only branch with no label; a winning disc is marked solely through
                // tileModifier's highlight flag.
                Box(modifier = tileModifier(colour, cell in game.winningLine, CircleShape))
            }
            3 -> { // SlidingPuzzle
                val game = state as SlidingPuzzle
                val v = game.tiles[cell]
                // Tile value 0 is the gap, and for it no Box is emitted at all.
                if (v != 0) {
                    // A tile is in its home square when its value is cell + 1, e.g. value 1 at
                    // cell 0 turns green.
                    val colour = if (game.tiles[cell] == cell + 1)
                        Color(0xFF2E7D32) else Color(0xFF3949AB)
                    Box(
                        modifier = tileModifier(colour),
                        contentAlignment = Alignment.Center
                    ) {
                        drawLabel(fontSize = 0.45f, text = v.toString())
                    }
                }
            }
            4 -> { // Minesweeper
                val game = state as MinesweeperGame
                val sel = cell == game.cursor && !game.over
                // The mine test comes before the plain opened test, so an opened mine shows the
                // bomb rather than a neighbour count.
                if (game.opened[cell] && game.mines[cell]) {
                    Box(
                        modifier = tileModifier(Color(0xFFB71C1C), sel),
                        contentAlignment = Alignment.Center
                    ) {
                        drawLabel(fontSize = 0.55f, text = "💣")
                    }
                } else if (game.opened[cell]) {
                    Box(
                        modifier = tileModifier(Color(0xFF151B2E), sel),
                        contentAlignment = Alignment.Center
                    ) {
                        val n = game.countNeighborMines(cell)
                        // Cells with no neighbouring mines stay blank. digitColors is indexed by
                        // the count, so it needs entries up to 8.
                        if (n > 0) {
                            drawLabel(fontSize = 0.55f, color = digitColors[n], text = n.toString())
                        }
                    }
                } else {
                    Box(
                        modifier = tileModifier(Color(0xFF3F4C78), sel),
                        contentAlignment = Alignment.Center
                    ) {
                        // Unopened cells show a flag only when flagged; opened cells never show
                        // one.
                        if (game.flagged[cell]) drawLabel(fontSize = 0.5f, text = "🚩")
                    }
                }
            }
            5 -> { // TicTacToeAi
                val game = state as TicTacToeAi
                val sel = cell == game.cursor && !game.over
                val bg = if (cell in game.winningLine) Color(0xFF3949AB)
                    else Color(0xFF2B3452)
                val mod = tileModifier(bg, sel)
                Box(modifier = mod, contentAlignment = Alignment.Center) {
                    // Board value 1 draws a blue X and 2 a red O; any other value leaves the tile
                    // empty.
                    when (game.board[cell]) {
                        1 -> drawLabel(fontSize = 0.6f, color = Color(0xFF42A5F5), text = "X")
                        2 -> drawLabel(fontSize = 0.6f, color = Color(0xFFEF5350), text = "O")
                    }
                }
            }
            else -> { // Game2048
                val game = state as Game2048
                val v = game.tiles[cell]
                // Each power of two up to 1024 has its own colour; 2048 and any unlisted value
                // share the last gold.
                val colour = when (v) {
                    0 -> Color(0xFF2B3452)
                    2 -> Color(0xFFEEE4DA)
                    4 -> Color(0xFFEDE0C8)
                    8 -> Color(0xFFF2B179)
                    16 -> Color(0xFFF59563)
                    32 -> Color(0xFFF67C5F)
                    64 -> Color(0xFFF65E3B)
                    128 -> Color(0xFFEDCF72)
                    256 -> Color(0xFFEDCC61)
                    512 -> Color(0xFFEDC850)
                    1024 -> Color(0xFFEDC53F)
                    else -> Color(0xFFEDC22E)
                }
                Box(
                    modifier = tileModifier(colour),
                    contentAlignment = Alignment.Center
                ) {
                    // Four-digit values shrink the font, so 1024 uses 0.32 while 512 uses 0.45;
                    // only 2 and 4 get dark text on their pale tiles.
                    if (v != 0) drawLabel(
                        fontSize = if (v >= 1000) 0.32f else 0.45f,
                        color = if (v <= 4) Color(0xFF776E65) else Color.White,
                        text = v.toString()
                    )
                }
            }
        }
    }
}
