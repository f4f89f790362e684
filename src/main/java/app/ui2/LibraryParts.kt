package app.ui2

import android.content.SharedPreferences
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel
import app.feed.ChannelTexts
import app.feed.LibraryCounter
import app.feed.SearchCategory
import app.feed.SectionInfo
import app.feed.VodEntry
import app.livetv.LiveTvPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation

// The pieces the library's lists, rows and tiles draw with (VodListContent, VodRowContent,
// ShelfContentBuilder, PosterListContent, ShelfContent, VodPlayerBox, VodTitleBox, VodKeyHandler,
// WatchInfoContent).

/** Shapes of the library's panels. */
object AppShapes {
    val panel: Shape = RoundedCornerShape(16.dp)
}

/** A button of the library's panels; the [primary] one is filled with the theme's colour. */
@Composable
fun TvCtaButton(onClick: () -> Unit, modifier: Modifier = Modifier, text: String, primary: Boolean) {
    val colors = ThemeManager.currentTheme()
    if (primary) {
        Button(
            onClick = onClick,
            modifier = modifier.focusHighlight(),
            colors = ButtonDefaults.buttonColors(containerColor = colors.primary, contentColor = colors.onPrimary),
        ) { Text(text) }
    } else {
        OutlinedButton(onClick = onClick, modifier = modifier.focusHighlight()) { Text(text, color = colors.onSurface) }
    }
}

/**
 * The number of views of each library title, by its address, from the library's server
 * (tv.example/library/views.json: {"address": count}); merged into the titles' counts by
 * ExtrasLoader.
 */
object ExtrasSource {
    const val VIEWS_URL = "https://tv.example/library/views.json"

    fun load(): Map<String, Int> {
        val connection = URL(VIEWS_URL).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            val o = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            return o.keys().asSequence().associateWith { o.optInt(it) }
        } finally {
            connection.disconnect()
        }
    }
}

/**
 * Brings the focused poster's grid row into view (LaunchOnSuccess): the grid scrolls to [index]
 * unless that item is already wholly shown. [completion] is not used.
 */
class FocusScroll(
    private val state: LazyGridState,
    private val poster: Poster,
    private val index: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val info = state.layoutInfo
        val item = info.visibleItemsInfo.firstOrNull { it.index == index && it.key == poster.key }
        val shown = item != null && item.offset.y >= info.viewportStartOffset &&
            item.offset.y + item.size.height <= info.viewportEndOffset
        if (!shown) state.animateScrollToItem(index)
    }
}

/** What a list with no posters shows: [title] in the scheme's muted colour. */
@Composable
fun ListEmptyState(title: String, colors: ColorScheme) {
    Text(title, Modifier.fillMaxWidth().padding(24.dp), color = colors.onSurfaceVariant, fontSize = 16.sp)
}

/**
 * Poster [index] of [items] as a row: its picture card with the title, its subtitle, the count
 * kept for it in [counts] and a star while it is a favourite. OK opens it ([onPosterClick]), a
 * held OK toggles the favourite ([onFavoriteToggle]); the focused row is kept in [focusedIndex].
 */
