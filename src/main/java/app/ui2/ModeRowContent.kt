/*
 * Fills a lazy list with two fixed leading items followed by one ChannelTile per channel. The same
 * focus, scroll and mode state objects go to each item, so they all read and write shared values.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.feed.Channel

/** Row content: the mode switcher, the group header, then one tile per channel. */
fun LazyListScope.modeRowContent(
    channels: List<Channel>,
    scale: Float,
    onModes: () -> Unit,
    modeIndex: MutableIntState,
    scrollOffset: MutableLongState,
    layout: WallLayout,
    compact: Boolean,
    columns: Int,
    labels: List<String>,
    focusedColumn: Int,
    focusedKey: MutableState<String?>,
    expanded: MutableState<Boolean>,
    tileWidth: Float,
    pinned: Set<String>,
    onToggle: (Channel) -> Unit,
    context: Context
) {
    // Fixed string keys let the lazy list keep these two items' state across recompositions when
    // the channel list changes.
    item(key = "modes") { ModeRow(scale, onModes, modeIndex, scrollOffset) }
    item(key = "group") {
        GroupRow(scale, layout, channels, compact, columns, labels, focusedColumn, modeIndex, focusedKey, scrollOffset, expanded)
    }
    // Lazy list keys must be distinct, so channel urls must be unique within channels and must not
    // equal "modes" or "group".
    items(channels, key = { it.url }) { channel ->
        ChannelTile(channel, tileWidth, scale, compact, columns, pinned, onToggle, context, focusedKey, scrollOffset, modeIndex)
    }
}
