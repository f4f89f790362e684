package app.ui

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Requests focus shortly after start; any failure is ignored. */
class DelayedStateUpdate(
    val requester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope0: CoroutineScope) {
        runCatching {
            // Waits 150 ms before the request.
            delay(1L * 150)
            // Cancellation during the delay is caught by runCatching too, so this call is skipped
            // and nothing is rethrown.
            requester.requestFocus()
        }
    }
}
