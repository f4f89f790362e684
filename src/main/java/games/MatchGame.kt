package games

import kotlin.random.Random

/**
 * Gem swapping on an 8 x 8 board of six colours: OK picks the gem under the cursor and an arrow
 * swaps it with its neighbour. A swap must line up three or more of a colour; the lined-up gems
 * vanish, the gems above fall and new ones drop in, and any new lines clear too (each chain step
 * scores more). Thirty swaps per game.
 */
class MatchGame : Game() {
    private val random: Random = Random.Default
    val size = 8
    val colours = 6
    /** The gem colour of each square, 0 until colours; -1 for a square cleared this moment. */
    val cells = IntArray(size * size)
    var cursor = size * size / 2
    /** The picked gem, or -1. */
    var selected = -1
    var movesLeft = 30

    override val statusText: String
        get() = "Swaps left $movesLeft" + if (selected >= 0) " · Pick a direction" else ""

    init {
        fillBoard()
    }

    private fun fillBoard() {
        // A board is dealt again until it starts with no line and at least one swap to play.
        do {
            for (i in cells.indices) {
                var gem: Int
                do {
                    gem = random.nextInt(colours)
                    cells[i] = gem
                } while (lineAt(i))
            }
        } while (!hasSwap())
    }

    override fun onInput(input: Input) {
        if (over) return
        if (input == Input.Ok) {
            selected = if (selected == cursor) -1 else cursor
            return
        }
        if (input == Input.Hold) return
        val target = GameTables.nextIndex(cursor, input, size, size)
        if (selected < 0) {
            cursor = target
            return
        }
        val from = selected
        selected = -1
        if (target == from) return
        swap(from, target)
        if (!lineAt(from) && !lineAt(target)) {
            // No line: the gems go back.
            swap(from, target)
            return
        }
        cursor = target
        movesLeft--
        var chain = 1
        while (true) {
            val cleared = cells.indices.filter { lineAt(it) }
            if (cleared.isEmpty()) break
            moves += cleared.size * 10 * chain
            for (i in cleared) cells[i] = -1
            collapse()
            chain++
        }
        if (!hasSwap()) fillBoard()
        if (movesLeft <= 0) endGame("Out of swaps: $moves points", true)
    }

    private fun swap(a: Int, b: Int) {
        val t = cells[a]
        cells[a] = cells[b]
        cells[b] = t
    }

    /** Gems fall into the cleared squares and new gems fill the top. */
    private fun collapse() {
        for (x in 0 until size) {
            val column = (size - 1 downTo 0).map { cells[it * size + x] }.filter { it >= 0 }
            for (y in size - 1 downTo 0) {
                val fromBottom = size - 1 - y
                cells[y * size + x] = if (fromBottom < column.size) column[fromBottom] else random.nextInt(colours)
            }
        }
    }

    /** Whether the gem at [i] is part of a row or column of three or more of its colour. */
    private fun lineAt(i: Int): Boolean {
        val gem = cells[i]
        if (gem < 0) return false
        val x = i % size
        val y = i / size
        fun run(dx: Int, dy: Int): Int {
            var n = 0
            var cx = x + dx
            var cy = y + dy
            while (cx in 0 until size && cy in 0 until size && cells[cy * size + cx] == gem) {
                n++
                cx += dx
                cy += dy
            }
            return n
        }
        return run(-1, 0) + run(1, 0) + 1 >= 3 || run(0, -1) + run(0, 1) + 1 >= 3
    }

    /** Whether some swap of neighbours lines up three. */
    private fun hasSwap(): Boolean {
        for (i in cells.indices) {
            for (j in listOf(i + 1, i + size)) {
                if (j >= cells.size || (j == i + 1 && j % size == 0)) continue
                swap(i, j)
                val ok = lineAt(i) || lineAt(j)
                swap(i, j)
                if (ok) return true
            }
        }
        return false
    }
}
