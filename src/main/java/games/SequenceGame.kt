package games

import kotlin.random.Random

/**
 * A memory game.  A sequence grows by one colour each round; the app
 * flashes it and you must repeat it exactly, in order.  Each successful
 * round adds another colour.
 */
class SequenceGame : Game() {

    val random: Random = Random.Default
    override val delay = 300L

    val sequence = ArrayList<Int>()   // the colours to remember, in order
    var showing = true                 // app is flashing the sequence
    var playIndex = 0                  // which colour of the sequence is being shown
    var inputIndex = 0                 // how far through the sequence you are
    var countdown = 4                  // ticks before the first flash
    var litColour: Int? = null         // colour currently flashing (for display)

    init {
        // The first round starts with one colour, so the sequence is never empty when it is
        // indexed.
        sequence.add(Random.nextInt(4))
    }

    override val statusText: String get() =
        if (showing) "Watch…"
        else "Your turn: ${inputIndex + 1} of ${sequence.size}"

    override fun onInput(p: Input) {
        // Presses during playback are ignored, so input never races the flashing.
        if (over || showing) return
        val colour = when (p) {
            Input.Up -> 0
            Input.Right -> 1
            Input.Down -> 2
            Input.Left -> 3
            else -> return
        }
        // The pressed colour is lit even when wrong, so the failing press is shown.
        litColour = colour
        if (colour != sequence[inputIndex]) {
            endGame("Wrong colour! You repeated $moves", false)
            return
        }
        inputIndex++
        if (inputIndex == sequence.size) {
            // Completed the whole sequence — the next round lengthens it.
            moves = sequence.size
            sequence.add(random.nextInt(4))
            showing = true
            playIndex = 0
            // Gives a four-tick pause before the longer sequence replays.
            countdown = 4
        }
    }

    override fun onUpdate() {
        if (over) return
        if (!showing) {
            litColour = null
            return
        }
        if (countdown > 0) {
            countdown--
            litColour = null
            return
        }
        // Each colour takes two ticks, lit then dark, so repeats of one colour stay distinct.
        if (litColour == null) {
            litColour = sequence[playIndex]
        } else {
            litColour = null
            playIndex++
            if (playIndex >= sequence.size) {
                showing = false
                // Input restarts from the first colour once every colour has flashed.
                inputIndex = 0
            }
        }
    }
}
