package games

/** Turns arrow presses and releases into a paddle or player direction of -1, 0 or 1. */
object PaddleInput {
    /**
     * Pressing [negative] or [positive] moves that way; releasing the key of the current direction
     * stops. A release of the other key (after both were pressed) keeps the newer direction.
     */
    fun updateDirection(current: Int, input: Input, pressed: Boolean, negative: Input, positive: Input): Int = when {
        pressed && input == negative -> -1
        pressed && input == positive -> 1
        !pressed && input == negative && current == -1 -> 0
        !pressed && input == positive && current == 1 -> 0
        else -> current
    }
}
