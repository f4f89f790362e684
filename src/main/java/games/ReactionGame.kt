package games

import kotlin.random.Random

/**
 * A reaction test in five rounds: wait for the light to turn green, then press OK as fast as you
 * can. A round scores 1000 minus the reaction time in milliseconds (never below 0); pressing before
 * green scores nothing for that round.
 */
class ReactionGame : Game() {
    private val random: Random = Random.Default
    val rounds = 5
    var round = 1
    /** The light is green: the time to react is running. */
    var green = false
    /** The last reaction time in ms; -1 before the first, -2 after a press that came too soon. */
    var lastMillis = -1L
    /** Every round's reaction time, for the average. */
    val times = ArrayList<Long>()
    private var greenAt = 0L
    /** When the light turns green, in milliseconds since the game started waiting. */
    private var waitUntil = 0L
    /** Ticks of pause after a round before the next wait starts. */
    private var pause = 0

    override val delay = 10L

    init {
        startWait()
    }

    override val statusText: String
        get() = when {
            green -> "GO!"
            lastMillis == -2L -> "Too soon! Round $round of $rounds"
            lastMillis >= 0 -> "$lastMillis ms · Round $round of $rounds"
            else -> "Wait for green… Round $round of $rounds"
        }

    private fun startWait() {
        green = false
        waitUntil = System.currentTimeMillis() + 1500L + random.nextLong(2500L)
    }

    override fun onInput(input: Input) {
        if (over || input != Input.Ok || pause > 0) return
        if (!green) {
            // Too soon: the round is lost.
            lastMillis = -2L
            nextRound()
            return
        }
        val millis = System.currentTimeMillis() - greenAt
        lastMillis = millis
        times.add(millis)
        moves += (1000L - millis).coerceAtLeast(0L).toInt()
        green = false
        nextRound()
    }

    private fun nextRound() {
        if (round >= rounds) {
            val average = if (times.isEmpty()) null else times.sum() / times.size
            endGame(if (average == null) "No reactions counted" else "Average $average ms", average != null)
            return
        }
        round++
        pause = 60
    }

    override fun onUpdate() {
        if (over) return
        if (pause > 0) {
            pause--
            if (pause == 0) startWait()
            return
        }
        if (!green && System.currentTimeMillis() >= waitUntil) {
            green = true
            greenAt = System.currentTimeMillis()
        }
    }
}
