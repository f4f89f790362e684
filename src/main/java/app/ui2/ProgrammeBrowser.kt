package app.ui2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel
import app.feed.ChannelTexts
import app.feed.ContentType
import app.feed.FeedConfig
import app.feed.LanguageEntry
import app.feed.LiveTv
import app.feed.Page
import app.feed.Programme
import coil3.compose.AsyncImage
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The MTA programmes browser (CameraListScreen.kt: ChannelBrowserScreen, drawProgrammeSection).

private const val MTA_PLAYLIST_URL = "https://tv.example/MTA.m3u"
private const val MTA_LITERATURE_URL = "https://tv.example/mta/literature.json"

/**
 * Loads the MTA feed: its videos (the live channels of the same playlist go to LiveTv.channels)
 * and the literature links, or the default links when none load. A playlist that fails to load
 * gives no videos.
 */
suspend fun loadFeed(context: Context): Pair<List<Channel>, List<LanguageEntry>> = withContext(Dispatchers.IO) {
    val all = runCatching { parseM3u(fetchText(MTA_PLAYLIST_URL)) }.getOrDefault(emptyList())
    val (live, videos) = all.partition { ChannelTexts.contentTypeOf(it) == ContentType.LIVE }
    if (live.isNotEmpty()) LiveTv.channels = live
    val links = runCatching { FeedConfig.parseSources(fetchText(MTA_LITERATURE_URL)) }.getOrDefault(emptyList())
    videos to links.ifEmpty { FeedConfig.DEFAULT_SOURCES }
}

private fun fetchText(address: String): String {
    val connection = URL(address).openConnection() as HttpURLConnection
    try {
        connection.connectTimeout = 10_000
        connection.readTimeout = 20_000
        return connection.inputStream.bufferedReader().use { it.readText() }
    } finally {
        connection.disconnect()
    }
}

private val m3uAttribute = Regex("""([\w-]+)="([^"]*)"""")

/** An extended M3U playlist: each #EXTINF line (attributes, then ",name") names the address after it. */
private fun parseM3u(text: String): List<Channel> {
    val channels = ArrayList<Channel>()
    var info: String? = null
    for (raw in text.lineSequence()) {
        val line = raw.trim()
        when {
            line.startsWith("#EXTINF", ignoreCase = true) -> info = line
            line.isEmpty() || line.startsWith("#") -> {}
            else -> {
                val header = info ?: ""
                info = null
                val attributes = m3uAttribute.findAll(header.substringBefore(',', header)).associate { it.groupValues[1].lowercase() to it.groupValues[2] }
                val name = header.substringAfterLast(',', "").trim().ifEmpty { line }
                channels += Channel(
                    name = name,
                    url = line,
                    logo = attributes["tvg-logo"]?.ifBlank { null },
                    group = attributes["group-title"]?.ifBlank { null },
                    language = attributes["tvg-language"]?.ifBlank { null },
                    tvgId = attributes["tvg-id"]?.ifBlank { null },
                    country = attributes["tvg-country"]?.ifBlank { null },
                )
            }
        }
    }
    return channels
}

/** A 16:9 card with the picture, the title and a small line under it. */
@Composable
private fun ProgrammeCard(title: String, subtitle: String, picture: String?, onClick: () -> Unit) {
    Column(
        Modifier.width(220.dp).focusHighlight(cardShape).clip(cardShape).clickable(onClick = onClick).padding(4.dp),
    ) {
        Box(
            Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(cardShape).background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center,
        ) {
            if (picture != null) {
                AsyncImage(model = picture, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            } else {
                Text(title.take(1), fontSize = 28.sp, fontWeight = FontWeight.Bold)
            }
        }
        Text(title, Modifier.padding(top = 6.dp), fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
        if (subtitle.isNotBlank()) {
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, maxLines = 1)
        }
    }
}

@Composable
private fun ProgrammeRow(label: String, content: LazyListScope.() -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(label, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp), contentPadding = PaddingValues(horizontal = 4.dp), content = content)
    }
}

