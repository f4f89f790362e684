/*
 * Builds the Compose screens of a weather dialog, with its cards, tiles, gauges and overlay
 * dialogs. showWeatherDialog holds all screen state in remembered states and starts effects keyed
 * on the chosen place, the tab and a retry counter. It then hands those states to weatherScreen
 * and to the overlays for adding or removing a place, day details, the UV report, links and
 * articles. Most cards share one look through cardBackground and showCard. The functions at the
 * end wrap several composables in lambda values and invoke them with a Composer supplied by
 * callers that pass the composer themselves.
 */
@file:JvmName("WeatherScreensKt")

package app.ui2

import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.data.ArticleLink
import app.ui.ClockPanelLambda
import app.ui.ComposeContent
import app.feed.DailyForecast
import app.feed.DayDetails
import app.feed.ForecastStrings
import app.feed.HomeTab
import app.feed.HourlyForecast
import app.feed.NewsStory
import app.feed.Place
import app.feed.WeatherAlert
import app.feed.WeatherReport
import app.feed.SelectionStore
import coil3.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Corner shape for full-size cards and lists; tiles, cells and small rows use the 16 dp shape
 * below.
 */
val cornerRadiusLarge = RoundedCornerShape(22.dp)

val cornerRadiusSmall = RoundedCornerShape(16.dp)

/**
 * A fixed 150 dp wide tile for one day. The date label is measured against today, which is the
 * first ten characters of report.now, the same date prefix used throughout this file. In the
 * modifier chain the background and border come before the padding, so the 12 dp padding lies
 * inside the card outline.
 */
@Composable
fun showDayDetails(day: DayDetails, report: WeatherReport) {
    val today = report.now.take(10)

    Column(
        modifier = cardBackground(
            Modifier.width(150.dp).glassShadow(cornerRadiusSmall, 2.dp),
            cornerRadiusSmall,
        )
            .clickable {}
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = day.name, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        Text(
            text = ForecastStrings.dayLabel(day.date, today),
            color = ThemeManager.currentTheme().muted,
            fontSize = 12.sp,
        )
        WeatherBackgrounds.StatusIndicator(day.code, day.isDay, 44.dp, Modifier.padding(vertical = 2.dp))
        Text(text = "${day.temperature}\u00b0", fontSize = 28.sp, fontWeight = FontWeight.SemiBold)
        Text(
            text = "Feels " + day.feelsLike,
            color = ThemeManager.currentTheme().onSurfaceVariant,
            fontSize = 12.sp,
        )
        Text(
            text = ForecastStrings.conditionText(day.code),
            color = ThemeManager.currentTheme().onSurfaceVariant,
            fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = "\u2614 ${day.rainChance}%",
            color = ThemeManager.currentTheme().accent,
            fontSize = 13.sp,
        )
    }
}

/**
 * The radar is shown in a WebView created by RadarViewLoader, with the surface colour painted
 * behind it. The loader is handed the failed state, and once that state is true a text message
 * replaces the view.
 */
@Composable
fun showRadarMap(
    place: Place,
    dark: Boolean,
    modifier: Modifier,
    onReady: (WebView) -> Unit = {},
) {
    // Keyed on the coordinates, so choosing another place starts with a fresh false state and
    // tries the radar again, even if the last place failed.
    val failed = remember(place.latitude, place.longitude) { mutableStateOf(false) }
    val background = ThemeManager.currentTheme().surface

    Box(modifier = modifier.background(background)) {
        if (failed.value) {
            Text(
                text = "The radar can't be shown on this device.",
                modifier = Modifier.align(Alignment.Center).padding(16.dp),
                color = ThemeManager.currentTheme().onSurfaceVariant,
            )
        } else {
            // Recreate the view whenever the place or the theme changes
            key(place.latitude, place.longitude, dark) {
                // The update block is empty, so nothing is pushed into a view that already exists.
                // Every change of place or theme goes through the key above, which disposes the
                // old view and runs the factory again.
                AndroidView(
                    factory = { context -> RadarViewLoader(place, dark, background, onReady, failed).invoke(context) },
                    modifier = Modifier.fillMaxSize(),
                    update = {},
                )
            }
        }
    }
}

/**
 * A gradient in the primary and background colours sits behind a centred glyph, so the card is
 * never empty.
 */
@Composable
fun showVideoCard(
    video: NewsStory,
    modifier: Modifier,
) {
    Box(
        modifier = modifier.background(
            Brush.linearGradient(listOf(ThemeManager.currentTheme().primary, ThemeManager.currentTheme().background)),
        ),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = "\ud83d\udcf0", fontSize = 34.sp)
        // The image is drawn last, fills the box and is cropped. Once it loads it covers the
        // glyph, and when the image text is blank only the placeholder shows.
        if (!video.image.isBlank()) {
            AsyncImage(
                model = video.image,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * Feeds SunPathArc with the share of the span from start to end that has passed. For example,
 * start 06:00 (360), end 18:00 (1080) and now 12:00 (720) give (720 - 360) / 720 = 0.5. The value
 * is not clamped, so a time before start gives a negative share and a time after end gives more
 * than 1. A too-short now string becomes -1 minutes, which also yields a negative share.
 */
@Composable
fun showDayProgress(now: String, start: String, end: String) {
    val nowMin = timeToMinutes(now)
    val startMin = timeToMinutes(start)
    val endMin = timeToMinutes(end)
    // Share of the span from start to end that has passed; -1 when the times are unknown
    val progress = if (startMin >= 0 && endMin > startMin) {
        (nowMin - startMin).toFloat() / (endMin - startMin)
    } else {
        -1f
    }
    SunPathArc(progress = progress, modifier = Modifier.size(width = 150.dp, height = 70.dp))
}

/**
 * Reads the hour and minute from fixed character positions 11–12 and 14–15, so the input must use
 * that exact layout. For example, a 16-character value with 07 at the hour spot and 30 at the
 * minute spot gives 7 × 60 + 30 = 450. A string shorter than 16 characters returns -1, and callers
 * check for that value.
 */
fun timeToMinutes(time: String): Int {
    if (time.length < 16) return -1
    val hour = time.substring(11, 13).toInt()
    val minute = time.substring(14, 16).toInt()
    return hour * 60 + minute
}

/**
 * Lists the daily forecast rows inside one card. The expanded form passes 7 days to dailyItems and
 * the compact form passes 3. The same date prefix of report.now is given as today.
 */
@Composable
fun showHourlyToggle(
    report: WeatherReport,
    expanded: Boolean,
    onSelectDay: (String) -> Unit,
) {
    val today = report.now.take(10)
    val count = if (expanded) 7 else 3

    LazyColumn(
        modifier = cardBackground(Modifier.fillMaxSize(), cornerRadiusLarge),
        contentPadding = PaddingValues(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        dailyItems(report, count, onSelectDay, today)
    }
}

/**
 * Opens a section dialog with today's hourly UV values. Hours with a UV of 0 are dropped, so a day
 * with no sun gives an empty list to UvHourList.
 */
@Composable
fun showUvReport(
    report: WeatherReport,
    onClose: () -> Unit,
) {
    val hours = report.hoursOnDay(report.now.take(10)).filter { it.uv > 0 }

    showSectionCard(
        title = "\ud83d\udd06 UV report \u00b7 today",
        onClose = onClose,
    ) {
        UvHourList(report, hours)
    }
}

/**
 * Three states: null shows a spinner, an empty list shows a message, and any other list is shown
 * as a grid with 4 columns when expanded or 2 otherwise.
 */
@Composable
fun showWeatherVideos(
    videos: List<NewsStory>?,
    expanded: Boolean,
    onSelect: (NewsStory) -> Unit,
) {
    when {
        videos == null -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = ThemeManager.currentTheme().accent)
            }
        }

        videos.isEmpty() -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = "No weather videos right now. Please look again later.",
                    color = ThemeManager.currentTheme().onSurfaceVariant,
                )
            }
        }

        else -> {
            val columns = if (expanded) 4 else 2
            LazyColumn(
                modifier = cardBackground(Modifier.fillMaxSize(), cornerRadiusLarge),
                contentPadding = PaddingValues(14.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                videoGridItems(videos, columns, onSelect)
            }
        }
    }
}

