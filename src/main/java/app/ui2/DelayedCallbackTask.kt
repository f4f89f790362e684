/*
 * Waits 100 ms, then requests focus, swallowing any exception the request throws.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.delayedCallbackTask(holder: FocusRequester) {
    kotlinx.coroutines.delay(100L)
    runCatching { holder.requestFocus() }
}
