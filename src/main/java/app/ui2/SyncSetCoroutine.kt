/*
 * Replaces the selected url set when the channel list's urls change, and scrolls the list back to
 * the top.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.feed.Channel

suspend fun syncSet(
    sources: List<Channel>,
    refresher: LazyListState,
    selectedSet: MutableState<Set<String>>
) {
    val next = sources.map { it.url }.toSet()
    if (next != selectedSet.value) {
        selectedSet.value = next
        // The scroll happens only on a real change, so an unchanged list keeps its position.
        refresher.scrollToItem(0)
    }
}
