package app.ui

/**
 * Two-argument callbacks of the settings screens. Kind 15 hands a playlist picked in the catalogue
 * dialog (its address and name) on to the add-playlist callback.
 */
class ScreenLambda(val kind: Int, val action: (String, String) -> Unit) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            15 -> action(p1 as String, p2 as String)
            else -> throw IllegalArgumentException("ScreenLambda: no callback for kind $kind")
        }
    }
}
