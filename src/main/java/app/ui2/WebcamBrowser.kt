package app.ui2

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Cam
import app.feed.CountryInfo
import app.feed.DestinationCatalog
import app.ui2.CameraListScreen.ColoredText
import app.ui2.CameraListScreen.NumberedLabel
import coil3.compose.AsyncImage
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The webcams screen of CameraListScreen.WebcamSheet: a rail of filters (all, recent,
 * favourites and the catalog's categories), the picked cam with its place and local time, the
 * country chips and the cams in their sections. Each filter chip registers its focus requester
 * in [focusRequesters] under its id, so the sheet can focus the active one.
 */
@Composable
fun WebcamsScreenContent(
    statusBarHeight: Float,
    onBack: () -> Unit,
    focusRequesters: LinkedHashMap<String, FocusRequester>,
    catalog: List<Cam>,
    selected: Cam?,
    catFilter: String,
    packFilter: String?,
    isTv: Boolean,
    filtered: List<Cam>,
    country: String?,
    presentCompanies: List<Pair<CountryInfo, Int>>,
    groups: List<Pair<String, List<Cam>>>,
    openWebView: (Cam) -> Unit,
    countryObj: CountryInfo?,
    clock: ZonedDateTime,
    onCat: (String) -> Unit,
    onPack: (String?) -> Unit,
    onOpen: (Cam) -> Unit,
    favorites: Set<String>,
    onFav: (String) -> Unit,
) {
    val filters = listOf("all" to "All (${catalog.size})", "recent" to "Recent", "favorites" to "Favorites") +
        DestinationCatalog.categories
    Row(
        modifier = Modifier.fillMaxSize().padding(start = 16.dp, top = (statusBarHeight + 24f).dp, end = 20.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The filter rail.
        Column(
            modifier = Modifier.width(if (isTv) 200.dp else 150.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            TextChip("\u2190 Back", false, Modifier, onBack)
            for ((id, label) in filters) {
                TextChip(label, id == catFilter, Modifier.focusRequester(CameraListScreen.getOrCreateState(id, focusRequesters))) { onCat(id) }
            }
        }
        Column(Modifier.weight(1f).fillMaxSize(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            if (selected != null) {
                Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    AsyncImage(
                        model = "https://i.ytimg.com/vi/${selected.youtube}/mqdefault.jpg",
                        contentDescription = null,
                        modifier = Modifier.width(if (isTv) 300.dp else 200.dp).aspectRatio(16f / 9f).clip(cardShape)
                            .background(MaterialTheme.colorScheme.surfaceVariant),
                        contentScale = ContentScale.Crop,
                    )
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        Text(selected.name, fontSize = 22.sp, fontWeight = FontWeight.Bold, color = Color.White, maxLines = 2, overflow = TextOverflow.Ellipsis)
                        // The cam's city, else its country's region.
                        val place = selected.city.ifEmpty { countryObj?.region.orEmpty() }
                        Text(
                            "${DestinationCatalog.flagEmoji(selected.country)}  " + listOf(place, countryObj?.name.orEmpty()).filter { it.isNotEmpty() }.joinToString(", "),
                            color = Color.White.copy(alpha = 0.85f),
                        )
                        if (countryObj != null) {
                            // The time where the cam is.
                            val local = runCatching { clock.withZoneSameInstant(ZoneId.of(countryObj.timezone)) }.getOrDefault(clock)
                            Text("Local time " + local.format(DateTimeFormatter.ofPattern("HH:mm")), color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            ColoredText(icon = Icons.Filled.PlayArrow, text = "Full screen", onClick = { openWebView(selected) })
                            ColoredText(
                                icon = Icons.Filled.Star,
                                text = if (selected.id in favorites) "Favorite" else "Add to favorites",
                                selected = selected.id in favorites,
                                onClick = { onFav(selected.id) },
                            )
                        }
                    }
                }
            }
            // Country chips, with how many cams each has under the current filter.
            if (presentCompanies.size > 1) {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    item { TextChip("All countries", country == null && packFilter == null, Modifier) { onPack(null) } }
                    items(presentCompanies) { (info, count) ->
                        NumberedLabel("${DestinationCatalog.flagEmoji(info.code)} ${info.name}", count, info.code == country, Modifier) { onPack(info.code) }
                    }
                }
            }
            if (filtered.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        when (catFilter) {
                            "favorites" -> "No favorites yet. Pick a cam and press Add to favorites."
                            "recent" -> "The cams you watch show up here."
                            else -> "No cams here."
                        },
                        color = Color.White.copy(alpha = 0.8f),
                    )
                }
            } else {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
                    for ((title, cams) in groups) {
                        item(key = "h:$title") {
                            Text(title, fontWeight = FontWeight.Bold, color = Color.White, modifier = Modifier.padding(top = 8.dp))
                        }
                        items(cams, key = { "c:$title:${it.id}" }) { cam ->
                            CameraListScreen.VideoCard(cam, cam.id == selected?.id, cam.id in favorites, Modifier.fillMaxWidth()) { onOpen(cam) }
                        }
                    }
                }
            }
        }
    }
}

/** A one-line chip of the rail; the active one is filled with the accent colour. */
@Composable
private fun TextChip(text: String, active: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val colors = ThemeManager.currentTheme()
    Text(
        text,
        modifier = modifier
            .focusHighlight(PillShape)
            .clip(PillShape)
            .background(if (active) colors.accent else colors.surface)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        color = colors.onBackground,
        fontSize = 14.sp,
        maxLines = 1,
    )
}

