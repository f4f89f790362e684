/*
 * Builds a snapshot flow from a CacheCheckAction over the panel state, timeout and result state,
 * then suspends until its first value passing the BooleanResultSuspend test, and returns that
 * value.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

suspend fun collectItemsTask(
    source: PlayerPanelState,
    timeoutMillis: Long,
    resultState: MutableState<Any>,
): Any? {
    @Suppress("UNCHECKED_CAST")
    val flow = snapshotFlow(CacheCheckAction(source, timeoutMillis, resultState) as () -> Boolean)
    return flow.first(BooleanResultSuspend(2, null) as suspend (Boolean) -> Boolean)
}
