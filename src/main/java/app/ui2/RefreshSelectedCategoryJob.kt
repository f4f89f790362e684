package app.ui2

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import app.feed.Channel
import app.common.FrameCallback

/**
 * When [isLeanback] is set, waits two frames and then focuses the last watched channel,
 * or the first channel when the last watched one is not in the list.
 */
suspend fun RefreshSelectedCategoryJob(isLeanback: Boolean, supportedModes: List<Channel>, groups: ChannelUiState, focusRequester: FocusRequester, loading: Map<String, Any>) {
    if (!isLeanback) return
    // Focus is requested only after two frames have passed.
    withFrameNanos(FrameCallback(28))
    withFrameNanos(FrameCallback(28))
    val url = supportedModes.firstOrNull { it.url == groups.lastWatchedId }?.url
        ?: (supportedModes.firstOrNull() ?: return).url
    // Failures from the lookup or from requestFocus are dropped, so the job ends quietly.
    runCatching { getFocusRequester(groups, focusRequester, loading, url).requestFocus() }
}
