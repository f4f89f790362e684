/*
 * Waits 80 ms, then requests focus and swallows any thrown exception.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun requestAfterDelay(holder: FocusRequester) {
    delay(80)
    runCatching { holder.requestFocus() }
}
