package games

import kotlin.random.Random

/**
 * Simon: four coloured pads, one per arrow (Up green, Right red, Down blue, Left yellow). Simon
 * plays a sequence; repeat it. Each round adds a pad and plays a little faster, and each answer
 * must come within five seconds. The score is the longest sequence repeated.
 */
class SimonGame : Game() {
    private val random: Random = Random.Default
    val sequence = ArrayList<Int>()
    /** Simon is playing the sequence. */
    var playing = true
    /** The pad lit now, or -1. */
    var lit = -1
    private var playIndex = 0
    private var inputIndex = 0
    /** Ticks left in the current step: a pause, a pad's flash, or the wait for an answer. */
    private var timer = 10
    private var flashOn = false

    override val delay = 50L

    override val statusText: String
        get() = if (playing) "Simon says…" else "Your turn: ${inputIndex + 1} of ${sequence.size}"

    init {
        sequence.add(random.nextInt(4))
    }

    /** Flash length in ticks: 12 (0.6 s) at first, 4 at the quickest. */
    private val flashTicks: Int
        get() = (13 - sequence.size).coerceAtLeast(4)

    override fun onInput(input: Input) {
        if (over || playing) return
        val pad = when (input) {
            Input.Up -> 0
            Input.Right -> 1
            Input.Down -> 2
            Input.Left -> 3
            else -> return
        }
        lit = pad
        flashOn = true
        if (pad != sequence[inputIndex]) {
            endGame("Wrong pad! You repeated $moves", false)
            return
        }
        inputIndex++
        timer = 100
        if (inputIndex == sequence.size) {
            moves = sequence.size
            sequence.add(random.nextInt(4))
            playing = true
            playIndex = 0
            flashOn = false
            timer = 14
        }
    }

    override fun onPress(input: Input) {
        if (!playing) lit = -1
    }

    override fun onUpdate() {
        if (over) return
        if (!playing) {
            // An answer must come within 100 ticks (5 s).
            timer--
            if (timer <= 0) endGame("Too slow! You repeated $moves", false)
            return
        }
        if (timer > 0) {
            timer--
            return
        }
        if (!flashOn) {
            lit = sequence[playIndex]
            flashOn = true
            timer = flashTicks
        } else {
            // A dark gap after each flash keeps repeats of one pad apart.
            lit = -1
            flashOn = false
            timer = flashTicks / 2
            playIndex++
            if (playIndex >= sequence.size) {
                playing = false
                inputIndex = 0
                timer = 100
            }
        }
    }
}
