/*
 * Builds the home screen's lazy list, one section per row that HomeRow.matching keeps, each a
 * title over a horizontal strip of channel cards. invoke runs inside the list's content block and
 * adds one item per shown row; each item composes RowSection, which composes one Card per channel.
 * The selected, playing, focused, preview, pending and menu card holders belong to the caller and
 * are only written or read here, so the caller has to pass the same state objects on every
 * recomposition to see what the cards report. The controller and recentCards parameters are taken
 * but not kept.
 */
package app.ui2

import android.content.SharedPreferences
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.ContentStore
import app.feed.Channel
import app.feed.FavoritesStore
import coil3.compose.AsyncImage

/**
 * The rows of the home list (HomeContent): every row that matches [searchQuery] (HomeRow.matching),
 * keyed by its id, as a title over a horizontal strip of channel cards [cardWidth] wide. The first
 * card of a row carries the row's focus requester from [focusRequesters], which the rail and the
 * search move the focus to. A focused card becomes [focusedCard] and [lastFocused] (row id and
 * card); a click opens the card through RecentItemsAction, which puts it first among the channels
 * watched last ([ContentStore.recent], kept in [prefs]) before [onItemClick]; a long click asks for
 * its menu ([onItemAction]).
 */
class HomeListItems(
    private val rows: List<HomeRow>,
    private val searchQuery: String,
    private val palette: ChipData,
    private val cardWidth: Dp,
    private val focusRequesters: Map<String, FocusRequester>,
    private val onItemClick: (Any?) -> Unit,
    private val prefs: SharedPreferences,
    private val onItemAction: (Any?) -> Unit,
    private val selectedCard: MutableState<Any?>,
    private val playingCard: MutableState<Any?>,
    private val favoriteIds: Set<String>,
    private val store: ContentStore,
    @Suppress("UNUSED_PARAMETER") controller: ChannelViewModel,
    private val showExtras: Boolean,
    private val onItemFocused: (Any?) -> Unit,
    private val lastFocused: MutableState<Pair<String, Any?>?>,
    private val focusedCard: MutableState<Any?>,
    private val loadedRows: SnapshotStateList<Any?>,
    private val previewCard: MutableState<Any?>,
    private val previewVisible: MutableState<Any?>,
    private val pendingCard: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") recentCards: SnapshotStateList<Any?>,
    private val menuCard: MutableState<Any?>,
) : (LazyListScope) -> Unit {

    /**
     * matching hands back the row to show or null; mapNotNull drops the nulls, so a query that
     * matches nothing leaves the list with no items at all. Rows are keyed by id, and a lazy list
     * rejects a key used twice, so ids must be unique among the shown rows.
     */
    override fun invoke(scope: LazyListScope) {
        val shown = rows.mapNotNull { it.matching(searchQuery) }
        scope.items(shown, key = { it.id }) { row -> RowSection(row) }
    }

    /**
     * One shown row. It records the row in loadedRows and lays out its title over the card strip.
     */
    @Composable
    private fun RowSection(row: HomeRow) {
        // Rows count as loaded once they have been composed.
        LaunchedEffect(row.id) {
            // The effect runs again when the row re-enters composition or its id changes, so the
            // membership check keeps each id in loadedRows only once.
            if (row.id !in loadedRows) loadedRows.add(row.id)
        }
        // The title and the strip are spaced 8 dp apart; both keep a 14 dp start inset.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                row.title,
                modifier = Modifier.padding(start = 14.dp),
                color = palette.onBackground,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            LazyRow(
                contentPadding = PaddingValues(horizontal = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Cards are built by index so Card and RecentItemsAction get the position. The key
                // is the channel url, so two channels with the same url in one row would clash.
                items(row.channels.size, key = { index -> row.channels[index].url }) { index ->
                    val channel = row.channels[index]
                    // Only the first card carries the row's requester, so OpenFavorites and
                    // SearchSubmit land on it. They wrap requestFocus in runCatching in case that
                    // card is not composed.
                    val first = if (index == 0) {
                        Modifier.focusRequester(ListItems.focusRequesterFor(row.id, focusRequesters))
                    } else {
                        Modifier
                    }
                    Card(row, index, channel, first)
                }
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun Card(row: HomeRow, index: Int, channel: Channel, modifier: Modifier) {
        // A channel counts as a favourite when either its FavoritesStore.movieKey or its url is in
        // favoriteIds.
        val favorite = FavoritesStore.movieKey(channel) in favoriteIds || channel.url in favoriteIds
        // The modifier order matters. clip comes before background so the fill has rounded
        // corners, and before combinedClickable so the press indication is clipped too. A click
        // marks the card as selected and pending before RecentItemsAction runs. A long click sets
        // menuCard before onItemAction.
        Column(
            modifier = modifier
                .width(cardWidth)
                .onFocusChanged { state ->
                    if (state.isFocused) {
                        // Gaining focus records the card in every focus holder, shows the preview
                        // for it, then tells onItemFocused.
                        focusedCard.value = channel
                        lastFocused.value = row.id to channel
                        previewCard.value = channel
                        previewVisible.value = true
                        onItemFocused(channel)
                    } else if (previewCard.value == channel) {
                        // This branch hides the preview only while this card is still the preview
                        // card. That stops a card that has lost focus from hiding a preview
                        // another card has already taken.
                        previewVisible.value = false
                    }
                }
                .focusHighlight()
                .clip(RoundedCornerShape(10.dp))
                .background(if (selectedCard.value == channel) palette.highlight else palette.surface)
                .combinedClickable(
                    onLongClick = {
                        menuCard.value = channel
                        onItemAction(channel)
                    },
                    onClick = {
                        selectedCard.value = channel
                        pendingCard.value = channel
                        RecentItemsAction(FavoriteEntry(row.id), index, channel, prefs, onItemClick, store.recent).invoke()
                    },
                ),
        ) {
            // The 16:9 box keeps the card's size and panel colour whatever the image does. The
            // logo is padded 12 dp inside it and fitted whole.
            Box(modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(palette.panel)) {
                AsyncImage(
                    model = channel.logo,
                    contentDescription = channel.name,
                    modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).padding(12.dp),
                    contentScale = ContentScale.Fit,
                )
                // The badge appears on the one card equal to playingCard.
                if (playingCard.value == channel) {
                    Text(
                        "Playing",
                        modifier = Modifier.align(Alignment.TopStart).padding(6.dp)
                            .background(palette.accent, RoundedCornerShape(4.dp)).padding(horizontal = 6.dp),
                        color = palette.onPrimary,
                        fontSize = 12.sp,
                    )
                }
            }
            // weight(1f) gives the name only the width the star leaves, so a long name is cut with
            // an ellipsis and the star stays visible.
            Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    channel.name,
                    modifier = Modifier.weight(1f),
                    color = palette.onSurface,
                    fontSize = 15.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (favorite) {
                    Icon(Icons.Filled.Star, contentDescription = "Favourite", modifier = Modifier.size(16.dp), tint = palette.accent)
                }
            }
            if (showExtras) {
                // This picks the first non-blank value of group, then desc. A blank group with
                // desc "News" shows "News"; if both are null or blank, no line is drawn.
                val extra = listOfNotNull(channel.group, channel.desc).firstOrNull { it.isNotBlank() }
                if (extra != null) {
                    Text(
                        extra,
                        modifier = Modifier.padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
                        color = palette.muted,
                        fontSize = 13.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}
