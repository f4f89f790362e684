package app.ui2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import app.ui2.ListItems.focusRequesterFor

public suspend fun VodLoadCoroutine(
    listState: LazyListState,
    index: Int,
    key: String,
    requesters: Map<String, FocusRequester>
) {
    listState.scrollToItem(index)
    // Waits two frames so the scrolled item is laid out before focusing it
    withFrameNanos { }
    withFrameNanos { }
    // requestFocus can still throw if the key's requester is not attached, and runCatching ignores
    // that.
    runCatching {
        focusRequesterFor(key, requesters).requestFocus()
    }
}