/**
 * A full-screen dialog that ignores the platform's default width and insets, so DialogPanel
 * controls the whole window. The focus request runs once when the dialog enters composition, which
 * gives the panel focus as soon as it opens. Dismissing by back or outside touch calls onClose.
 */
@Composable
fun showSectionCard(
    title: String,
    onClose: () -> Unit,
    content: @Composable () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false, usePlatformInsets = false),
    ) {
        DialogPanel(content, title, focusRequester, onClose)
    }
}

/**
 * Adapts a content function of the form (Composer, Int) to a composable slot by calling it with
 * currentComposer and 0. The wrapper below casts this value to ComposableLambda and invokes it
 * with the caller's composer; the caller's changed flags are not forwarded and 0 is passed
 * instead.
 */
private val sectionCardContent: @Composable (String, () -> Unit, (Composer, Int) -> Any?) -> Unit =
    { title, onClose, content -> showSectionCard(title, onClose) { content(androidx.compose.runtime.currentComposer, 0) } }

/** [showSectionCard] for callers that pass the composer themselves; the content arrives as a Function2. */
@JvmName("showSectionCardWith")
fun showSectionCard(title: String, onClose: () -> Unit, content: (Composer, Int) -> Any?, composer: Composer, changed: Int) {
    (sectionCardContent as ComposableLambda).invoke(title, onClose, content, composer, 0)
}

/**
 * Root of the weather dialog. Each piece of screen and overlay state is remembered here and passed
 * down, so the child composables stay stateless. Only selection and tabName survive recreation.
 */
@Composable
fun showWeatherDialog(onClose: () -> Unit) {
    // Each new value from the place flow restarts loadStateCoroutine through the effect below,
    // which receives the state that holds the device location.
    val updates by SelectionStore.status.place.collectAsState()
    val currentPlace = remember { mutableStateOf<Place?>(null) }
    val places = remember { mutableStateOf(ForecastStrings.savedPlaces()) }
    // Holds an index into allPlaces, not into the saved list. When the device location is known,
    // index 0 is that location and saved places start at 1.
    val selection = rememberSaveable { mutableIntStateOf(0) }
    val report = remember { mutableStateOf<WeatherReport?>(null) }
    val news = remember { mutableStateOf<List<NewsStory>>(emptyList()) }
    val videos = remember { mutableStateOf<List<NewsStory>?>(null) }
    val loading = remember { mutableStateOf(true) }
    val failed = remember { mutableStateOf(false) }
    // A counter. Any change to it restarts the loading effect even when the place stays the same;
    // scheduleRefresh receives it too.
    val retry = remember { mutableIntStateOf(0) }
    val addingPlace = remember { mutableStateOf(false) }
    // Pair of title (first) and url (second), as read back when showLinkSection is opened below.
    val link = remember { mutableStateOf<Pair<String, String>?>(null) }
    val selectedDay = remember { mutableStateOf<String?>(null) }
    val uvOpen = remember { mutableStateOf(false) }
    val removing = remember { mutableStateOf<Place?>(null) }
    val article = remember { mutableStateOf<ArticleLink?>(null) }
    // Stored as the enum name so rememberSaveable can save it as a String. valueOf turns it back
    // into a HomeTab on each composition.
    val tabName = rememberSaveable { mutableStateOf(HomeTab.entries.first().name) }
    val tab = HomeTab.valueOf(tabName.value)

    LaunchedEffect(updates) { loadStateCoroutine(currentPlace) }

    // The device location comes first, followed by the saved places that differ from it
    val allPlaces = listOfNotNull(currentPlace.value) + places.value.filter { place ->
        val here = currentPlace.value
        // Drops a saved place that samePlace matches with the device location, so the same place
        // is not listed twice.
        here == null || !ForecastStrings.samePlace(here, place)
    }
    val lastIndex = allPlaces.size - 1
    // Clamps a stale selection after the list shrinks. With 3 places a selection of 5 becomes 2.
    // With no places the range is 0..0, index is 0 and place is null.
    val index = selection.intValue.coerceIn(0, if (lastIndex < 0) 0 else lastIndex)
    val place = allPlaces.getOrNull(index)
    // The first index that belongs to a saved place rather than the device location.
    val firstSavedIndex = if (currentPlace.value != null) 1 else 0

    // LaunchedEffect cancels the running load and starts a new one whenever the coordinates or the
    // retry count change. ChannelLoader is handed the loading, failed, retry, report and news
    // states.
    LaunchedEffect(place?.latitude, place?.longitude, retry.intValue) {
        ChannelLoader(place, loading, failed, retry, report, news).load()
    }
    // Runs again for each new tab, with the videos state.
    LaunchedEffect(tab) { VideoListLoader(tab, videos).load() }
    // Started once for the life of this composition; it is handed the retry counter.
    LaunchedEffect(Unit) { scheduleRefresh(retry) }

    val openArticle = article.value
    // An open article replaces the whole screen. Because this return comes before the BackHandler
    // and the focus effect below, neither is active while the article is shown. The focus effect
    // also leaves composition, so it requests focus again when the article is closed.
    if (openArticle != null) {
        ArticleReader(openArticle.url, openArticle.title, onClose = { article.value = null })
        return
    }

    // Back presses go to StateUpdateAction with the tab, onClose and the link, day, UV and tab
    // states, instead of closing the dialog straight away.
    BackHandler { StateUpdateAction(tab, onClose, link, selectedDay, uvOpen, tabName, 1).invoke() }

    // Screens of 840 dp or wider use the wide layouts passed down below.
    val wide = LocalConfiguration.current.screenWidthDp >= 840
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    val loaded = report.value
    // A report is shown only when samePlace matches it to the selected place. This keeps the
    // previous place's data off screen while the new place is still loading.
    val shownReport = if (loaded != null && place != null && ForecastStrings.samePlace(loaded.place, place)) {
        loaded
    } else {
        null
    }
    // The device location at index 0 cannot be removed; any saved place can.
    val canRemove = place != null && index >= firstSavedIndex

    // Text without an explicit colour inside the screen picks up the onBackground colour from this
    // provider.
    CompositionLocalProvider(LocalContentColor provides ThemeManager.currentTheme().onBackground) {
        weatherScreen(
            shownReport, wide, place, index, firstSavedIndex, tab, focusRequester, tabName, onClose,
            allPlaces, selection, canRemove, report, news, addingPlace, retry, removing, loading, failed,
            link, uvOpen, selectedDay, videos, article,
        )
    }

    // The add-place search dialog. onPlaceAdded receives the first saved index and the states it
    // may change: selection, report, news and the saved places.
    if (addingPlace.value) {
        showNotice(
            onDismiss = { addingPlace.value = false },
            onAdd = { added ->
                onPlaceAdded(added, firstSavedIndex, addingPlace, currentPlace, selection, report, news, places)
            },
        )
    }

    // Read once, so the dialog and its buttons all work on the same place even if the state
    // changes during this pass.
    val toRemove = removing.value
    if (toRemove != null) {
        AlertDialog(
            onDismissRequest = { removing.value = null },
            confirmButton = { RemovePlaceButton(toRemove, places, removing, report, news, selection) },
            dismissButton = { CancelButton(onClick = { removing.value = null }) },
            title = { RemovePlaceTitle(toRemove) },
            text = ScreenActionLambda(12) as @Composable () -> Unit,
        )
    }

    // Day details and the UV report open only over a report that matches the selected place. Both
    // can be open at the same time.
    if (shownReport != null) {
        val day = selectedDay.value
        if (day != null) {
            showPrecipitationSection(shownReport, day, onClose = { selectedDay.value = null })
        }
        if (uvOpen.value) {
            showUvReport(shownReport, onClose = { uvOpen.value = false })
        }
    }

    // Title and url are passed in swapped order to match showLinkSection's url-first parameters.
    val openLink = link.value
    if (openLink != null) {
        showLinkSection(openLink.second, openLink.first, onClose = { link.value = null })
    }
}

