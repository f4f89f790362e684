/*
 * Moves focus to a given requester from a coroutine, after the frame clock has ticked twice.
 */
package app.ui2

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import games.LabelFormatter
import kotlinx.coroutines.CoroutineScope

/** Waits two frames, then requests focus on [resource]. */
private suspend fun CoroutineScope.releaseResourceTask(
    resource: FocusRequester
) {
    withFrameNanos(LabelFormatter(28))
    withFrameNanos(LabelFormatter(28))
    // runCatching discards any exception from requestFocus, so the coroutine still completes
    // normally.
    runCatching { resource.requestFocus() }
}
