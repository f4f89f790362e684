package games

import kotlin.random.Random

/**
 * Minesweeper on a 9 x 9 field with 10 mines. OK opens the square under the cursor; a long OK
 * (held half a second, or the remote's Hold) puts a flag on it or takes the flag away. The first
 * square opened is never a mine: the mines are laid after it, away from it.
 */
class MinesweeperGame : Game() {
    private val random: Random = Random.Default
    val width = 9
    val height = 9
    private val mineCount = 10
    val mines = BooleanArray(width * height)
    val opened = BooleanArray(width * height)
    val flagged = BooleanArray(width * height)
    var cursor = width * height / 2

    private var minesLaid = false
    /** When OK went down, to tell a long press from a short one. */
    private var pressedAt = 0L
    /** The press already flagged through Hold, so its release does nothing. */
    private var holdUsed = false

    /** OK has a long-press action: the flag. */
    override val canSave = true

    override val statusText: String
        get() = "Mines left ${mineCount - flagged.count { it }}"

    override fun onInput(input: Input) {
        if (over) return
        when (input) {
            Input.Ok -> {
                pressedAt = System.currentTimeMillis()
                holdUsed = false
            }
            Input.Hold -> {
                holdUsed = true
                toggleFlag(cursor)
            }
            else -> cursor = GameTables.nextIndex(cursor, input, width, height)
        }
    }

    override fun onPress(input: Input) {
        if (over || input != Input.Ok) return
        if (holdUsed) {
            holdUsed = false
            return
        }
        if (pressedAt != 0L && System.currentTimeMillis() - pressedAt >= 500L) toggleFlag(cursor) else open(cursor)
        pressedAt = 0L
    }

    private fun toggleFlag(cell: Int) {
        if (!opened[cell]) flagged[cell] = !flagged[cell]
    }

    private fun open(cell: Int) {
        if (opened[cell] || flagged[cell]) return
        if (!minesLaid) layMines(cell)
        if (mines[cell]) {
            opened[cell] = true
            // Every mine is shown once one goes off.
            for (i in mines.indices) if (mines[i]) opened[i] = true
            endGame("Boom! You hit a mine", false)
            return
        }
        // Squares with no mine around open their neighbours too.
        val pending = ArrayDeque<Int>()
        pending.addLast(cell)
        while (pending.isNotEmpty()) {
            val next = pending.removeFirst()
            if (opened[next] || flagged[next]) continue
            opened[next] = true
            if (countNeighborMines(next) == 0) pending.addAll(neighbours(next))
        }
        if ((0 until width * height).all { mines[it] || opened[it] }) {
            moves = 1
            endGame("Field cleared!", true)
        }
    }

    private fun layMines(safe: Int) {
        val keepClear = neighbours(safe) + safe
        val candidates = (0 until width * height).filter { it !in keepClear }.shuffled(random)
        for (i in candidates.take(mineCount)) mines[i] = true
        minesLaid = true
    }

    private fun neighbours(cell: Int): List<Int> {
        val x = cell % width
        val y = cell / width
        val result = ArrayList<Int>(8)
        for (dy in -1..1) for (dx in -1..1) {
            if (dx == 0 && dy == 0) continue
            val nx = x + dx
            val ny = y + dy
            if (nx in 0 until width && ny in 0 until height) result.add(ny * width + nx)
        }
        return result
    }

    /** How many of the eight squares around [cell] hold a mine. */
    fun countNeighborMines(cell: Int): Int = neighbours(cell).count { mines[it] }
}
