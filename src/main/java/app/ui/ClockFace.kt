package app.ui

/**
 * The screensaver face. [key] is what AppState stores under "screensaver"; [label] is shown in
 * the settings menu and the picker.
 *
 * Mirror keeps whatever face is showing (AppState.setClockFace ignores it); Surprise picks one
 * of [shuffleFaces] other than the current one.
 */
enum class ClockFace(val key: String, val label: String) {
    Clock("clock", "Clock"),
    Mirror("mirror", "Keep the current face"),
    Surprise("surprise", "Surprise me"),
    ;

    companion object {
        /**
         * The faces offered in the picker, in this order. Surprise picks a face other than the
         * current one, so it is offered only once a second face is drawn (Clock is the only one).
         */
        val choices: List<ClockFace> = listOf(Clock, Mirror)

        /** The faces Surprise chooses from: every face that is drawn by itself. */
        val shuffleFaces: List<ClockFace> = entries.filter { it != Mirror && it != Surprise }
    }
}
