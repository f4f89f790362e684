package app.ui

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Exceptions from requestFocus are caught and dropped, so an unattached requester does nothing.
 */
suspend fun DelayedStateRelease(resource: FocusRequester) {
    // Give the layout a moment before requesting focus.
    runCatching {
        delay(100)
        resource.requestFocus()
    }
}
