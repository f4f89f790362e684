/*
 * Lays out a 16:9 player with a side panel to its right. Below it sits a 60 dp channel row the
 * same width as the player, beside a second side panel. Both side panels take whatever width the
 * player leaves through weight, and the row's items come from vodRowItems with the active channel
 * and title.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import app.feed.Channel

@Composable
private fun VodPlayerBox(
    content: @Composable (Modifier) -> Unit,
    listState: LazyListState,
    items: List<Channel>,
    activePlay: Channel,
    activeTitle: String,
    focusRequester: FocusRequester,
    onSelect: (Channel) -> Unit
) {
    BoxWithConstraints {
        // 63% of the width, but no wider than a 16:9 player that leaves room for the 60dp row below
        val playerWidth = minOf(maxWidth * 0.63f, (maxHeight - 60.dp - 12.dp) * 16f / 9f)
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(
                Modifier.fillMaxWidth()
                    .height(playerWidth * 9f / 16f),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                content(Modifier.width(playerWidth).fillMaxHeight())
                PlayerSidePanel(Modifier.weight(1f).fillMaxHeight())
            }
            Row(
                Modifier.fillMaxWidth().height(60.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                LazyRow(
                    modifier = Modifier.width(playerWidth).fillMaxHeight(),
                    state = listState,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    vodRowItems(items, activePlay, activeTitle, focusRequester, onSelect)
                }
                RowSidePanel(Modifier.weight(1f).fillMaxHeight())
            }
        }
    }
}