@Composable
fun ListItemTile(
    index: Int,
    items: List<Poster>,
    colors: ColorScheme,
    spacing: Float,
    counts: Map<String, Int>,
    onPosterClick: (Poster) -> Unit,
    @Suppress("UNUSED_PARAMETER") preferences: SharedPreferences,
    onFavoriteToggle: (Poster) -> Unit,
    @Suppress("UNUSED_PARAMETER") searchQuery: MutableState<String>,
    @Suppress("UNUSED_PARAMETER") sortOrder: MutableState<SortMode>,
    favoriteIds: Set<String>,
    @Suppress("UNUSED_PARAMETER") listState: LiveTvPlayer,
    @Suppress("UNUSED_PARAMETER") scope: CacheRef,
    showHeader: Boolean,
    @Suppress("UNUSED_PARAMETER") onOpen: (Poster?) -> Unit,
    @Suppress("UNUSED_PARAMETER") pendingDelete: MutableState<Poster?>,
    @Suppress("UNUSED_PARAMETER") dialogVisible: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") scrollState: SnapshotStateMap<String, String>,
    focusedIndex: MutableState<Int>,
    @Suppress("UNUSED_PARAMETER") selection: MutableState<Pair<String, Poster>?>,
    @Suppress("UNUSED_PARAMETER") expanded: MutableState<Int?>,
    @Suppress("UNUSED_PARAMETER") refreshing: SnapshotStateMap<String, String>,
    @Suppress("UNUSED_PARAMETER") lazyListState: MutableState<LazyListState?>,
) {
    val poster = items[index]
    Column(Modifier.padding(vertical = (spacing / 2).dp)) {
        if (showHeader && index == 0) Text("${items.size} titles", color = colors.onSurfaceVariant, fontSize = 13.sp)
        val favorite = poster.favorite || poster.key in favoriteIds
        val count = counts[poster.key]
        val subtitle = listOfNotNull(poster.subtitle, count?.let { "$it views" }, if (poster.fresh) "New" else null).joinToString(" \u00b7 ")
        VideoCard(
            (if (favorite) "\u2605 " else "") + poster.title, subtitle, poster.image,
            Modifier.onFocusChanged { if (it.isFocused) focusedIndex.value = index },
            { onPosterClick(poster) }, { onFavoriteToggle(poster) },
        )
    }
}

/**
 * What a home section card opens: [onOpen] gets the card's label. The Home screen reads today's
 * prayers ([dayPrayers]) at [now] (ms) and the channel of its inset ([channel], [isPlaying]).
 */
class SectionState(
    val onOpen: (SectionLabel) -> Unit,
    val dayPrayers: app.feed.DayPrayers? = null,
    val now: Long = 0L,
    val channel: Channel? = null,
    val isPlaying: Boolean = false,
)

/** A home section card's identity: its section, title and icon text. */
data class SectionLabel(val section: String, val title: String, val iconText: String)

/** How a home section card shows its label. */
enum class SectionKey { Title, TitleAndIcon }

/**
 * A home section card: its label (with the icon text when [showLabel] says so) over the number of
 * channels of the section ([shows]); a muted mark while [loadingState] holds. OK opens it.
 */
@Composable
fun SectionCard(
    @Suppress("UNUSED_PARAMETER") folders: Map<String, List<Channel>>,
    @Suppress("UNUSED_PARAMETER") padding: BoxWithConstraintsScope,
    focusRequester: FocusRequester,
    @Suppress("UNUSED_PARAMETER") shelvesState: MutableState<Map<String, List<Channel>>>,
    spacing: Float,
    loadingState: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") density: Density,
    width: Float,
    enabled: Boolean,
    callbacks: SectionState,
    key: SectionLabel,
    shows: List<Channel>,
    modifier: Modifier,
    showLabel: SectionKey,
    scale: Float,
    watermark: Boolean,
) {
    val colors = ThemeManager.currentTheme()
    Column(
        modifier.width(width.dp).focusRequester(focusRequester).focusHighlight(cardShape)
            .background(if (watermark) colors.panel else colors.surface, cardShape)
            .clickable(enabled = enabled) { callbacks.onOpen(key) }.padding(spacing.dp),
    ) {
        val label = if (showLabel == SectionKey.TitleAndIcon) "${key.iconText} ${key.title}" else key.title
        Text(label, color = colors.onSurface, fontSize = (16 * scale).sp, fontWeight = FontWeight.Bold, maxLines = 1)
        Text(if (loadingState.value) "\u2026" else "${shows.size} channels", color = colors.muted, fontSize = (13 * scale).sp)
    }
}

/** A shelf of the home list: its posters, its channels and the channels beside them. */
data class HomeShelf(val title: String, val items: List<Poster>, val channels: List<Channel>, val otherChannels: List<Channel>)

