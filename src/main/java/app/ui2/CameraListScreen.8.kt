package app.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.feed.Channel
import app.feed.FeedConfig
import app.feed.LanguageEntry
import app.feed.LiveTv
import app.feed.Page
import app.feed.Programme
import app.feed.SelectableChannel
import h0.q_2

@JvmField
var defaultLanguage: String = "Urdu"

@JvmField
var defaultSection: String? = null

@Composable
fun drawProgrammeSection(
    page: Page,
    onPlayLive: (Channel) -> Unit,
    onOpenSection: (String) -> Unit,
    onPlayVideo: (Channel, List<Channel>) -> Unit,
    onOpenLink: (LanguageEntry) -> Unit,
    onPlaySermon: (Channel) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        programmeSectionItems(page, onPlayLive, onOpenSection, onPlayVideo, onOpenLink, onPlaySermon)
    }
}

@Composable
fun drawFilteredList(
    allChannels: List<String>,
    selectedProgrammes: Set<String>,
    onBack: () -> Unit,
    onResult: (Set<String>) -> Unit
) {
    // An empty selection means everything is selected
    var selected by remember { mutableStateOf(selectedProgrammes.ifEmpty { allChannels.toSet() }) }
    // Selections missing from allChannels are listed after it, sorted, so they can still be
    // unchecked; e.g. allChannels [Urdu, English] with selection {Arabic} lists Urdu, English,
    // Arabic.
    val sorted = allChannels + (selectedProgrammes - allChannels.toSet()).sorted()
    // Extra selections outside allChannels don't affect this; with an empty allChannels it is
    // always true.
    val allSelected = selected.containsAll(allChannels)

    AlertDialog(
        onDismissRequest = onBack,
        confirmButton = {
            TextButton(onClick = { onResult(if (allSelected) emptySet() else selected) }) {
                Text("OK")
            }
        },
        dismissButton = {
            TextButton(onClick = { selected = if (allSelected) emptySet() else allChannels.toSet() }) {
                Text(if (allSelected) "Clear" else "Select all")
            }
        },
        title = { Text("Languages") },
        text = {
            LazyColumn {
                items(sorted) { option ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(
                            checked = option in selected,
                            onCheckedChange = { checked ->
                                selected = if (checked) selected + option else selected - option
                            }
                        )
                        Text(option)
                    }
                }
            }
        }
    )
}

@Composable
fun drawThemedContent(content: @Composable () -> Unit) {
    val density = LocalDensity.current
    // The density read outside the theme is provided again, so content sees that same value.
    MaterialTheme(colorScheme = createColorScheme(AppColors.colors())) {
        CompositionLocalProvider(LocalDensity provides density) {
            content()
        }
    }
}

@Composable
fun ChannelBrowserScreen(
    onClose: () -> Unit,
    onPlayLive: (Channel) -> Unit,
    onPlayVideo: (Channel) -> Unit
) {
    val context = LocalContext.current
    val feed = remember { mutableStateOf<Pair<List<Channel>, List<LanguageEntry>>?>(null) }
    LaunchedEffect(Unit) {
        feed.value = loadFeed(context)
    }
    // Seeded once from the shared defaults; later changes to them don't reach an open screen.
    val selectedLanguage = remember { mutableStateOf(defaultLanguage) }
    val selectedSection = remember { mutableStateOf(defaultSection) }
    val openLink = remember { mutableStateOf<LanguageEntry?>(null) }
    val listStates = remember { LinkedHashMap<String, q_2>() }

    val channels: List<Channel> = feed.value?.first ?: emptyList()
    // Until the feed loads, the default links are used and channels stay empty.
    val links: List<LanguageEntry> = feed.value?.second ?: FeedConfig.defaultLinks

    // Urdu is always offered and sorted first, the rest alphabetically; the list is recomputed
    // only when the feed changes.
    val languages = remember(feed.value) {
        (channels.map { FeedConfig.videoLanguage(it) } +
            links.mapNotNull { it.language } +
            LiveTv.channels.mapNotNull { it.language })
            .toSet()
            .plus("Urdu")
            .sortedWith(compareBy<String>({ it != "Urdu" }, { it }))
    }

    val page = remember(feed.value, selectedLanguage.value) {
        buildProgrammeSections(channels, links, selectedLanguage.value)
    }

    // "Friday Sermons" is built from page.sermons rather than looked up; any other name missing
    // from the current page, such as after a language change, yields null.
    val section = selectedSection.value?.let { name ->
        if (name != "Friday Sermons") {
            page.programmes.firstOrNull { it.name == name }
        } else {
            Programme("Friday Sermons", page.sermons)
        }
    }

    // Back leaves an open section first, then closes the screen
    BackHandler {
        if (selectedSection.value != null) {
            selectedSection.value = null
        } else {
            onClose()
        }
    }

    // Makes sure a list-state entry exists under the open section's name, or under the language
    // when no section is open.
    LaunchedEffect(feed.value != null, selectedSection.value, selectedLanguage.value) {
        getOrCreateState(selectedSection.value ?: selectedLanguage.value, listStates)
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        ChannelBrowserContent(
            section,
            listStates,
            onPlayVideo,
            languages,
            page,
            onPlayLive,
            onClose,
            selectedSection,
            selectedLanguage,
            feed,
            openLink
        )
    }

    val link = openLink.value
    if (link != null) {
        LinkViewerDialog(link.url, link.title, { openLink.value = null }, "MTA")
    }
}

