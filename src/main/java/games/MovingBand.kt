package games

/**
 * A band of a scrolling picture that moves [speed] design units a second and repeats every
 * [length] units; refresh() brings its [position] up to the present before a draw.
 */
class MovingBand(private val speed: Float, private val length: Float) {
    var position = 0f
        private set
    private var lastNanos = 0L

    fun refresh() {
        val now = System.nanoTime()
        if (lastNanos != 0L) position = (position + speed * (now - lastNanos) / 1_000_000_000f) % length
        lastNanos = now
    }
}
