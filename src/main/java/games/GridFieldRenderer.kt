package games

import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws a Tetris field with cell size p2. Board cells are indexed row × width + column. Kind 0
 * paints each nonzero cell with pieceColors[value − 1], then, unless the game is over, the falling
 * piece's cells at y ≥ 0. Other kinds draw the next piece shifted down one row in its color.
 */
class GridFieldRenderer(val grid: TetrisGame, val kind: Int) : (DrawScope, Float) -> Unit {
    override fun invoke(p1: DrawScope, p2: Float) {
        when (kind) {
            0 -> {
                val d_ = p1
                val floatValue = p2
                val a1 = pieceColors
                val i = grid.height
                val h = grid.width
                for (i2 in 0 until i)
                    for (i3 in 0 until h) {
                        val i4 = grid.board[i2 * h + i3]
                        if (i4 != 0) d_.drawCell(floatValue, i3, i2, a1[i4 - 1])
                    }
                if (!grid.over) for (g in grid.currentCells()) if (g.y >= 0) d_.drawCell(floatValue, g.x, g.y, a1[grid.pieceType])
            }
            else -> {
                val d_ = p1
                val floatValue = p2
                for (g in grid.pieces[grid.nextPieceType].second) d_.drawCell(floatValue, g.x, g.y + 1, pieceColors[grid.nextPieceType])
            }
        }
    }
}
