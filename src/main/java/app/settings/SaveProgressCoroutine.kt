package app.settings

import androidx.compose.foundation.lazy.LazyListState

/**
 * Saves the selected position and scrolls the list to it.
 */
suspend fun saveProgressCoroutine(
    pageNumber: Int?,
    viewModel: QuranViewModel,
    position: Int,
    listState: LazyListState,
) {
    // A null page neither saves a position nor scrolls.
    pageNumber?.let { page ->
        viewModel.saveLastPosition(position, page)
        listState.scrollToItem(page)
    }
}
