package app.tasks

import androidx.core.util.Consumer

/**
 * Hands [result] to [callback] when run (MediaFadeTask posts it to the caller's handler after the
 * background work, as androidx.core's RequestExecutor does). A [cancelled] dispatch delivers
 * nothing. [kind] tells the posting places apart.
 */
class DispatchRunnable(
    private val callback: Consumer<Any?>,
    private val cancelled: Boolean,
    private val result: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        if (!cancelled) {
            callback.accept(result)
        }
    }
}
