package app.ui2

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opens the tab of the section [key]: [content], the list of [sections], scrolls to that section
 * and the section's own row (its state in [listStates]) goes back to its first item. An unknown
 * key leaves both lists where they are.
 */
internal fun PagerTab(
    sections: List<FeedSection>,
    scope: CoroutineScope,
    content: LazyListState,
    listStates: Map<String, LazyListState>,
    key: String,
) {
    val index = sections.indexOfFirst { it.key == key }
    if (index < 0) return
    scope.launch {
        content.scrollToItem(index)
        listStates[key]?.scrollToItem(0)
    }
}
