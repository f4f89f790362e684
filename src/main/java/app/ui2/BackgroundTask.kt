/*
 * Suspends until the frame clock in the calling coroutine's context delivers a frame, then asks
 * the held FocusRequester for focus.
 */
@file:OptIn(ExperimentalComposeApi::class)

package app.ui2

import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.focus.FocusRequester
import games.LabelFormatter
import kotlinx.coroutines.CoroutineScope

class BackgroundTask(private val worker: FocusRequester) {
    suspend fun CoroutineScope.run() {
        // Wait for the next frame, then request focus; failures are ignored.
        val formatter = LabelFormatter(28)
        // Reading monotonicFrameClock throws when the context has no frame clock, so run needs a
        // Compose-provided context.
        kotlin.coroutines.coroutineContext.monotonicFrameClock.withFrameNanos(formatter)
        runCatching { worker.requestFocus() }
    }
}
