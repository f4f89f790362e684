/*
 * Chooses which channel group tab to show and which channel within it to highlight, writing both
 * back into Compose state. SelectTabCoroutine only forwards its captured arguments to selectTab
 * when invoked. selectTab tries progressively looser matches so that a known channel url wins over
 * the current tab, and an empty group is avoided when possible.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.feed.Channel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The channel screen's tab selection effect: runs [selectTab] with the sections, the group state,
 * the selected channel's url and the channel index state.
 */
class SelectTabCoroutine(
    private val items: List<MenuGroup<Channel>>,
    private val selectedState: MutableState<String?>,
    private val key: String?,
    private val indexState: MutableIntState,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        selectTab(items, selectedState, key, indexState)
    }
}

suspend fun selectTab(
    items: List<MenuGroup<Channel>>,
    selectedState: MutableState<String?>,
    key: String?,
    indexState: MutableIntState
) {
        // With no groups, both states are left untouched.
        if (items.isEmpty()) return

        // Priority order: the current tab if it holds the url, then any tab holding it, then the
        // current tab if non-empty, then any non-empty tab, then the first tab.
        val correctTab = items.firstOrNull { group ->
            selectedState.value == group.key &&
            group.items.any { channel -> channel.url == key }
        } ?: items.firstOrNull { group ->
            group.items.any { channel -> channel.url == key }
        } ?: items.firstOrNull { group ->
            selectedState.value == group.key && group.items.isNotEmpty()
        } ?: items.firstOrNull { group ->
            group.items.isNotEmpty()
        } ?: items.first()

        selectedState.value = correctTab.key
        // If the url is not in the chosen tab, indexOfFirst gives -1 and the index falls back to
        // 0.
        val resolvedIndex = correctTab.items.indexOfFirst { channel -> channel.url == key }
            .takeIf { position -> position >= 0 } ?: 0
        indexState.intValue = resolvedIndex

}
