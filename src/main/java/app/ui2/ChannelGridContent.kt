package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel
import kotlinx.coroutines.CoroutineScope

/**
 * The channel list's grid view, drawn inside a BoxWithConstraints: a title line (with the number of
 * channels, and whether they are search or filter results), an optional divider, a row of the
 * recently watched channels among [sections], and the grid of the channels among [items] in
 * [columnCount] columns (as many 200 dp columns as fit when it is 0 or less). A card opens its
 * channel ([onOpen]); its long press goes to [onLongClick] unless [editing]. The grid keeps its
 * position in [gridState] and scrolls to the row [position] holds whenever that changes (the tab
 * row sets it back to 0). [badges] maps a channel URL (or name) to a short text on its card.
 *
 * The other values are the channel list's states and focus targets that the grid view does not use.
 */
class ChannelGridContent(
    private val showDivider: Boolean,
    private val searching: Boolean,
    private val filtering: Boolean,
    private val sections: List<*>,
    private val items: List<*>,
    private val onLongClick: (Any?) -> Unit,
    private val state: ChannelUiState,
    private val title: String,
    private val badges: Map<*, *>,
    private val editing: Boolean,
    private val onOpen: (Any?) -> Unit,
    private val gridState: LazyGridState,
    scope: CoroutineScope,
    mode: MutableState<Any?>,
    dialog: MutableState<Any?>,
    playerFocus: FocusRequester,
    error: MutableState<Any?>,
    selecting: MutableState<Any?>,
    emptyFocus: FocusRequester,
    private val gridFocus: FocusRequester,
    tabFocus: FocusRequester,
    focusRequesters: SnapshotStateMap<Any?, Any?>,
    rowFocusRequesters: SnapshotStateMap<Any?, Any?>,
    sectionFocusRequesters: SnapshotStateMap<Any?, Any?>,
    private val loading: MutableState<Any?>,
    sizeState: MutableState<Any?>,
    extras: SnapshotStateMap<Any?, Any?>,
    menu: MutableState<Any?>,
    private val columnCount: Int,
    widthState: MutableState<Any?>,
    heightState: MutableState<Any?>,
    filterFocus: FocusRequester,
    flags: Int,
    private val position: MutableIntState,
) : @Composable (BoxWithConstraintsScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        val colors = ThemeManager.currentTheme()
        val channels = items.filterIsInstance<Channel>()
        val recent = sections.filterIsInstance<Channel>()
        val columns = if (columnCount > 0) columnCount else maxOf(1, (scope.maxWidth / 200.dp).toInt())
        val playingUrl = state.tuningChannel?.url
        val target = position.intValue
        LaunchedEffect(target) {
            if (target in channels.indices) gridState.scrollToItem(target)
        }
        Column(Modifier.fillMaxSize()) {
            val kindLabel = when {
                searching -> "Search results · "
                filtering -> "Filtered · "
                else -> ""
            }
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    title.ifEmpty { "Channels" }, color = colors.onSurface, fontSize = 20.sp, fontWeight = FontWeight.Bold,
                    maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f),
                )
                Text("$kindLabel${channels.size} channels", color = colors.onSurfaceVariant, fontSize = 14.sp)
            }
            if (showDivider) {
                HorizontalDivider(color = colors.border)
            }
            if (loading.value == true) {
                LinearProgressIndicator(Modifier.fillMaxWidth().height(3.dp), color = colors.accent)
            }
            if (recent.isNotEmpty()) {
                Text(
                    "Recently watched", color = colors.onSurfaceVariant, fontSize = 14.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                )
                LazyRow(
                    Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(recent) { channel -> ChannelCell(channel, playingUrl, Modifier.width(160.dp)) }
                }
            }
            LazyVerticalGrid(
                GridCells.Fixed(columns),
                Modifier.fillMaxSize().focusRequester(gridFocus),
                state = gridState,
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                items(channels) { channel -> ChannelCell(channel, playingUrl, Modifier.fillMaxWidth()) }
            }
        }
    }

    /** One card: number and name, the channel's badge, a star for a favorite, the accent border when playing. */
    @Composable
    private fun ChannelCell(channel: Channel, playingUrl: String?, modifier: Modifier) {
        val colors = ThemeManager.currentTheme()
        val playing = channel.url == playingUrl
        val badge = (badges[channel.url] ?: badges[channel.name])?.toString()
        Box(
            modifier.aspectRatio(16f / 9f).clip(cardShape)
                .background(if (playing) colors.surfaceVariant else colors.surface)
                .focusHighlight(cardShape)
                .tvClickable(if (editing) null else ({ onLongClick(channel) }), { onOpen(channel) })
                .padding(8.dp),
        ) {
            Text(
                if (channel.number > 0) "${channel.number}  ${channel.name}" else channel.name,
                color = if (playing) colors.accent else colors.onSurface, fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center, maxLines = 2,
                overflow = TextOverflow.Ellipsis, modifier = Modifier.align(Alignment.Center),
            )
            if (badge != null) {
                Text(
                    badge, color = colors.onPrimary, fontSize = 11.sp, maxLines = 1,
                    modifier = Modifier.align(Alignment.TopStart).clip(cardShape).background(colors.accent)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                )
            }
            if (channel.url in state.favorites) {
                Text("★", color = colors.accent, fontSize = 14.sp, modifier = Modifier.align(Alignment.TopEnd))
            }
        }
    }
}
