package games

import kotlin.random.Random

/**
 * Nim against the TV: four rows of 1, 3, 5 and 7 stones. On a turn a player takes one or more
 * stones from a single row; whoever takes the last stone wins. Up and Down pick the row, Left and
 * Right how many stones, OK takes them.
 */
class NimGame : Game() {
    private val random: Random = Random.Default
    val rows = intArrayOf(1, 3, 5, 7)
    var selectedRow = 3
    var takeCount = 1
    /** The TV's last move, to show it: row and count, or -1. */
    var tvRow = -1
    var tvCount = 0
    /** Ticks until the TV plays; -1 while it is the player's turn. */
    private var tvIn = -1

    override val delay = 100L

    override val statusText: String
        get() = when {
            tvIn >= 0 -> "The TV is thinking…"
            tvRow >= 0 -> "The TV took $tvCount from row ${tvRow + 1}. Your turn"
            else -> "Your turn: take $takeCount from row ${selectedRow + 1}"
        }

    override fun onInput(input: Input) {
        if (over || tvIn >= 0) return
        when (input) {
            Input.Up -> selectRow(-1)
            Input.Down -> selectRow(1)
            Input.Left -> takeCount = (takeCount - 1).coerceAtLeast(1)
            Input.Right -> takeCount = (takeCount + 1).coerceAtMost(rows[selectedRow])
            Input.Ok -> {
                if (rows[selectedRow] == 0) return
                rows[selectedRow] -= takeCount
                if (rows.all { it == 0 }) {
                    moves = 1
                    endGame("You took the last stone. You win!", true)
                    return
                }
                tvIn = 6
            }
            Input.Hold -> {}
        }
    }

    /** Moves to the next row in [step]'s direction that still has stones. */
    private fun selectRow(step: Int) {
        var row = selectedRow
        repeat(rows.size) {
            row = (row + step).mod(rows.size)
            if (rows[row] > 0) {
                selectedRow = row
                takeCount = takeCount.coerceIn(1, rows[row])
                return
            }
        }
    }

    override fun onUpdate() {
        if (over || tvIn < 0) return
        if (tvIn > 0) {
            tvIn--
            return
        }
        tvIn = -1
        // The winning move leaves rows whose XOR is 0; without one the TV takes a single stone.
        val sum = rows.fold(0) { acc, n -> acc xor n }
        val winning = rows.indices.filter { rows[it] > 0 && (rows[it] xor sum) < rows[it] }
        val row: Int
        val count: Int
        if (sum != 0 && winning.isNotEmpty()) {
            row = winning[random.nextInt(winning.size)]
            count = rows[row] - (rows[row] xor sum)
        } else {
            val nonEmpty = rows.indices.filter { rows[it] > 0 }
            row = nonEmpty[random.nextInt(nonEmpty.size)]
            count = 1
        }
        rows[row] -= count
        tvRow = row
        tvCount = count
        if (rows.all { it == 0 }) {
            endGame("The TV took the last stone", false)
            return
        }
        if (rows[selectedRow] == 0) selectRow(1)
        takeCount = takeCount.coerceIn(1, rows[selectedRow])
    }
}
