/*
 * Waits 20 seconds, then calls onTimeout unless RefreshTimer reports state as on; cancelling
 * during the wait skips the call.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ReconnectDelayAction(
    private val onTimeout: () -> Unit,
    private val state: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        delay(20000L)
        if (!RefreshTimer.isOn(state)) {
            onTimeout()
        }
    }
}
