package app.livetv

/**
 * A click that hands a fixed value to [onClick]; [kind] picks it. Kind 5 is the programmes page's
 * "All sermons" card, which opens the Friday Sermons section.
 */
class CallbackAction(private val onClick: (Any?) -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            5 -> onClick("Friday Sermons")
            else -> throw IllegalArgumentException("CallbackAction: no value for kind $kind")
        }
    }
}
