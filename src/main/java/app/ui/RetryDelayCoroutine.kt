/*
 * Suspending block that waits 100 ms and requests focus only when recording has Failed; any
 * exception, cancellation included, is caught and dropped.
 */
package app.ui

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RetryDelayCoroutine(
    val check: MutableState<RecordingState>,
    val flow: FocusRequester,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (check.value == RecordingState.Failed) {
            runCatching {
                delay(100)
                flow.requestFocus()
            }
        }
    }
}
