package app.ui2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.feed.Channel

private class ItemRowContent(
    private val items: List<Channel>,
    private val minWidth: Float,
    private val maxWidth: Float,
    private val enabled: Boolean,
    private val selectedIndex: Int,
    private val selectedIds: Set<String>,
    private val onSelect: (String) -> Unit,
    private val context: Context,
    private val selectedKey: MutableState<String?>,
    private val scrollScope: Q.c0_2,
    private val holder: Q.b0_2,
) {

    @Composable
    operator fun invoke(scope: x.a_2, index: Int) {
        val item = items[index]
        // Video focus requires both the enabled flag and a matching index.
        val isVideo = enabled && index == selectedIndex
        // Playback focus and the favourite check both match on the item URL.
        val isFocused = item.url == selectedKey.value
        val isFavorite = selectedIds.contains(item.url)

        ChannelItem(
            item = item,
            width = minWidth,
            height = maxWidth,
            hasFocus = isVideo,
            hasPlaybackFocus = isFocused,
            inFavorites = isFavorite,
            onClick = remember(index, item) {
                // Keys leave out scrollScope, holder and selectedKey. The first instances captured
                // stay in use until the index or item changes.
                TimestampAction(index, item, scrollScope, holder, selectedKey)
            },
            onLongClick = remember(selectedIds, onSelect, context, index, item) {
                RefreshAction(index, item, scrollScope, holder, selectedIds, onSelect, context)
            },
        )
    }
}
