/*
 * Requests focus on a FocusRequester after a 100 ms delay, ignoring any exception the request
 * throws.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedRefresh3(
    private val refresher: FocusRequester,
) {

    suspend fun run(scope: CoroutineScope) {
        delay(timeMillis = 100L)
        runCatching { refresher.requestFocus() }
    }
}
