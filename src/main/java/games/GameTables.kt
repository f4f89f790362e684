package games

object GameTables {
    // Winning lines of a 3x3 board, as cell indices.
    val lines = listOf(
        listOf(0, 1, 2),
        listOf(3, 4, 5),
        listOf(6, 7, 8),
        listOf(0, 3, 6),
        listOf(1, 4, 7),
        listOf(2, 5, 8),
        listOf(0, 4, 8),
        listOf(2, 4, 6)
    )

    val fruits = listOf("🍎", "🍌", "🍇", "🍒", "⭐", "🌙", "⚽", "🎈", "🐟", "🌸")

    // Moves a cell index one step in a grid, staying put at the edges.
    fun nextIndex(index: Int, input: Input, width: Int, height: Int): Int = when (input) {
        // Row is index / width and column is index % width; with width 3, index 4 moves UP to 1,
        // while index 1 stays 1.
        Input.Up -> if (index / width > 0) index - width else index
        Input.Down -> if (index / width < height - 1) index + width else index
        Input.Left -> if (index % width > 0) index - 1 else index
        Input.Right -> if (index % width < width - 1) index + 1 else index
        else -> index
    }
}
