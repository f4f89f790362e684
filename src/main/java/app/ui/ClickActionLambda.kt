package app.ui

/** A click handler that runs [action]. */
class ClickActionLambda(val kind: Int, private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
