package app.livetv

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun retryLoop(
    schedule: State<List<*>?>,
    listState: LazyListState,
    index: Int,
    focusRequester: FocusRequester
) {
    // With no schedule loaded there is nothing to scroll or focus.
    if (schedule.value == null) return
    // Scroll to the item before the target, give the list a moment, then focus it; failures are ignored.
    runCatching {
        // Index 5 scrolls to 4; index 0 stays at 0.
        val targetIndex = maxOf(index - 1, 0)
        listState.animateScrollToItem(targetIndex)
        delay(100L)
        focusRequester.requestFocus()
    }
}
