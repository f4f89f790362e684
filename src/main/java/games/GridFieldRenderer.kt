package games

class GridFieldRenderer(val grid: TetrisGame, val kind: Int) : Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any) {
        when (kind) {
            0 -> {
                val d_ = p1 as l0.d_2
                val floatValue = p2 as Float
                val a1 = GameRenderer.tileColors
                val i = grid.boardHeight
                val h = grid.boardWidth
                for (i2 in 0 until i)
                    for (i3 in 0 until h) {
                        // The board is row-major: width 10, row 2, column 3 gives index 23. Value
                        // 0 is empty, otherwise value minus 1 picks the colour.
                        val i4 = grid.board[i2 * h + i3]
                        if (i4 != 0) GameRenderer.applyCellStyle(floatValue, i3, i2, a1[i4 - 1], d_)
                    }
                // Piece cells above the top (y < 0) are not drawn.
                if (!grid.hidePiece) for (g in grid.currentCells()) if (g.y >= 0) GameRenderer.applyCellStyle(floatValue, g.x, g.y, a1[grid.currentPiece], d_)
            }
            else -> {
                val d_ = p1 as l0.d_2
                val floatValue = p2 as Float
                // The preview piece is drawn one row lower than its shape coordinates.
                for (g in (grid.pieceShapes[grid.nextPiece] as I4.g_2).l as List<Cell>) GameRenderer.applyCellStyle(floatValue, g.x, g.y + 1, GameRenderer.tileColors[grid.nextPiece], d_)
            }
        }
    }
}
