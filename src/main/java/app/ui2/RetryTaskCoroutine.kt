package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Unless [vodState] is already loading, requests focus on [onRetry] after a short
 * pause and falls back to [onErr] when that request fails.
 */
internal suspend fun retryTask(
    vodState: MutableState<VodState>,
    onRetry: FocusRequester,
    onErr: FocusRequester,
) {
    // While loading, focus is left where it is.
    if (vodState.value.loading) return

    delay(100)
    // requestFocus throws if the requester is not attached, and runCatching turns that into the
    // fallback.
    onRetry.runCatching {
        onRetry.requestFocus()
    }.onFailure {
        // Fall back to the second requester
        onErr.runCatching {
            // A failure here is swallowed, so focus stays unchanged.
            onErr.requestFocus()
        }
    }
}