/** A poster's tile of a shelf: OK opens it, and it reports when it takes the focus. */
@Composable
fun ProgrammeTile(programme: Poster, onClick: () -> Unit, onFocus: () -> Unit) {
    VideoCard(programme.title, programme.subtitle ?: "", programme.image, Modifier.onFocusChanged { if (it.isFocused) onFocus() }, onClick, {})
}

/** A channel's tile of a shelf: OK opens it, and it reports when it takes the focus. */
@Composable
fun ChannelTile(channel: Channel, onClick: () -> Unit, onFocus: () -> Unit) {
    VideoCard(channel.name, channel.group ?: "", channel.logo, Modifier.onFocusChanged { if (it.isFocused) onFocus() }, onClick, {})
}

/** The keys of a row's items that are laid out (its window), for the row's key handler. */
class ContentScope(val visibleKeys: Set<String>)

/** Helpers of the rows that move by windows (VodKeyHandler). */
object LazyRowHelper {
    /** Moves the row's window to start at [first]. */
    fun scrollTo(first: Int, window: MutableIntState) {
        window.intValue = first.coerceAtLeast(0)
    }

    /** The focus requester of the item [key] when it is in the row's window, else [fallback]. */
    fun focusRequesterFor(scope: ContentScope, fallback: FocusRequester, requesters: Map<String, FocusRequester>, key: String): FocusRequester =
        if (key in scope.visibleKeys) requesters[key] ?: fallback else fallback
}

/** The library's header block: the page's title and its section tabs with their counts. */
@Composable
fun ComposableSectionBlock(info: SectionInfo, compact: Boolean, onSelect: (SearchCategory) -> Unit) {
    Column(Modifier.padding(vertical = if (compact) 4.dp else 10.dp)) {
        Text(info.title, color = ThemeManager.currentTheme().onBackground, fontSize = if (compact) 20.sp else 28.sp, fontWeight = FontWeight.Bold)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), contentPadding = PaddingValues(vertical = 6.dp)) {
            items(SearchCategory.entries.size) { i ->
                val category = SearchCategory.entries[i]
                ChannelSection.SectionChip("${category.title} (${info.counts[category] ?: 0})", category == info.selected, onClick = { onSelect(category) })
            }
        }
    }
}

/** A quick link to section [index] (0 films, 1 series) under the header, with its count. */
@Composable
fun ComposableSectionBlock(info: SectionInfo, onSelect: (SearchCategory) -> Unit, index: Int) {
    val category = SearchCategory.entries[index]
    ChannelSection.SectionChip("All ${category.title.lowercase()} \u00b7 ${info.counts[category] ?: 0}", false, onClick = { onSelect(category) })
}

/** The state of the library's titles: a spinner while they load, else a note with Retry when there are none. */
@Composable
fun ComposableSectionBlock(info: SectionInfo, compact: Boolean, onRetry: () -> Unit) {
    when {
        info.loading -> CircularProgressIndicator(Modifier.padding(if (compact) 8.dp else 16.dp), color = ThemeManager.currentTheme().accent)
        info.counts.values.sum() == 0 -> Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Nothing to watch here yet.", color = ThemeManager.currentTheme().muted)
            TvCtaButton(onClick = onRetry, text = "Retry", primary = false)
        }
    }
}

/** The open section's title and its number of titles. */
@Composable
fun ComposableTitleBlock(info: SectionInfo, compact: Boolean) {
    Text(
        "${info.selected.title} (${info.counts[info.selected] ?: 0})",
        Modifier.padding(vertical = if (compact) 4.dp else 8.dp),
        color = ThemeManager.currentTheme().onBackground, fontSize = 20.sp, fontWeight = FontWeight.SemiBold,
    )
}