/**
 * Moves the selection to another place index. Choosing the current index returns early, so the
 * loaded report is kept. Otherwise the index is saved under "selected" when prefs exist. Report
 * and news are then cleared, so the screen shows no data until the loading effect keyed on the new
 * coordinates fills them again.
 */
fun selectTab(
    selection: MutableIntState,
    report: MutableState<WeatherReport?>,
    news: MutableState<List<NewsStory>>,
    index: Int,
) {
    if (index == selection.intValue) return
    selection.intValue = index
    ForecastStrings.prefs?.edit()?.putInt("selected", index)?.apply()
    report.value = null
    news.value = emptyList()
}

/**
 * The WebView, loading and failed states are remembered outside the Dialog. They therefore live as
 * long as this section and are handed to WebLinkRow, which shows the page.
 */
@Composable
fun showLinkSection(
    url: String,
    title: String,
    onClose: () -> Unit,
) {
    val webView = remember { mutableStateOf<WebView?>(null) }
    val loading = remember { mutableStateOf(true) }
    val failed = remember { mutableStateOf(false) }

    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        WebLinkRow(onClose, webView, url, title, failed, loading)
    }
}

/**
 * One row per day for up to 7 days, each with a bar placed on a scale shared by the whole week.
 * The scale runs from the lowest low to the highest high. For example, lows down to 10 and highs
 * up to 25 give low = 10 and range = 15. If every value is equal the span is 0 and the range is
 * raised to 1, so the scale never has zero width.
 */
