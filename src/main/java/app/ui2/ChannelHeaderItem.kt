/*
 * Renders a selector card whose title comes from the optional menu group, falling back to
 * "Channels", and whose subtitle shows where the selected channel sits in the list. The position
 * comes from a URL search over channels, or from selectedIndex while loading. The click action is
 * built from the shared state holders and kept across recompositions.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.feed.Channel

private class ChannelHeaderItem(
    private val spacing: Float,
    private val channelInfo: MenuGroup<Channel>?,
    private val channels: List<Channel>,
    private val isLoading: Boolean,
    private val selectedIndex: Int,
    private val items: List<Any?>,
    private val itemCount: Int,
    private val listState: MutableIntState,
    private val selectedChannel: MutableState<String?>,
    private val onSelect: MutableLongState,
    private val onClick: MutableState<Any?>
) {
    @Composable
    fun invoke(scope: LazyItemScope, composer: Composer, changedFlags: Int) {
        // Focus depends only on intValue being -1.
        val focused = listState.intValue == -1
        var index = -1
        val title = channelInfo?.title ?: "Channels"

        // An empty channel list gives an empty subtitle and skips the position lookup entirely.
        val subtitle = if (channels.isEmpty()) {
            ""
        } else {
            if (!isLoading) {
                // The first channel whose url equals the selected value wins; with no match, index
                // stays -1.
                for ((i, chan) in channels.withIndex()) {
                    if (chan.url == selectedChannel.value) {
                        index = i
                        break
                    }
                }
            } else {
                index = selectedIndex
            }
            // Index -1 becomes "0", which shows the total instead, e.g. "5 channels"; a match at
            // index 2 of 5 gives "3 / 5".
            val pos = (index + 1).toString()
            if (pos == "0") "${channels.size} channels" else "$pos / ${channels.size}"
        }

        val canNavigate = items.size > 1
        // Only items, itemCount and isLoading are remember keys, so a change to the other
        // arguments alone keeps the old action.
        val onItemClick = remember(items, itemCount, isLoading) {
            ActionRunnable(onSelect, items, itemCount, isLoading, onClick, selectedChannel, listState)
        }

        SelectorCard(
            spacing,
            focused,
            title,
            subtitle,
            false,
            canNavigate,
            onItemClick as () -> Unit
        )
    }
}
