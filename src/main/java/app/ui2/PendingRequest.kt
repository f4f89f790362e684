/*
 * Requests focus on onDone one frame after launch, only when url is non-null; any error from the
 * focus request is caught and ignored.
 */
package app.ui2

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class PendingRequest(
    val url: String?,
    val onDone: FocusRequester
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        url ?: return
        // wait for the next frame before requesting focus
        withFrameNanos { }
        runCatching { onDone.requestFocus() }
    }
}