@Composable
fun showDailyForecast(report: WeatherReport) {
    val days = report.days.take(7)
    // minOf and maxOf throw on an empty list, so an empty forecast draws nothing.
    if (days.isEmpty()) return

    val today = report.now.take(10)
    val low = days.minOf { it.low }
    val high = days.maxOf { it.high }
    val span = high - low
    val range = if (span < 1) 1f else span.toFloat()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        days.forEach { day ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Today's row says "Today". Other rows take the first three characters of
                // dayLabel, called with an empty reference date.
                val label = if (day.date == today) "Today" else ForecastStrings.dayLabel(day.date, "").take(3)
                Text(
                    text = label,
                    modifier = Modifier.width(52.dp),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                WeatherBackgrounds.StatusIndicator(day.code, true, 22.dp)
                Text(
                    text = "${day.low}\u00b0",
                    modifier = Modifier.width(36.dp),
                    color = ThemeManager.currentTheme().onSurfaceVariant,
                    fontSize = 13.sp,
                    textAlign = TextAlign.End,
                )
                // The bar takes all the width left between the fixed-width low and high labels.
                Canvas(modifier = Modifier.weight(1f).height(8.dp).padding(horizontal = 8.dp)) {
                    drawTemperatureRange(day, low, range)
                }
                Text(
                    text = "${day.high}\u00b0",
                    modifier = Modifier.width(34.dp),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/**
 * The same card layout as the hourly toggle, but filled by dayListItems, which receives the
 * expanded flag itself.
 */
@Composable
fun showFeelsCard(
    report: WeatherReport,
    expanded: Boolean,
    onSelectDay: (String) -> Unit,
) {
    val today = report.now.take(10)

    LazyColumn(
        modifier = cardBackground(Modifier.fillMaxSize(), cornerRadiusLarge),
        contentPadding = PaddingValues(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        dayListItems(report, onSelectDay, expanded, today)
    }
}

/**
 * A 190 dp tile, the same height as showInfoRow, so it lines up in the observation grid where it
 * shows the last past day. The "Yesterday" heading is fixed text and does not depend on the date.
 */
@Composable
fun showDayRow(
    modifier: Modifier,
    day: DailyForecast,
) {
    val date = day.date

    Column(
        modifier = cardBackground(
            modifier.height(190.dp).glassShadow(cornerRadiusSmall, 2.dp),
            cornerRadiusSmall,
        )
            .clickable {}
            .padding(12.dp),
    ) {
        Text(
            text = "Yesterday",
            color = ThemeManager.currentTheme().onSurfaceVariant,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = ForecastStrings.dayLabel(date, "") + ", " + ForecastStrings.dateText(date),
            color = ThemeManager.currentTheme().muted,
            fontSize = 13.sp,
        )
        // This spacer and the one after the low row share the free height equally, which centres
        // the high and low values in the tile.
        Spacer(Modifier.weight(1f))
        Row(verticalAlignment = Alignment.Bottom) {
            Text(text = "H ", color = Color(0xFF9DB4FF), fontSize = 26.sp, fontWeight = FontWeight.SemiBold)
            Text(text = "${day.high}\u00b0", fontSize = 34.sp, fontWeight = FontWeight.SemiBold)
        }
        Row(verticalAlignment = Alignment.Bottom) {
            Text(text = "L ", color = Color(0xFF9DB4FF), fontSize = 26.sp, fontWeight = FontWeight.SemiBold)
            Text(text = "${day.low}\u00b0", fontSize = 34.sp, fontWeight = FontWeight.SemiBold)
        }
        Spacer(Modifier.weight(1f))
        Text(
            text = ForecastStrings.conditionText(day.code),
            color = ThemeManager.currentTheme().muted,
            fontSize = 11.sp,
            maxLines = 1,
        )
    }
}

/**
 * Formats a rain amount. Inches always show two decimals, so 0.5 becomes "0.50 in". Millimetres
 * below 1 become "Under 1 mm", and larger amounts are cut down to whole millimetres, so 12.7
 * becomes "12 mm". Locale.US keeps a point as the decimal mark on every device.
 */
fun formatRain(amount: Double, inches: Boolean): String {
    if (inches) return String.format(Locale.US, "%.2f in", amount)
    if (amount < 1.0) return "Under 1 mm"
    return "${amount.toInt()} mm"
}

/**
 * Surface colour at 85% opacity; unselected chips use it as their background.
 */
fun getMutedColor(): Color = ThemeManager.currentTheme().surface.copy(alpha = 0.85f)

/**
 * The shared card look: a two-stop gradient of surface and surface variant under a 1 dp border,
 * both drawn in the given shape. The caller's modifier comes first, so size and shadow apply
 * outside the card. Callers add padding after this call, so content sits inside the border.
 */
fun cardBackground(modifier: Modifier, cornerShape: Shape): Modifier {
    val palette = ThemeManager.currentTheme()
    return modifier
        .background(
            Brush.linearGradient(
                listOf(palette.surface.copy(alpha = 0.72f), palette.surfaceVariant.copy(alpha = 0.5f)),
            ),
            cornerShape,
        )
        .border(1.dp, palette.border.copy(alpha = 0.9f), cornerShape)
}

/**
 * A search dialog for adding a place. There is no confirm button: a place is added only when
 * PlaceSearchField calls onAdd. The query survives recreation, but the results and the searching
 * flag start over.
 */
@Composable
fun showNotice(
    onDismiss: () -> Unit,
    onAdd: (Place) -> Unit,
) {
    val query = rememberSaveable { mutableStateOf("") }
    val results = remember { mutableStateOf<List<Place>?>(null) }
    val searching = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { CancelButton(onClick = onDismiss) },
        title = ScreenActionLambda(10) as @Composable () -> Unit,
        text = { PlaceSearchField(onAdd, query, scope, searching, results) },
    )
}

/**
 * Starts a search in the given scope, unless the query is blank or a search is already running.
 */
fun startSearch(
    query: MutableState<String>,
    searching: MutableState<Boolean>,
    results: MutableState<List<Place>?>,
    scope: CoroutineScope,
) {
    // Only one search runs at a time
    if (!query.value.isBlank() && !searching.value) {
        // Set before the coroutine is launched, so a second call in the same frame is refused.
        // searchPlaces receives the flag.
        searching.value = true
        scope.launch { searchPlaces(query, results, searching) }
    }
}

/**
 * A warning card tinted by severity, using one colour for severe alerts and another for the rest.
 * A blank body is left out, and a long one is cut to 4 lines. The detail line is always shown.
 */
@Composable
fun showAlertRow(alert: WeatherAlert) {
    val tint = Color(if (alert.severe) 0xFFB71C1C else 0xFF8D6E00)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .glassShadow(cornerRadiusSmall, 2.dp)
            .background(tint.copy(alpha = 0.55f), cornerRadiusSmall)
            .clickable {}
            .padding(12.dp),
    ) {
        Text(
            text = (if (alert.severe) "\ud83d\udd34 " else "\ud83d\udfe1 ") + alert.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
        if (!alert.body.isBlank()) {
            Text(
                text = alert.body,
                color = Color.White.copy(alpha = 0.9f),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
            )
        }
        Text(text = alert.detail, color = Color.White.copy(alpha = 0.65f), fontSize = 11.sp)
    }
}

/**
 * Fixed 120 × 76 dp canvas; drawGauge paints the value.
 */
@Composable
fun showGauge(value: Float) {
    Canvas(modifier = Modifier.size(width = 120.dp, height = 76.dp)) {
        drawGauge(value)
    }
}

/**
 * A pill-shaped chip. When selected, its colours swap: onBackground becomes the fill and
 * background becomes the text colour.
 */
@Composable
fun showLabel(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Text(
        text = text,
        modifier = Modifier
            .glassShadow(PillShape, 2.dp)
            .background(if (selected) ThemeManager.currentTheme().onBackground else getMutedColor(), PillShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 7.dp),
        color = if (selected) ThemeManager.currentTheme().background else ThemeManager.currentTheme().onBackground,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1,
    )
}

/**
 * Draws the dial for the given degrees, with the four compass letters placed at the box edges on
 * top of it.
 */
@Composable
fun showCompass(degrees: Int) {
    Box(modifier = Modifier.size(84.dp), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawCompass(degrees)
        }
        Text(
            text = "N",
            modifier = Modifier.align(Alignment.TopCenter),
            color = ThemeManager.currentTheme().onSurfaceVariant,
            fontSize = 10.sp,
        )
        Text(
            text = "S",
            modifier = Modifier.align(Alignment.BottomCenter),
            color = ThemeManager.currentTheme().onSurfaceVariant,
            fontSize = 10.sp,
        )
        Text(
            text = "W",
            modifier = Modifier.align(Alignment.CenterStart).padding(start = 2.dp),
            color = ThemeManager.currentTheme().onSurfaceVariant,
            fontSize = 10.sp,
        )
        Text(
            text = "E",
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 2.dp),
            color = ThemeManager.currentTheme().onSurfaceVariant,
            fontSize = 10.sp,
        )
    }
}

/**
 * Opens a section dialog for one forecast day. If the date is not among report.days, nothing is
 * shown.
 */
@Composable
fun showPrecipitationSection(
    report: WeatherReport,
    date: String,
    onClose: () -> Unit,
) {
    val day = report.days.firstOrNull { it.date == date } ?: return
    val today = report.now.take(10)

    showSectionCard(
        title = ForecastStrings.dayLabel(date, today) + ", " + ForecastStrings.dateText(date),
        onClose = onClose,
    ) {
        DayDetailContent(day, report, date)
    }
}

/**
 * The canvas is 1.35 times as tall as it is wide. For example, a size of 40 dp gives a 40 × 54 dp
 * canvas.
 */
@Composable
fun showRingIndicator(value: Float, size: Dp) {
    Canvas(modifier = Modifier.size(width = size, height = 1.35f * size)) {
        drawRingIndicator(value)
    }
}

/**
 * Fixed 150 × 56 dp canvas for drawSmallGauge.
 */
@Composable
fun showSmallGauge(value: Float) {
    Canvas(modifier = Modifier.size(width = 150.dp, height = 56.dp)) {
        drawSmallGauge(value)
    }
}

/**
 * Fixed 110 × 64 dp canvas; the value stays a Double when passed to drawHumidityGauge.
 */
@Composable
fun showHumidityGauge(value: Double) {
    Canvas(modifier = Modifier.size(width = 110.dp, height = 64.dp)) {
        drawHumidityGauge(value)
    }
}

/**
 * Places the header and the tab chips in one of two layouts, chosen by screen width. The callbacks
 * and the here flag pass straight through to the ClockPanelLambda instances.
 */
@Composable
fun showExpandableCard(
    place: Place?,
    here: Boolean,
    tab: HomeTab,
    wide: Boolean,
    focusRequester: FocusRequester,
    onSelectTab: (HomeTab) -> Unit,
    onClose: () -> Unit,
    onOpen: (() -> Unit)?,
) {
    // Both header and tabs are built once here, so the two layouts below share the same contents.
    // The first commit's tab chips and header: ClockPanelLambda kinds 3 and 4.
    val tabs: @Composable () -> Unit = { ClockPanelLambda(tab, wide, focusRequester, onSelectTab, 3).invoke(currentComposer, 0) }
    val header: @Composable () -> Unit = { ClockPanelLambda(onClose, onOpen, place, here).invoke(currentComposer, 0) }

    // Wide screens put the tabs beside the header, narrow ones below it
    if (wide) {
        // The header gets weight 1, so the tabs keep their natural width at the end of the row.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.weight(1f)) {
                header()
            }
            tabs()
        }
    } else {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            header()
            tabs()
        }
    }
}

/**
 * The large current-conditions block: temperature and icon, the condition text and a feels-like
 * line. The weight spacer pushes the rain summary, the clothing advice and the update time to the
 * bottom of the given height.
 */