/** A featured row of the library as a card: its title and number of videos. */
@Composable
fun ItemComposables(card: VodEntry) {
    val colors = ThemeManager.currentTheme()
    Column(Modifier.fillMaxWidth().background(colors.surface, cardShape).padding(12.dp)) {
        Text(card.title, color = colors.onSurface, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text("${card.channels.size} videos", color = colors.muted, fontSize = 13.sp)
    }
}

/** A row of the library's list: its title over its videos; OK plays one ([onPlay]). */
@Composable
fun VodItemContent(item: VodEntry, info: SectionInfo) {
    VodRow(item, false, info.loading) {}
}

@Composable
private fun VodRow(item: VodEntry, compact: Boolean, loading: Boolean, onPlay: (Channel) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(item.title + if (loading) " \u2026" else "", color = ThemeManager.currentTheme().onBackground, fontSize = if (compact) 16.sp else 18.sp, fontWeight = FontWeight.Bold)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            items(item.channels.size, key = { item.channels[it].url }) { i ->
                val video = item.channels[i]
                VideoCard(video.name, ChannelTexts.formatYear(video.year, video.pub) ?: "", video.logo, Modifier, { onPlay(video) }, {})
            }
        }
    }
}

/** The library's rows, one under another; the section header above them picks the section ([onSelect]). */
@Composable
fun VodRowsSection(@Suppress("UNUSED_PARAMETER") onSelect: (SearchCategory) -> Unit, rows: List<VodEntry>, compact: Boolean, onPlay: (Channel) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 18.dp)) {
        for (row in rows) VodRow(row, compact, false, onPlay)
    }
}

/** The panel beside the player: what plays now. */
@Composable
fun PlayerSidePanel(modifier: Modifier) {
    val colors = ThemeManager.currentTheme()
    Box(modifier.background(colors.panel, cardShape).padding(12.dp)) {
        Text("Now playing", color = colors.muted, fontSize = 14.sp)
    }
}

/** The panel beside the row of titles under the player: the number of titles in the library. */
@Composable
fun RowSidePanel(modifier: Modifier) {
    val colors = ThemeManager.currentTheme()
    Box(modifier.background(colors.panel, cardShape).padding(12.dp)) {
        val titles by LibraryCounter.titleCount.collectAsState()
        Text("$titles titles", color = colors.muted, fontSize = 14.sp)
    }
}

/** The titles under the player; the one playing ([activePlay]) is marked and takes [focusRequester]. */
fun LazyListScope.vodRowItems(items: List<Channel>, activePlay: Channel, activeTitle: String, focusRequester: FocusRequester, onSelect: (Channel) -> Unit) {
    items(items.size, key = { items[it].url }) { index ->
        val channel = items[index]
        val active = channel.url == activePlay.url
        val colors = ThemeManager.currentTheme()
        Text(
            if (active) activeTitle else channel.name,
            Modifier.height(60.dp).width(180.dp)
                .then(if (active) Modifier.focusRequester(focusRequester) else Modifier)
                .focusHighlight(cardShape)
                .background(if (active) colors.highlight else colors.surface, cardShape)
                .clickable { onSelect(channel) }.padding(10.dp),
            color = colors.onSurface, fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis,
        )
    }
}

/** The line under a scrolling title: the title's colour at half strength, along the bottom. */
@Composable
fun TitleIndicator(color: Color, modifier: Modifier) {
    Box(modifier) {
        Box(Modifier.fillMaxWidth().height(2.dp).align(androidx.compose.ui.Alignment.BottomStart).background(color.copy(alpha = 0.5f)))
    }
}

/**
 * Scrolls a title across its box as a marquee: from the right edge ([maxWidthPx]) until it has
 * left on the left with a [gapPx] gap, again and again while [visible]; a title that fits stays.
 */
suspend fun animateTitleScroll(
    maxWidthPx: Float,
    gapPx: Float,
    offset: Animatable<Float, AnimationVector1D>,
    textWidth: MutableIntState,
    visible: MutableState<Boolean>,
) {
    val width = textWidth.intValue
    if (width == 0) return
    if (width <= maxWidthPx) {
        offset.snapTo(0f)
        return
    }
    while (kotlin.coroutines.coroutineContext.isActive && visible.value) {
        offset.snapTo(maxWidthPx)
        val distance = maxWidthPx + width + gapPx
        // 60 px a second.
        offset.animateTo(-(width + gapPx), tween((distance / 60f * 1000f).toInt(), easing = LinearEasing))
    }
}
