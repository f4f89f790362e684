/*
 * Renders one channel card of a lazy row by index. It derives the card's flags from the selection
 * inputs and shared state, and builds memoized click and long-click handlers.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.feed.Channel

@Suppress("UNCHECKED_CAST")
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
    private val scrollScope: MutableLongState,
    private val holder: MutableIntState,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The focused flag needs both enabled and a matching index; for example, with enabled and
        // selectedIndex 2, only the third card is focused.
        val isVideo = enabled && index == selectedIndex
        // The playing and favourite flags both match on the item's url: one against the single
        // selected key, the other against the set of ids.
        val isFocused = item.url == selectedKey.value
        val isFavorite = selectedIds.contains(item.url)

        ChannelCard(
            channel = item,
            width = minWidth.dp,
            height = maxWidth.dp,
            focused = isVideo,
            playing = isFocused,
            favorite = isFavorite,
            onClick = remember(index, item) {
                // The click handler is rebuilt only when index or item changes, so the shared
                // states it receives are the ones present when it was first created.
                TimestampAction(index, item, scrollScope, holder, selectedKey) as () -> Unit
            },
            onLongClick = remember(selectedIds, onSelect, context, index, item) {
                // The long-click handler is also rebuilt when the favourite set, the onSelect
                // callback or the context changes.
                RefreshAction(index, item, scrollScope, holder, selectedIds, onSelect, context) as () -> Unit
            },
        )
    }
}
