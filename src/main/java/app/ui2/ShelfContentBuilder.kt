/*
 * Fills a LazyListScope with one tile per shelf entry, with mode choosing the source: 0 renders
 * shelf.items as ProgrammeTile, 1 renders shelf.channels and any other value shelf.otherChannels
 * as ChannelTile. As a function of the scope it can be passed wherever lazy list content is
 * expected. Each tile passes its own entry to onItemSelected on click and to onItemFocused on
 * focus.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope

class ShelfContentBuilder(
    private val shelf: HomeShelf,
    private val onItemSelected: (Any) -> Unit,
    private val onItemFocused: (Any) -> Unit,
    private val mode: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(
        scope: LazyListScope,
    ) {
        when (mode) {
            0 -> {
                val items = shelf.items
                // Keys must be unique within the list, since Compose rejects duplicate lazy list
                // keys.
                scope.items(
                    count = items.size,
                    key = { index -> items[index].key },
                ) { index ->
                    val item = items[index]
                    ProgrammeTile(
                        programme = item,
                        onClick = { onItemSelected(item) },
                        onFocus = { onItemFocused(item) },
                    )
                }
            }

            1 -> {
                val channels = shelf.channels
                // Channel tiles are keyed by url, so a url may appear only once in the list.
                scope.items(
                    count = channels.size,
                    key = { index -> channels[index].url },
                ) { index ->
                    val channel = channels[index]
                    ChannelTile(
                        channel = channel,
                        onClick = { onItemSelected(channel) },
                        onFocus = { onItemFocused(channel) },
                    )
                }
            }

            else -> {
                val channels = shelf.otherChannels
                scope.items(
                    count = channels.size,
                    key = { index -> channels[index].url },
                ) { index ->
                    val channel = channels[index]
                    ChannelTile(
                        channel = channel,
                        onClick = { onItemSelected(channel) },
                        onFocus = { onItemFocused(channel) },
                    )
                }
            }
        }
    }
}
