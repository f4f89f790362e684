package app.ui2

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls the list to its last item when there is one.
 */
internal suspend fun LoadLastItem(channels: List<Any?>?, listState: LazyListState) {
  // A null or empty list leaves the scroll position unchanged.
  if (channels != null && channels.isNotEmpty()) {
    listState.scrollToItem(channels.size - 1)
  }
}
