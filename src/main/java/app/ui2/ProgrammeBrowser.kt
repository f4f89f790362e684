package app.ui2

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import app.feed.Channel
import app.feed.ChannelTexts
import app.feed.ContentType
import app.feed.FetchLiterature
import app.feed.FetchPlaylist
import app.feed.LanguageEntry
import app.feed.LiveTv
import app.feed.Page
import app.feed.PlaylistSource
import app.feed.Programme
import app.feed.ShelfData
import app.livetv.SermonListAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The MTA programmes browser's parts (CameraListScreen.kt: ChannelBrowserScreen, which draws
// MtaScreen, and drawProgrammeSection).

/**
 * Loads the MTA feed: its videos (FetchPlaylist; the live channels of the same playlist go to
 * LiveTv.channels) and the literature links (FetchLiterature, the default links when none load).
 * A playlist that fails to load gives no videos.
 */
@Suppress("UNCHECKED_CAST")
suspend fun loadFeed(context: Context): Pair<List<Channel>, List<LanguageEntry>> = withContext(Dispatchers.IO) {
    val source = PlaylistSource(context)
    val videos = withContext(Dispatchers.IO, FetchPlaylist(source, null) as suspend CoroutineScope.() -> List<Channel>)
    // FetchPlaylist keeps its download, so the live channels are read from that copy.
    val live = runCatching {
        PlaylistSource.parseM3u(source.fetchCached(PlaylistSource.MTA_URL, PlaylistSource.MTA_URL, false))
            .filter { ChannelTexts.contentTypeOf(it) == ContentType.LIVE }
    }.getOrDefault(emptyList())
    if (live.isNotEmpty()) LiveTv.channels = live
    val links = withContext(Dispatchers.IO, FetchLiterature(source, null) as suspend CoroutineScope.() -> List<LanguageEntry>)
    videos to links
}

/** The back arrow of a screen's header. */
@Composable
fun BackIcon() {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = ThemeManager.currentTheme().onBackground)
}

/** The language chips of the MTA screen; each registers its focus requester under its language. */
fun LazyListScope.languageTabs(languages: List<String>, selected: MutableState<String>, focusRequesters: Map<String, FocusRequester>) {
    items(languages.size, key = { languages[it] }) { index ->
        val language = languages[index]
        FilterChip(
            selected = language == selected.value,
            onClick = { selected.value = language },
            label = { Text(language) },
            modifier = Modifier.focusRequester(ListItems.focusRequesterFor(language, focusRequesters)).focusHighlight(),
        )
    }
}

/** The videos of an open programme, in a grid; OK plays the video (onPlay gets the list and its index). */
@Composable
fun VideoGrid(videos: List<Channel>, focusRequesterFor: (String) -> FocusRequester, onPlay: (List<Channel>, Int) -> Unit) {
    LazyVerticalGrid(
        columns = GridCells.Adaptive(230.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(6.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        items(videos.size, key = { videos[it].url }) { index ->
            val video = videos[index]
            VideoCard(video.name, video.pub ?: video.added ?: "", video.logo, Modifier.focusRequester(focusRequesterFor(video.url)), { onPlay(videos, index) }, {})
        }
    }
}

/**
 * The programmes page of one language ([catalog]): live channels, Friday Sermons, programmes and
 * literature. A programme (or "Friday Sermons") is opened through [onSelect] with its name. The
 * page's cards keep their focus requesters in [pageFocus], under the keys "live:", "p:" and
 * "lit:" plus the item's address or name.
 */
@Composable
fun LanguageBrowser(
    catalog: Page,
    focusRequesterFor: (String) -> FocusRequester,
    onOpenChannel: (Channel) -> Unit,
    onPlay: (List<Channel>, Int) -> Unit,
    onSelect: (String) -> Unit,
    onOpenLink: (LanguageEntry) -> Any?,
) {
    drawProgrammeSection(
        catalog,
        onOpenChannel,
        onSelect,
        { video, videos -> onPlay(videos, videos.indexOf(video)) },
        { link -> onOpenLink(link) },
        { sermon -> onPlay(catalog.sermons, catalog.sermons.indexOf(sermon)) },
    )
}

/** The focus requesters of the programmes page's cards, by key. */
val pageFocus = HashMap<String, FocusRequester>()

/**
 * The rows of the programmes page: live channels, the Friday Sermons card and shelf, the
 * programmes, and the literature links (SectionItemBuilder kinds 0, 3, 1 and 2).
 */
fun LazyListScope.programmeSectionItems(
    page: Page,
    onPlayLive: (Channel) -> Unit,
    onOpenSection: (String) -> Unit,
    onPlayVideo: (Channel, List<Channel>) -> Unit,
    onOpenLink: (LanguageEntry) -> Unit,
    onPlaySermon: (Channel) -> Unit,
) {
    val lookup: (Any?) -> Any? = { key -> ListItems.focusRequesterFor(key as String, pageFocus) }
    val onClick: (Any?) -> Unit = { item ->
        when (item) {
            is Channel -> onPlayLive(item)
            is Programme -> onOpenSection(item.name)
            is LanguageEntry -> onOpenLink(item)
            is String -> onOpenSection(item)
        }
    }
    if (page.live.isNotEmpty()) item(key = "live") { SectionItemBuilder(page, lookup, onClick, 0)(this) }
    if (page.sermons.isNotEmpty()) {
        item(key = "sermons") { SectionItemBuilder(page, lookup, onClick, 3)(this) }
        item(key = "sermon-shelf") {
            ResultListComponent.labeledActionColumn(
                "Friday Sermons",
                SermonListAction(
                    ShelfData("Sermons", page.sermons),
                    { sermon: Any? -> onPlaySermon(sermon as Channel) },
                    { sermon: Any?, _: Any? -> onPlayVideo(sermon as Channel, page.sermons) },
                    { _: Any? -> onOpenSection("Friday Sermons") },
                    2,
                ) as LazyListScope.() -> Unit,
            )
        }
    }
    if (page.programmes.isNotEmpty()) item(key = "programmes") { SectionItemBuilder(page, lookup, onClick, 1)(this) }
    if (page.literature.isNotEmpty()) item(key = "literature") { SectionItemBuilder(page, lookup, onClick, 2)(this) }
}

/**
 * The cards of one row of the programmes page (SectionItemBuilder): [variant] 1 the live channels,
 * 2 the programmes (ComposableItemContent), 0 the literature links. Each card takes its focus
 * requester from [lookup] and hands its item to [onClick].
 */
class SectionRowContent(
    private val section: Page,
    private val lookup: (Any?) -> Any?,
    private val onClick: (Any?) -> Unit,
    private val variant: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val focusFor: (String) -> FocusRequester = { key -> lookup(key) as FocusRequester }
        when (variant) {
            1 -> scope.items(section.live.size, key = { "live:" + section.live[it].url }) { index ->
                ComposableItemContent(0, section.live, focusFor, onClick)(this, index)
            }
            2 -> scope.items(section.programmes.size, key = { "p:" + section.programmes[it].name }) { index ->
                ComposableItemContent(1, section.programmes, focusFor, onClick)(this, index)
            }
            else -> scope.items(section.literature.size, key = { "lit:" + section.literature[it].url }) { index ->
                val link = section.literature[index]
                VideoCard(link.title, link.note, null, Modifier.focusRequester(focusFor("lit:" + link.url)), { onClick(link) }, {})
            }
        }
    }
}
