/*
 * Moves selection to the last-watched channel. In multiselect mode it may swap that channel into
 * the focused slot, or it clears the selection and sets a scroll index. Otherwise it scrolls the
 * track to the channel. It then waits a frame and requests focus.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import app.feed.Channel
import app.feed.ChannelCache
import app.pager.TrackScope
import games.LabelFormatter
import kotlinx.coroutines.CoroutineScope

internal suspend fun SelectionUpdater(
    homeScrolling: Boolean,
    lastWatchedItem: ChannelUiState,
    channelList: List<Channel>,
    isMultiselect: Boolean,
    multiSelectedIndices: List<Channel>,
    trackSelector: TrackScope,
    paginationController: (Int) -> Unit,
    isNavigatingPages: MutableState<ProfileUiState>,
    multiSelectedUrls: MutableState<List<String>>,
    pagingProgress: MutableIntState,
    drawerState: FocusRequester,
    coroutineScope: CoroutineScope
) {

    val url = lastWatchedItem.url
    val idx = channelList.indexOfFirst { it.url == url }
    // A channel that is absent from the list returns before the focus step.
    if (idx < 0) return
    if (isMultiselect) {
        // The pending focus index is consumed once.
        val focused = focusIndex
        focusIndex = -1
        val replaceAllowed = isReplaceAllowed(isNavigatingPages.value)
        // For example, with selection [A, B, C], focused 1 and an unselected url D, the selection
        // becomes [A, D, C] as urls.
        if (replaceAllowed && focused in multiSelectedIndices.indices && multiSelectedIndices.none { it.url == url }) {
            val replaced = multiSelectedIndices.mapIndexed { i, ch ->
                if (i == focused) url!! else ch.url
            }
            multiSelectedUrls.value = replaced
        } else if (multiSelectedIndices.none { it.url == url }) {
            if (!ChannelCache.isCached(channelList[idx])) {
                setScrollIndex(idx, pagingProgress)
                multiSelectedUrls.value = emptyList()
            }
        }
    } else {
        TrackScope.scrollTo(trackSelector, idx)
    }
    // Waits for the next frame before requesting focus.
    val label = LabelFormatter(28)
    withFrameNanos(label)
    // Any exception from requestFocus is dropped, so a requester that is not yet attached does not
    // fail the coroutine.
    runCatching {
        drawerState.requestFocus()
    }
}