@Composable
fun showCurrentConditions(
    report: WeatherReport,
    modifier: Modifier,
    onRainClick: () -> Unit,
) {
    val current = report.current
    val today = report.today

    Column(modifier = modifier.padding(horizontal = 6.dp, vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "${current.temperature}\u00b0",
                fontSize = 104.sp,
                fontWeight = FontWeight.Thin,
                lineHeight = 104.sp,
            )
            Spacer(Modifier.width(8.dp))
            WeatherBackgrounds.StatusIndicator(current.code, current.day, 112.dp)
        }
        Text(
            text = ForecastStrings.conditionText(current.code),
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The high and low part is left out when the report has no entry for today.
        val range = if (today != null) " \u00b7 H ${today.high}\u00b0 \u00b7 L ${today.low}\u00b0" else ""
        Text(
            text = "Feels like " + current.feelsLike + "\u00b0" + range,
            color = ThemeManager.currentTheme().onSurfaceVariant,
            fontSize = 15.sp,
            maxLines = 1,
        )
        Spacer(Modifier.weight(1f))
        // The rain row appears only when there is a summary. Tapping it calls onRainClick.
        val rain = report.precipitationSummary()
        if (rain != null) {
            Row(
                modifier = cardBackground(
                    Modifier.fillMaxWidth().glassShadow(PillShape, 2.dp),
                    PillShape,
                )
                    .clickable(onClick = onRainClick)
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A summary starting with "No " gets one glyph, and any other summary gets the
                // other.
                Text(text = if (rain.startsWith("No ")) "\ud83c\udf02" else "\u2602\ufe0f", fontSize = 15.sp)
                Text(
                    text = "  " + rain,
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(text = "\u203a", color = ThemeManager.currentTheme().onSurfaceVariant, fontSize = 18.sp)
            }
        }
        Text(
            text = "\ud83d\udc55 " + report.clothingAdvice(),
            modifier = Modifier.padding(top = 6.dp),
            color = ThemeManager.currentTheme().onSurfaceVariant,
            fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = "Updated " + ForecastStrings.localTime(report.now) + " local time",
            modifier = Modifier.padding(top = 2.dp),
            color = ThemeManager.currentTheme().muted,
            fontSize = 11.sp,
        )
    }
}

/**
 * Lists the report's own alerts, then warnings derived from the forecast, all passed to homeItems
 * with the stories and callbacks.
 */
@Composable
fun showAlerts(
    report: WeatherReport,
    stories: List<NewsStory>,
    wide: Boolean,
    onSelectTab: (HomeTab) -> Unit,
    onOpenStory: (NewsStory) -> Unit,
    onUvClick: () -> Unit,
) {
    val imperial = report.fahrenheit
    val airQuality = report.airQuality
    val forecastAlerts = ArrayList<WeatherAlert>()

    // Warnings derived from today's and tomorrow's forecast, compared in metric units
    report.days.take(2).forEachIndexed { index, day ->
        val whenText = if (index == 0) "today" else "tomorrow"
        // The thresholds below are metric, so imperial values are converted first. For example, a
        // high of 95°F gives (95 - 32) × 5 / 9.0 = 35.0°C. The integer product is divided by 9.0,
        // so the result keeps its fraction.
        val highC = if (imperial) (day.high - 32) * 5 / 9.0 else day.high.toDouble()
        val lowC = if (imperial) (day.low - 32) * 5 / 9.0 else day.low.toDouble()
        // mph to km/h. For example, 40 mph gives 64.36 km/h, which passes the 60 km/h wind
        // threshold but stays below the severe level of 90.
        val windKmh = if (imperial) day.wind * 1.609 else day.wind.toDouble()
        // Inches to millimetres and centimetres. For example, 1 inch of rain gives 25.4 mm, just
        // above the 25 mm threshold.
        val rainMm = if (imperial) day.rainAmount * 25.4 else day.rainAmount
        val snowCm = if (imperial) day.snow * 2.54 else day.snow

        // Codes 95 to 99 count as thunderstorms and are always severe.
        if (day.code in 95 until 100) {
            forecastAlerts.add(
                WeatherAlert(
                    "Thunderstorms " + whenText,
                    "Storms are expected " + whenText + ". Stay indoors when you hear thunder.",
                    "From the forecast",
                    true,
                ),
            )
        }
        // Warns from 25 mm and marks the alert severe from 50 mm. The message shows the amount in
        // the report's own unit, with one decimal in inches or rounded millimetres.
        if (rainMm >= 25.0) {
            val amount = if (imperial) {
                String.format(Locale.US, "%.1f in", day.rainAmount)
            } else {
                "${day.rainAmount.roundToInt()} mm"
            }
            forecastAlerts.add(
                WeatherAlert(
                    "Heavy rain " + whenText,
                    "About " + amount + " of rain is expected " + whenText + ".",
                    "From the forecast",
                    rainMm >= 50.0,
                ),
            )
        }
        // Warns from 5 cm of snow and marks the alert severe from 15 cm.
        if (snowCm >= 5.0) {
            val amount = if (imperial) {
                String.format(Locale.US, "%.1f in", day.snow)
            } else {
                "${day.snow.roundToInt()} cm"
            }
            forecastAlerts.add(
                WeatherAlert(
                    "Snow " + whenText,
                    "About " + amount + " of snow is expected " + whenText + ". Roads may be slippery.",
                    "From the forecast",
                    snowCm >= 15.0,
                ),
            )
        }
        val unit = if (imperial) "F" else "C"
        // Heat warning from 32°C, severe from 38°C. The message quotes the high in the report's
        // unit.
        if (highC >= 32.0) {
            forecastAlerts.add(
                WeatherAlert(
                    "Heat " + whenText,
                    "It will reach ${day.high}\u00b0$unit " + whenText + ". Drink water and stay out of the midday sun.",
                    "From the forecast",
                    highC >= 38.0,
                ),
            )
        }
        // Cold warning at -20°C or below, severe at -30°C. For example, a low of -4°F converts to
        // exactly -20.0 and triggers it.
        if (lowC <= -20.0) {
            forecastAlerts.add(
                WeatherAlert(
                    "Extreme cold " + whenText,
                    "It will go down to ${day.low}\u00b0$unit " + whenText + ". Cover your skin outside.",
                    "From the forecast",
                    lowC <= -30.0,
                ),
            )
        }
        if (windKmh >= 60.0) {
            val speedUnit = if (imperial) "mph" else "km/h"
            forecastAlerts.add(
                WeatherAlert(
                    "Strong wind " + whenText,
                    "Winds up to ${day.wind} $speedUnit " + whenText + ".",
                    "From the forecast",
                    windKmh >= 90.0,
                ),
            )
        }
        // Strong sun is checked only for today, with a UV index of 8 or more, and is never marked
        // severe.
        if (index == 0 && day.uv >= 8) {
            forecastAlerts.add(
                WeatherAlert(
                    "Very strong sun today",
                    "The UV index reaches " + day.uv + ". Use sunscreen and a hat.",
                    "From the forecast",
                    false,
                ),
            )
        }
    }
    // A missing index counts as 0 and adds nothing. The !! below is reached only after the index
    // is known to be above 100. Alerts above 150 are marked severe.
    if ((airQuality ?: 0) > 100) {
        val aqi = airQuality!!
        val label = ForecastStrings.airQualityLabel(aqi)
        forecastAlerts.add(
            WeatherAlert(
                "Poor air quality",
                "The air quality index is " + aqi + " (" + label +
                    "). People with breathing problems should stay indoors.",
                "From the forecast",
                aqi > 150,
            ),
        )
    }
    // The report's alerts come first, then the derived ones in day order.
    val allAlerts = report.alerts + forecastAlerts

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        homeItems(allAlerts, wide, stories, report, onSelectTab, onUvClick, onOpenStory)
    }
}

/**
 * One hourly cell. It counts as "Now" when the first 13 characters, which cover the date and the
 * hour, match report.now, so the whole current hour is highlighted. That cell gets a solid primary
 * fill instead of the card gradient.
 */
