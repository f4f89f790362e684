package app.shared

import app.feed.DispatchTask

/**
 * A click that runs DispatchTask's work of [kind] on [payload] (1: delete a profile, 10: no dim
 * behind the dialog that holds a view), for callers that want an action without a result.
 */
class DeferredAction(private val kind: Int, private val payload: Any?) : () -> Unit {
    override fun invoke() {
        DispatchTask(kind, payload).invoke()
    }
}
