/*
 * Requests focus for controller, then holds flashState true for 4000 ms before setting it back to
 * false.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class TimedFlash(val flashState: MutableState<Boolean>, val controller: FocusRequester) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) { runFlash(p1) }
    suspend fun runFlash(
        scope: CoroutineScope) {
        // Any exception from requestFocus is discarded, so the flash still runs.
        runCatching { controller.requestFocus() }
        flashState.value = true
        delay(4000)
        flashState.value = false
    }
}
