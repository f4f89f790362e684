package games

import kotlin.random.Random

/**
 * The memory grid: twenty face-down cards hide ten pairs of pictures. OK turns a card; two cards
 * that match stay up, two that don't are turned back after a moment. Every second card turned is a
 * turn; the fewer turns, the better.
 */
class MemoryGame : Game() {
    private val random: Random = Random.Default
    val columns = 5
    val rows = 4
    /** Two of each picture, shuffled. */
    val cards: List<String> = (GameTables.fruits + GameTables.fruits).shuffled(random)
    val faceUp = BooleanArray(columns * rows)
    val matched = BooleanArray(columns * rows)
    var cursor = 0

    /** The cards turned up this turn, at most two. */
    private val open = ArrayList<Int>(2)
    /** Ticks until a pair that did not match is turned back over. */
    private var hideIn = 0

    override val delay = 100L

    override val statusText: String
        get() = "Turns $moves · Pairs ${matched.count { it } / 2} of ${cards.size / 2}"

    override fun onInput(input: Input) {
        if (over) return
        if (input != Input.Ok) {
            cursor = GameTables.nextIndex(cursor, input, columns, rows)
            return
        }
        // A pair still showing is turned back at once when the next card is picked.
        if (open.size == 2) hideOpenPair()
        if (faceUp[cursor] || matched[cursor]) return
        faceUp[cursor] = true
        open.add(cursor)
        if (open.size < 2) return
        moves++
        val (first, second) = open
        if (cards[first] == cards[second]) {
            matched[first] = true
            matched[second] = true
            open.clear()
            if (matched.all { it }) endGame("All pairs found in $moves turns!", true)
        } else {
            hideIn = 8
        }
    }

    override fun onUpdate() {
        if (over || hideIn == 0) return
        hideIn--
        if (hideIn == 0 && open.size == 2) hideOpenPair()
    }

    private fun hideOpenPair() {
        for (index in open) faceUp[index] = false
        open.clear()
        hideIn = 0
    }
}
