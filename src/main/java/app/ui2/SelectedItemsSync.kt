/*
 * Keeps the stored set of channel URLs in step with the list, and scrolls back to the first item
 * only when that set actually changes.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListState
import app.feed.Channel

class SelectedItemsSync(
    private val items: List<Channel>,
    private val store: LazyListState,
    private val selectedState: androidx.compose.runtime.MutableState<Set<String>>
) {
    suspend fun sync() {
        val current = items.map { it.url }.toSet()
        if (current != selectedState.value) {
            selectedState.value = current
            store.scrollToItem(0)
        }
    }
}
