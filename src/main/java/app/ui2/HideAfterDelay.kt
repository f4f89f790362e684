/*
 * Waits 3000 ms in its coroutine, then sets the visible state to false; cancelling before then
 * leaves it unchanged.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class HideAfterDelay(
    private val visibleState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        delay(3000)
        visibleState.value = false
    }
}
