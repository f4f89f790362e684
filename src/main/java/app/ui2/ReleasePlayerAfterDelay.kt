/*
 * Waits 300 ms, then requests focus and swallows anything the request throws.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

object ReleasePlayerAfterDelay {
    suspend fun releasePlayer(focusRequester: FocusRequester) {
        delay(300L)
        runCatching { focusRequester.requestFocus() }
    }
}
