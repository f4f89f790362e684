/*
 * Waits 50 ms, then requests focus and ignores any exception the request throws.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal class DelayedRelease(private val resource: FocusRequester) {

    suspend operator fun invoke() {
        delay(50L)
        runCatching { resource.requestFocus() }
    }

}