@Composable
fun showHourCell(
    hour: HourlyForecast,
    report: WeatherReport,
) {
    val isNow = hour.time.take(13) == report.now.take(13)

    Column(
        modifier = Modifier
            .width(76.dp)
            .glassShadow(cornerRadiusSmall, 2.dp)
            .then(
                if (isNow) {
                    Modifier.background(ThemeManager.currentTheme().primary, cornerRadiusSmall)
                } else {
                    cardBackground(Modifier, cornerRadiusSmall)
                },
            )
            .clickable {}
            .padding(horizontal = 4.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = if (isNow) "Now" else hour.formatHour,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
        )
        WeatherBackgrounds.StatusIndicator(hour.code, hour.day, 34.dp)
        Text(text = "${hour.temperature}\u00b0", fontSize = 19.sp, fontWeight = FontWeight.SemiBold)
        Text(
            text = "\u2614 ${hour.rain}%",
            color = ThemeManager.currentTheme().accent,
            fontSize = 11.sp,
        )
    }
}

/**
 * Lists the next 48 hours from nextHours in one card. The date prefix is passed so hourlyItems can
 * compare rows with today.
 */
@Composable
fun showHourlyStrip(report: WeatherReport) {
    val hours = report.nextHours(48)
    val today = report.now.take(10)

    LazyColumn(
        modifier = cardBackground(Modifier.fillMaxSize(), cornerRadiusLarge),
        contentPadding = PaddingValues(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        hourlyItems(hours, today, report)
    }
}

/**
 * A colour scale from light to heavy precipitation, followed by a white dot that marks snow.
 */
@Composable
fun showPrecipLegend() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = "Light", color = ThemeManager.currentTheme().onSurfaceVariant, fontSize = 12.sp)
        Box(
            modifier = Modifier
                .width(110.dp)
                .height(8.dp)
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            Color(0xFF9BE7FF),
                            Color(0xFF1E88E5),
                            Color(0xFF0D47A1),
                            Color(0xFFFFEB3B),
                            Color(0xFFFF5722),
                            Color(0xFFD50000),
                        ),
                    ),
                    RoundedCornerShape(4.dp),
                ),
        )
        Text(text = "Heavy", color = ThemeManager.currentTheme().onSurfaceVariant, fontSize = 12.sp)
        Box(modifier = Modifier.size(10.dp).background(Color.White, CircleShape))
        Text(text = "Snow", color = ThemeManager.currentTheme().onSurfaceVariant, fontSize = 12.sp)
    }
}

/**
 * The WebView and the animating flag are remembered here, so they outlast recompositions of
 * RadarCardContent.
 */
@Composable
fun showRadarCard(
    report: WeatherReport,
    wide: Boolean,
    onOpen: () -> Unit,
) {
    val webView = remember { mutableStateOf<WebView?>(null) }
    val animating = remember { mutableStateOf(true) }

    showCard(
        modifier = Modifier.fillMaxSize(),
        title = "Radar",
    ) {
        RadarCardContent(report, webView, wide, onOpen, animating)
    }
}

/**
 * A month-style grid of up to three weeks: past days show the high they reached, and today and
 * later show the forecast high. If today is missing from the combined past and forecast days,
 * nothing is drawn.
 */