/**
 * The rows of the programmes page: live channels, Friday sermons, the newest videos of each
 * programme, the programmes, and the literature links.
 */
fun LazyListScope.programmeSectionItems(
    page: Page,
    onPlayLive: (Channel) -> Unit,
    onOpenSection: (String) -> Unit,
    onPlayVideo: (Channel, List<Channel>) -> Unit,
    onOpenLink: (LanguageEntry) -> Unit,
    onPlaySermon: (Channel) -> Unit,
) {
    if (page.live.isNotEmpty()) {
        item(key = "live") {
            ProgrammeRow("Live now") {
                items(page.live) { channel -> ProgrammeCard(channel.name, channel.language ?: "", channel.logo) { onPlayLive(channel) } }
            }
        }
    }
    if (page.sermons.isNotEmpty()) {
        item(key = "sermons") {
            ProgrammeRow("Friday Sermons") {
                item { ProgrammeCard("All sermons", "${page.sermons.size} sermons", null) { onOpenSection("Friday Sermons") } }
                items(page.sermons.take(10)) { sermon -> ProgrammeCard(sermon.name, "", sermon.logo) { onPlaySermon(sermon) } }
            }
        }
    }
    if (page.programmes.isNotEmpty()) {
        item(key = "newest") {
            ProgrammeRow("Newest") {
                items(page.programmes.mapNotNull { p -> p.videos.firstOrNull()?.let { it to p } }) { (video, programme) ->
                    ProgrammeCard(video.name, programme.name, video.logo) { onPlayVideo(video, programme.videos) }
                }
            }
        }
        item(key = "programmes") {
            ProgrammeRow("Programmes") {
                items(page.programmes) { programme ->
                    ProgrammeCard(programme.name, "${programme.videos.size} videos", programme.videos.firstOrNull()?.logo) { onOpenSection(programme.name) }
                }
            }
        }
    }
    if (page.literature.isNotEmpty()) {
        item(key = "literature") {
            ProgrammeRow("Literature \u00b7 books, Holy Quran, magazines") {
                items(page.literature) { link -> ProgrammeCard(link.title, link.note, null) { onOpenLink(link) } }
            }
        }
    }
}

/**
 * The programmes browser: the language chips over either the programmes page or the videos of
 * the open section. Each chip registers its focus requester in [listStates] under its language.
 */
@Composable
fun ChannelBrowserContent(
    section: Programme?,
    listStates: LinkedHashMap<String, FocusRequester>,
    onPlayVideo: (Channel) -> Unit,
    languages: List<String>,
    page: Page,
    onPlayLive: (Channel) -> Unit,
    onClose: () -> Unit,
    selectedSection: MutableState<String?>,
    selectedLanguage: MutableState<String>,
    feed: MutableState<Pair<List<Channel>, List<LanguageEntry>>?>,
    openLink: MutableState<LanguageEntry?>,
) {
    Column(Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(
                onClick = { if (section != null) selectedSection.value = null else onClose() },
                modifier = Modifier.focusHighlight(),
            ) { Text("\u2190 Back") }
            Text(section?.name ?: "MTA", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        }
        if (section == null) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(languages) { language ->
                    FilterChip(
                        selected = language == selectedLanguage.value,
                        onClick = { selectedLanguage.value = language },
                        label = { Text(language) },
                        modifier = Modifier
                            .focusRequester(CameraListScreen.getOrCreateState(language, listStates))
                            .focusHighlight(),
                    )
                }
            }
        }
        when {
            feed.value == null -> Text("Loading\u2026", color = MaterialTheme.colorScheme.secondary)
            section != null -> LazyVerticalGrid(
                columns = GridCells.Adaptive(230.dp),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(6.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                items(section.videos) { video -> ProgrammeCard(video.name, "", video.logo) { onPlayVideo(video) } }
            }
            else -> drawProgrammeSection(
                page,
                onPlayLive,
                { name -> selectedSection.value = name },
                { video, _ -> onPlayVideo(video) },
                { link -> openLink.value = link },
                onPlayVideo,
            )
        }
    }
}
