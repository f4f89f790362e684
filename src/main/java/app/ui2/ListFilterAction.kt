/*
 * Nonzero kind tests whether a string sorts before the query; kind 0, run as a disposable effect,
 * publishes the query as the current VOD URL and returns a CleanupTask.
 */
package app.ui2

import androidx.compose.runtime.DisposableEffectScope
import app.livetv.VodUrlKey
import app.ui.CleanupTask

internal class ListFilterAction(
    private val kind: Int,
    private val query: String,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        if (kind != 0) {
            return (input as String).compareTo(query) < 0
        }
        input as DisposableEffectScope
        VodUrlKey.currentUrl.value = query
        return CleanupTask(8, query)
    }
}
