/*
 * Suspend function object that waits three seconds, then observes the Boolean state through a
 * snapshot flow and stays suspended until its coroutine is cancelled.
 */
package app.ui2

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

class DelayedRefresh(val state: State<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        snapshotFlow { state.value }.collectLatest { }
    }
}