@Composable
fun showWeekCalendar(report: WeatherReport) {
    val today = report.now.take(10)
    val allDays = report.pastDays + report.days
    val todayIndex = allDays.indexOfFirst { it.date == today }
    if (todayIndex < 0) return

    // Start on the Sunday of the previous week
    val start = todayIndex - ((ForecastStrings.calendar(today)?.get(Calendar.DAY_OF_WEEK) ?: 1) - 1) - 7
    // A negative start is clamped to 0, so the first day shown may not be a Sunday. At most 21
    // days are taken. Since start is never above todayIndex, today is always included and the list
    // is never empty.
    val shown = allDays.drop(if (start < 0) 0 else start).take(21)

    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row {
            listOf("S", "M", "T", "W", "T", "F", "S").forEach { label ->
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = ThemeManager.currentTheme().muted,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // Empty cells before the first day move it into its weekday column; they are needed when
        // start was clamped. shown.first() is safe here because shown holds at least today.
        val leading = (ForecastStrings.calendar(shown.first().date)?.get(Calendar.DAY_OF_WEEK) ?: 1) - 1
        val cells = List<DailyForecast?>(leading) { null } + shown
        cells.chunked(7).forEach { week ->
            Row {
                week.forEach { day ->
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        if (day != null) {
                            val isToday = day.date == today
                            // The last two characters are the day of the month, with a leading
                            // zero removed, so "07" becomes "7".
                            val dayNumber = day.date.takeLast(2).trimStart('0')
                            Text(
                                text = dayNumber,
                                modifier = if (isToday) {
                                    Modifier
                                        .background(ThemeManager.currentTheme().accent, CircleShape)
                                        .padding(horizontal = 5.dp)
                                } else {
                                    Modifier
                                },
                                color = if (isToday) ThemeManager.currentTheme().background else ThemeManager.currentTheme().muted,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                            // Compares dates as strings. This orders them correctly for
                            // zero-padded year-first text; days before today get the plain colour.
                            Text(
                                text = "${day.high}\u00b0",
                                color = if (day.date < today) ThemeManager.currentTheme().onBackground else ThemeManager.currentTheme().accent,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                    }
                }
                // Fills a short final week with empty weighted spacers, so its cells keep the same
                // width as the full rows.
                repeat(7 - week.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
        Text(
            text = "Plain: what it reached \u00b7 Coloured: forecast high",
            modifier = Modifier.padding(top = 2.dp),
            color = ThemeManager.currentTheme().muted,
            fontSize = 10.sp,
        )
    }
}

/**
 * A thumbnail cropped to 16:9, then a title of up to three lines and a meta line. The meta line
 * joins the source and the publish time with a dot separator and leaves out whichever is blank.
 */
@Composable
fun showVideoDetails(
    video: NewsStory,
    modifier: Modifier,
    onOpen: () -> Unit,
) {
    Column(
        modifier = modifier
            .glassShadow(cornerRadiusSmall, 2.dp)
            .clickable(onClick = onOpen)
            .padding(4.dp),
    ) {
        showVideoCard(
            video = video,
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(cornerRadiusSmall),
        )
        Text(
            text = video.title,
            modifier = Modifier.padding(top = 6.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
        Text(
            text = listOf(video.source, ForecastStrings.publishedAt(video.published))
                .filter { !it.isBlank() }
                .joinToString(" \u00b7 "),
            color = ThemeManager.currentTheme().muted,
            fontSize = 12.sp,
            maxLines = 1,
        )
    }
}

/**
 * Unlike showWeatherVideos, this list has no empty-state message: an empty list shows a spinner.
 */
@Composable
fun showVideoList(
    videos: List<NewsStory>,
    wide: Boolean,
    onOpen: (NewsStory) -> Unit,
) {
    if (videos.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = ThemeManager.currentTheme().accent)
        }
        return
    }

    // The first story with a picture is featured on top
    val featured = videos.firstOrNull { !it.image.isBlank() } ?: videos.first()
    // List minus removes only the first element equal to featured, so any other equal stories stay
    // in the grid.
    val rest = videos - featured
    // 3 columns on wide screens, 2 otherwise; storyItems receives both the count and the wide
    // flag.
    val columns = if (wide) 3 else 2

    LazyColumn(
        modifier = cardBackground(Modifier.fillMaxSize(), cornerRadiusLarge),
        contentPadding = PaddingValues(14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        storyItems(rest, columns, wide, onOpen, featured)
    }
}

/**
 * A compact card form of the current conditions. The unit letter, F or C, comes from the report's
 * fahrenheit flag and sits raised at the top beside the number. The rain row, clothing advice and
 * update time follow as in showCurrentConditions.
 */
@Composable
fun showCurrentWeather(
    report: WeatherReport,
    modifier: Modifier,
    onRainClick: () -> Unit,
) {
    val current = report.current
    val today = report.today

    Column(modifier = cardBackground(modifier, cornerRadiusLarge).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            WeatherBackgrounds.StatusIndicator(current.code, current.day, 64.dp)
            Spacer(Modifier.width(10.dp))
            Text(text = current.temperature.toString(), fontSize = 76.sp, fontWeight = FontWeight.ExtraLight)
            Text(
                text = "\u00b0" + (if (report.fahrenheit) "F" else "C"),
                modifier = Modifier.align(Alignment.Top).padding(top = 14.dp),
                fontSize = 26.sp,
            )
            Spacer(Modifier.width(14.dp))
            Column {
                Text(
                    text = ForecastStrings.conditionText(current.code),
                    fontSize = 19.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 2,
                )
                Text(
                    text = "Feels " + current.feelsLike,
                    color = ThemeManager.currentTheme().onSurfaceVariant,
                    fontSize = 15.sp,
                )
                if (today != null) {
                    Text(
                        text = "H ${today.high}\u00b0 \u00b7 L ${today.low}\u00b0",
                        color = ThemeManager.currentTheme().onSurfaceVariant,
                        fontSize = 15.sp,
                        maxLines = 1,
                    )
                }
            }
        }
        val rain = report.precipitationSummary()
        if (rain != null) {
            Row(
                modifier = cardBackground(
                    Modifier.padding(top = 8.dp).fillMaxWidth().glassShadow(cornerRadiusSmall, 2.dp),
                    cornerRadiusSmall,
                )
                    .clickable(onClick = onRainClick)
                    .padding(horizontal = 12.dp, vertical = 9.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = if (rain.startsWith("No ")) "\ud83c\udf02" else "\u2602\ufe0f", fontSize = 16.sp)
                Text(
                    text = "  " + rain,
                    modifier = Modifier.weight(1f),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(text = "\u203a", color = ThemeManager.currentTheme().onSurfaceVariant, fontSize = 18.sp)
            }
        }
        Text(
            text = "\ud83d\udc55 " + report.clothingAdvice(),
            modifier = Modifier.padding(top = 8.dp),
            color = ThemeManager.currentTheme().onSurfaceVariant,
            fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Text(
            text = "Updated " + ForecastStrings.localTime(report.now) + " local time",
            modifier = Modifier.padding(top = 4.dp),
            color = ThemeManager.currentTheme().muted,
            fontSize = 11.sp,
        )
    }
}

/**
 * A fixed 190 dp tile: the title, a value with an optional unit, the visual in the weighted middle
 * space, and a one-line caption. An empty unit string leaves out the unit text.
 */
@Composable
fun showInfoRow(
    modifier: Modifier,
    title: String,
    value: String,
    unit: String,
    caption: String,
    visual: @Composable () -> Unit,
) {
    Column(
        modifier = cardBackground(
            modifier.height(190.dp).glassShadow(cornerRadiusSmall, 2.dp),
            cornerRadiusSmall,
        )
            .clickable {}
            .padding(12.dp),
    ) {
        Text(
            text = title,
            color = ThemeManager.currentTheme().onSurfaceVariant,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Row(verticalAlignment = Alignment.Bottom) {
            Text(text = value, fontSize = 28.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            if (unit.isNotEmpty()) {
                Text(
                    text = " $unit",
                    modifier = Modifier.padding(bottom = 4.dp),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f).padding(vertical = 4.dp),
            contentAlignment = Alignment.Center,
        ) {
            visual()
        }
        Text(
            text = caption,
            color = ThemeManager.currentTheme().muted,
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Collects observation tiles in a fixed order and lays them out with TileGrid. Four tiles are
 * always present. Visibility, today's entry and the last past day each add one more when
 * available, so the grid holds 4 to 7 tiles.
 */
@Composable
fun showObservations(report: WeatherReport, wide: Boolean) {
    val current = report.current
    val tiles = buildList<@Composable () -> Unit> {
        add { WeatherTileContent(current, report).render(Modifier.fillMaxWidth()) }
        add { (ComposeContent(7, current) as @Composable (Modifier) -> Unit)(Modifier.fillMaxWidth()) }
        val visibility = current.visibility
        if (visibility != null) {
            add { WeatherMetricCard(1, visibility.toInt(), report, Modifier.fillMaxWidth()) }
        }
        add { WeatherTileContent(report, current, 0).render(Modifier.fillMaxWidth()) }
        add { DewPointTile(current, report) }
        val today = report.today
        if (today != null) {
            add { TodayTile(today, report) }
        }
        val yesterday = report.pastDays.lastOrNull()
        if (yesterday != null) {
            add { showDayRow(Modifier.fillMaxWidth(), yesterday) }
        }
    }

    showCard(
        modifier = Modifier.fillMaxWidth(),
        title = "Today's Observations",
    ) {
        TileGrid(wide, tiles)
    }
}

@Composable
fun showOutdoorSection(
    report: WeatherReport,
    wide: Boolean,
    onUvClick: () -> Unit,
) {
    val today = report.today
    // Uses the UV from today's forecast when there is one, otherwise the current UV.
    val uv = if (today != null) today.uv else report.current.uv
    // The UV tile is always present; air quality, pollen and the day tile each appear only when
    // their value exists, giving 1 to 4 tiles.
    val tiles = buildList<@Composable () -> Unit> {
        add { WeatherMetricCard(0, uv, onUvClick, Modifier.fillMaxWidth()) }
        val airQuality = report.airQuality
        if (airQuality != null) {
            add { AirQualityTile(airQuality.toInt()) }
        }
        val pollen = report.pollen
        if (pollen != null) {
            add { PollenTile(pollen.toInt()) }
        }
        val day = report.today
        if (day != null) {
            add { (WeatherCardContent(day, report, 1) as @Composable (Modifier) -> Unit)(Modifier.fillMaxWidth()) }
        }
    }

    showCard(
        modifier = Modifier.fillMaxWidth(),
        title = "Outdoor",
    ) {
        TileGrid(wide, tiles)
    }
}

/**
 * A clickable tile whose height follows its content, unlike the fixed-height showInfoRow. The
 * visual box is added only when a visual is passed.
 */
@Composable
fun showLabeledRow(
    modifier: Modifier,
    title: String,
    value: String,
    caption: String,
    onClick: () -> Unit,
    visual: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = cardBackground(modifier.glassShadow(cornerRadiusSmall, 2.dp), cornerRadiusSmall)
            .clickable(onClick = onClick)
            .padding(12.dp),
    ) {
        Text(
            text = title,
            color = ThemeManager.currentTheme().onSurfaceVariant,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = value,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        if (visual != null) {
            Box(modifier = Modifier.padding(vertical = 6.dp)) {
                visual()
            }
        }
        Text(text = caption, color = ThemeManager.currentTheme().muted, fontSize = 11.sp, maxLines = 1)
    }
}

/**
 * The shared card frame. The title row is drawn only when there is a title, and the "Show more"
 * chip only when onMore is given; content always follows.
 */
@Composable
fun showCard(
    modifier: Modifier,
    title: String?,
    onMore: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    Column(modifier = cardBackground(modifier, cornerRadiusLarge).padding(16.dp)) {
        if (title != null) {
            Row(
                modifier = Modifier.padding(bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    fontSize = 19.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                if (onMore != null) {
                    Text(
                        text = "Show more \u203a",
                        modifier = Modifier
                            .glassShadow(PillShape, 2.dp)
                            .clickable(onClick = onMore)
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        color = ThemeManager.currentTheme().onSurfaceVariant,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
        content()
    }
}

/** The shape of the weather chips and place rows. */
val chipShape: Shape = PillShape

// Forms of the composables above for callers that pass the composer themselves.

private val dayDetailsContent: @Composable (DayDetails, WeatherReport) -> Unit = { day, report -> showDayDetails(day, report) }

/**
 * Invokes dayDetailsContent with the caller's composer; changed is not forwarded, and 0 is passed
 * instead.
 */
@JvmName("showDayDetailsWith")
fun showDayDetails(day: DayDetails, report: WeatherReport, composer: Composer, changed: Int) {
    (dayDetailsContent as ComposableLambda).invoke(day, report, composer, 0)
}

/**
 * Adapter value for the hourly cell, invoked through ComposableLambda by the wrapper below.
 */
private val hourCellContent: @Composable (HourlyForecast, WeatherReport) -> Unit = { hour, report -> showHourCell(hour, report) }

@JvmName("showHourCellWith")
fun showHourCell(hour: HourlyForecast, report: WeatherReport, composer: Composer, changed: Int) {
    (hourCellContent as ComposableLambda).invoke(hour, report, composer, 0)
}

/**
 * Adapter value for the chip. actionButton invokes it with the caller's composer and passes 0 as
 * the changed flags.
 */
private val labelContent: @Composable (String, Boolean, () -> Unit) -> Unit =
    { text, selected, onClick -> showLabel(text, selected, onClick) }

/** A chip button: [showLabel] for callers that pass the composer themselves. */
fun actionButton(label: String, selected: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) {
    (labelContent as ComposableLambda).invoke(label, selected, onClick, composer, 0)
}


/**
 * Adapter value that the alert-row wrapper below invokes with the caller's composer.
 */
private val alertRowContent: @Composable (WeatherAlert) -> Unit = { alert -> showAlertRow(alert) }

/** [showAlertRow] for callers that pass the composer themselves (the alert list items). */
@JvmName("showAlertRowWith")
fun showAlertRow(alert: WeatherAlert, composer: Composer, changed: Int) {
    (alertRowContent as ComposableLambda).invoke(alert, composer, 0)
}


// Forms for the weather and news cards of games/ForecastContent (a kind switch that passes the
// composer itself); added by r3c.

private val cardContent: @Composable (Modifier, String?, (() -> Unit)?, (Composer, Int) -> Any?) -> Unit =
    { modifier, title, onMore, content -> showCard(modifier, title, onMore) { content(androidx.compose.runtime.currentComposer, 0) } }

/** [showCard] for callers that pass the composer themselves; the content arrives as a Function2. Default bit 2 = onMore. */
@JvmName("showCardWith")
fun showCard(modifier: Modifier, title: String?, onMore: (() -> Unit)?, content: (Composer, Int) -> Any?, composer: Composer, changed: Int, default: Int) {
    (cardContent as ComposableLambda).invoke(modifier, title, if (default and 4 != 0) null else onMore, content, composer, 0)
}

/**
 * Adapter value for the large current-conditions block, taking the same three parameters.
 */
private val currentConditionsContent: @Composable (WeatherReport, Modifier, () -> Unit) -> Unit =
    { report, modifier, onRainClick -> showCurrentConditions(report, modifier, onRainClick) }

/**
 * The caller's changed flags are dropped here, and 0 is passed instead.
 */
@JvmName("showCurrentConditionsWith")
fun showCurrentConditions(report: WeatherReport, modifier: Modifier, onRainClick: () -> Unit, composer: Composer, changed: Int) {
    (currentConditionsContent as ComposableLambda).invoke(report, modifier, onRainClick, composer, 0)
}

/**
 * Adapter value for the compact current-weather card.
 */
private val currentWeatherContent: @Composable (WeatherReport, Modifier, () -> Unit) -> Unit =
    { report, modifier, onRainClick -> showCurrentWeather(report, modifier, onRainClick) }

/**
 * Invokes the card with the caller's composer; changed is not forwarded.
 */
@JvmName("showCurrentWeatherWith")
fun showCurrentWeather(report: WeatherReport, modifier: Modifier, onRainClick: () -> Unit, composer: Composer, changed: Int) {
    (currentWeatherContent as ComposableLambda).invoke(report, modifier, onRainClick, composer, 0)
}

/**
 * Adapter value for the outdoor section, with report, wide flag and UV callback.
 */
private val outdoorSectionContent: @Composable (WeatherReport, Boolean, () -> Unit) -> Unit =
    { report, wide, onUvClick -> showOutdoorSection(report, wide, onUvClick) }

/**
 * Invokes the outdoor section with the caller's composer and passes 0 as the changed flags.
 */
@JvmName("showOutdoorSectionWith")
fun showOutdoorSection(report: WeatherReport, wide: Boolean, onUvClick: () -> Unit, composer: Composer, changed: Int) {
    (outdoorSectionContent as ComposableLambda).invoke(report, wide, onUvClick, composer, 0)
}

/**
 * Adapter value for the video thumbnail card.
 */
private val videoCardContent: @Composable (NewsStory, Modifier) -> Unit =
    { video, modifier -> showVideoCard(video, modifier) }

/**
 * Invokes the thumbnail card with the caller's composer; changed is not forwarded.
 */
@JvmName("showVideoCardWith")
fun showVideoCard(video: NewsStory, modifier: Modifier, composer: Composer, changed: Int) {
    (videoCardContent as ComposableLambda).invoke(video, modifier, composer, 0)
}

/**
 * Takes the size as Dp, while the wrapper below receives a plain Float and turns it into Dp first.
 */
private val ringIndicatorContent: @Composable (Float, Dp) -> Unit = { value, size -> showRingIndicator(value, size) }

/** [showRingIndicator] for Java callers that pass the composer; [size] in dp. */
@JvmName("showRingIndicator")
fun showRingIndicator(value: Float, size: Float, composer: Composer, changed: Int) {
    (ringIndicatorContent as ComposableLambda).invoke(value, Dp(size), composer, 0)
}

/**
 * The visual arrives as a (Composer, Int) function and is called with currentComposer and 0 inside
 * the composable slot of showInfoRow.
 */
private val infoRowContent: @Composable (Modifier, String, String, String, String, Function2<Composer, Int, Any?>) -> Unit =
    { modifier, title, value, unit, caption, visual -> showInfoRow(modifier, title, value, unit, caption) { visual(currentComposer, 0) } }

/** [showInfoRow] for callers that pass the composer themselves (the tiles of WeatherCardContent). */
@JvmName("showInfoRowWith")
fun showInfoRow(modifier: Modifier, title: String, value: String, unit: String, caption: String, visual: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) {
    (infoRowContent as ComposableLambda).invoke(modifier, title, value, unit, caption, visual, composer, 0)
}

/**
 * A null visual stays null, so showLabeledRow leaves out the visual box. The wrapper below also
 * passes null when bit 32 of default is set, whatever visual it was given.
 */
private val labeledRowContent: @Composable (Modifier, String, String, String, () -> Unit, Function2<Composer, Int, Any?>?) -> Unit =
    { modifier, title, value, caption, onClick, visual ->
        val content: (@Composable () -> Unit)? = if (visual == null) null else ({ visual(currentComposer, 0) })
        showLabeledRow(modifier, title, value, caption, onClick, content)
    }

/** [showLabeledRow] for callers that pass the composer themselves; default bit 32 leaves out the visual. */
@JvmName("showLabeledRowWith")
fun showLabeledRow(modifier: Modifier, title: String, value: String, caption: String, onClick: () -> Unit, visual: Function2<Composer, Int, Any?>?, composer: Composer, changed: Int, default: Int) {
    (labeledRowContent as ComposableLambda).invoke(modifier, title, value, caption, onClick, if (default and 32 != 0) null else visual, composer, 0)
}
