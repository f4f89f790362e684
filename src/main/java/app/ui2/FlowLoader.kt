/*
 * Suspends until the snapshotFlow built over the source emits a value the predicate accepts, then
 * returns it.
 */
package app.ui2

import androidx.compose.runtime.snapshotFlow
import app.feed.DispatchTask
import kotlinx.coroutines.flow.first

class FlowLoader(private val source: FontLoader) {
    suspend fun run(): Any? {
        val mapped = snapshotFlow(DispatchTask(8, source))
        val cr = FlagPassthroughCoroutine(2, null)
        return mapped.first(cr as suspend (Any?) -> Boolean)
    }
}
