package games

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/** Token colours of the Snakes and Ladders players, in seat order: Red, Blue, Green, Yellow. */
val tokenColors: List<Color> = listOf(
    Color(0xFFE53935),
    Color(0xFF1E88E5),
    Color(0xFF43A047),
    Color(0xFFFDD835),
)

/**
 * Ludo colours by player seat. Seat 0 has the top-left yard and each next seat is a quarter turn
 * clockwise (see LudoGame.rotate).
 */
val playerColors: List<Color> = listOf(
    Color(0xFFE53935),
    Color(0xFF43A047),
    Color(0xFFFDD835),
    Color(0xFF1E88E5),
)

/**
 * Centre of a Snakes and Ladders square (1 to 100) on a 10 x 10 board of [cell]-sized squares.
 * Square 1 is at the bottom left and the rows run back and forth, as the board is drawn.
 */
fun cellCenter(cell: Float, square: Int): Offset {
    val index = square - 1
    val row = index / 10
    var column = index % 10
    if (row % 2 != 0) {
        column = 9 - column
    }
    val y = 9 - row
    return Offset((column + 0.5f) * cell, (y + 0.5f) * cell)
}

/** Fills grid cell ([x], [y]) in [color] and outlines it, as the squares of a board. */
fun fillCell(cell: Float, x: Int, y: Int, color: Color, scope: DrawScope) {
    val topLeft = Offset(x * cell, y * cell)
    scope.drawRect(color, topLeft, Size(cell, cell))
    scope.drawRect(Color.Black.copy(alpha = 0.25f), topLeft, Size(cell, cell), style = Stroke(width = cell * 0.03f))
}

/**
 * A die showing [value] (1 to 6) as a white rounded square of side [size] centred on ([x], [y]),
 * with its pips in the usual places.
 */
fun drawDie(scope: DrawScope, value: Int, x: Float, y: Float, size: Float) {
    val half = size / 2f
    val topLeft = Offset(x - half, y - half)
    val corner = CornerRadius(size * 0.18f, size * 0.18f)
    scope.drawRoundRect(Color.White, topLeft, Size(size, size), corner)
    scope.drawRoundRect(Color.Black, topLeft, Size(size, size), corner, style = Stroke(width = size * 0.04f))
    // Pip places in quarters of the face: -1, 0 and 1 are the left/top, middle and right/bottom.
    val pips: List<Pair<Int, Int>> = when (value) {
        1 -> listOf(0 to 0)
        2 -> listOf(-1 to -1, 1 to 1)
        3 -> listOf(-1 to -1, 0 to 0, 1 to 1)
        4 -> listOf(-1 to -1, 1 to -1, -1 to 1, 1 to 1)
        5 -> listOf(-1 to -1, 1 to -1, 0 to 0, -1 to 1, 1 to 1)
        else -> listOf(-1 to -1, 1 to -1, -1 to 0, 1 to 0, -1 to 1, 1 to 1)
    }
    val step = size * 0.27f
    for ((dx, dy) in pips) {
        scope.drawCircle(Color.Black, size * 0.09f, Offset(x + dx * step, y + dy * step))
    }
}
