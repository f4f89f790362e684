package app.ui2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Requests focus again after 100, 300 and 600 ms, ignoring failures.
 */
suspend fun RetryRefreshJob(focusTrigger: FocusRequester) {
    // The delays add up, so the attempts come about 100, 400 and 1000 ms after start.
    listOf(100L, 300L, 600L).forEach { delayMillis ->
        delay(delayMillis)
        runCatching { focusTrigger.requestFocus() }
    }
}
