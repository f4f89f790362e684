/*
 * Waits one frame, then focuses the requester that LazyRowHelper picks for the channel's URL, with
 * fallback passed along; any failure to focus is ignored.
 */
package app.ui2

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import app.feed.Channel

suspend fun vodPlayCoroutine(
    channel: Channel,
    contentScope: ContentScope,
    fallback: FocusRequester,
    requesters: Map<String, FocusRequester>
) {
    // Waits for the next frame before requesting focus
    withFrameNanos { }
    runCatching {
        LazyRowHelper.focusRequesterFor(contentScope, fallback, requesters, channel.url).requestFocus()
    }
}
