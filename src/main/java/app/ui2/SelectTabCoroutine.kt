package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

suspend fun selectTab(
    items: List<ChannelGroup>,
    selectedState: MutableState<String>,
    key: String,
    indexState: MutableIntState
) {
        // An empty list leaves both states untouched.
        if (items.isEmpty()) return

        // Priority: the current tab holding key, then any tab holding key, then the current
        // non-empty tab, then any non-empty tab, then the first tab.
        val correctTab = items.firstOrNull { group ->
            selectedState.value == group.key &&
            group.channels.any { channel -> channel.url == key }
        } ?: items.firstOrNull { group ->
            group.channels.any { channel -> channel.url == key }
        } ?: items.firstOrNull { group ->
            selectedState.value == group.key && group.channels.isNotEmpty()
        } ?: items.firstOrNull { group ->
            group.channels.isNotEmpty()
        } ?: items.first()

        selectedState.value = correctTab.key
        val resolvedIndex = correctTab.channels.indexOfFirst { channel -> channel.url == key }
            .takeIf { position -> position >= 0 } ?: 0
        indexState.intValue = resolvedIndex

}