private fun buildProgrammeSections(
    allChannels: List<Channel>,
    links: List<LanguageEntry>,
    language: String
): Page {
    // When ids repeat, the first channel with that id is kept.
    val langFiltered = allChannels.filter { FeedConfig.videoLanguage(it) == language }.distinctBy { it.id }

    // Strips the "MTA " prefix and matches "Friday Sermon" case-insensitively, so "MTA Friday
    // Sermons" lands here; a missing or blank programme never does.
    val (fridayChannels, regularChannels) = langFiltered.partition {
        val label = it.programme?.removePrefix("MTA ") ?: ""
        label.ifBlank { "Programmes" }.startsWith("Friday Sermon", ignoreCase = true)
    }

    val nameOrder = Comparator<String> { x, y -> x.compareTo(y, ignoreCase = true) }
    // Uses the same label rule as the partition: a null or blank programme after prefix removal
    // groups as "Programmes".
    val programmes = regularChannels
        .groupBy { it.programme?.removePrefix("MTA ")?.ifBlank { null } ?: "Programmes" }
        .map { (name, list) -> Programme(name, list.sortedWith(FeedConfig.channelComparator)) }
        .sortedWith(compareBy(nameOrder) { it.name })

    // The sort is stable, so channels in the chosen language move first and the rest keep their
    // order.
    val liveTvSorted = LiveTv.channels.sortedWith(compareBy<Channel> { it.language != language })

    // Links for the chosen language come first, then links with no language.
    val filteredLangs = links.filter { it.language == language } + links.filter { it.language == null }

    return Page(
        liveTvAll = liveTvSorted,
        sermons = fridayChannels.sortedWith(FeedConfig.channelComparator),
        programmes = programmes,
        languages = filteredLangs
    )
}

/**
 * Each key gets one entry, created on first use and reused afterwards.
 */
fun getOrCreateState(key: String, map: MutableMap<String, q_2>): q_2 =
    map.getOrPut(key) { q_2() }

@Composable
fun drawSearchResults(
    playlist: List<SelectableChannel>,
    initialSelected: ArrayList<String>,
    onBack: () -> Unit,
    onResult: (List<String>) -> Unit
) {
    // The query survives recreation, but the selection restarts from initialSelected.
    var query by rememberSaveable { mutableStateOf("") }
    val selected = remember { mutableStateOf<List<String>>(initialSelected) }
    // An empty playlist never shows "All" as checked.
    val allSelected = playlist.isNotEmpty() && selected.value.size == playlist.size
    val idToChannel = playlist.associateBy { it.id }
    val selectedChannels = selected.value.mapNotNull { idToChannel[it] }
    val unselectedChannels = playlist.filter { it.id !in selected.value }
    // Selected channels come first in selection order; ids not in the playlist stay in the result
    // but aren't shown.
    val ordered = selectedChannels + unselectedChannels
    // The query only narrows what is shown; "All" still acts on the whole playlist.
    val filtered = ordered.filter { channel ->
        query.isBlank() || channel.name.contains(query.trim(), ignoreCase = true)
    }

    AlertDialog(
        onDismissRequest = onBack,
        confirmButton = {
            TextButton(onClick = { onResult(selected.value) }) {
                Text("OK")
            }
        },
        dismissButton = {
            TextButton(onClick = onBack) {
                Text("Cancel")
            }
        },
        title = { Text("Channels") },
        text = {
            Column {
                OutlinedTextField(value = query, onValueChange = { query = it }, singleLine = true)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(
                        checked = allSelected,
                        onCheckedChange = { checked ->
                            selected.value = if (checked) playlist.map { it.id } else emptyList()
                        }
                    )
                    Text("All")
                }
                LazyColumn {
                    items(filtered) { channel ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(
                                checked = channel.id in selected.value,
                                onCheckedChange = { checked ->
                                    selected.value = if (checked) {
                                        // Appending keeps the result in the order channels were
                                        // checked.
                                        selected.value + channel.id
                                    } else {
                                        selected.value - channel.id
                                    }
                                }
                            )
                            Text(channel.name)
                        }
                    }
                }
            }
        }
    )
}
