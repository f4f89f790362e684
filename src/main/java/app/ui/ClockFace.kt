package app.ui

/**
 * The screensaver face. [key] is what AppState stores under "screensaver"; [label] is shown in
 * the settings menu and the picker, with [description] under it in the picker.
 *
 * Mirror keeps whatever face is showing (AppState.setClockFace ignores it); Surprise picks one
 * of [shuffleFaces] other than the current one.
 */
enum class ClockFace(val key: String, val label: String, val description: String) {
    Clock("clock", "Clock", "The time, large, under the name of this place's city."),
    Mirror("mirror", "Keep the current face", "Leaves the face that is showing as it is."),
    Surprise("surprise", "Surprise me", "Another face each time it comes on."),
    ;

    companion object {
        /** The faces offered in the picker (SettingsContentLambda case 1 lists every entry), in this order. */
        val choices: List<ClockFace> = entries.toList()

        /** The faces Surprise chooses from: every face that is drawn by itself. */
        val shuffleFaces: List<ClockFace> = entries.filter { it != Mirror && it != Surprise }
    }
}
