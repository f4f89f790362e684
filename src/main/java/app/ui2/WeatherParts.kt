package app.ui2

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.data.ArticleLink
import app.feed.CurrentWeather
import app.feed.DailyForecast
import app.feed.ForecastStrings
import app.feed.HomeTab
import app.feed.HourlyForecast
import app.feed.NewsStory
import app.feed.Place
import app.feed.WeatherReport
import app.feed.WeatherAlert
import app.feed.WeatherSettings
import java.util.Locale
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// The pieces the weather screen (WeatherScreensKt.kt, WeatherScreen.kt) is built from: its panels,
// list contents, tiles and gauges, the place search and the regular reload.

// --- modifiers and shapes ---

/**
 * The soft shadow under a weather card; focusable cards also get the focus outline, since the
 * screen is used with a remote.
 */
fun Modifier.glassShadow(shape: Shape, elevation: Dp): Modifier =
    shadow(elevation, shape, clip = false).focusHighlight(shape)

/** The outline of a card of the hourly list (its shadow and focus mark). */
fun cardModifier(modifier: Modifier, shape: Shape): Modifier = modifier.glassShadow(shape, 2.dp)

/** Click actions of the weather lists. */
object ClickHandlers {
    /** An hourly row takes focus and clicks but has nothing more to open. */
    val hourRow: () -> Unit = {}
}

// --- icons and drawings ---

/** The sun's path over the day with the sun at [progress] (0 at sunrise, 1 at sunset). */
@Composable
fun SunPathArc(progress: Float, modifier: Modifier) {
    val drawer = remember(progress) { WeatherIconCanvas(progress, 0) }
    Canvas(modifier = modifier) { drawer.invoke(this) }
}

/** The bar of one day between the week's lowest temperature [low] and [range] degrees above it. */
fun DrawScope.drawTemperatureRange(day: DailyForecast, low: Int, range: Float) {
    ChartBarDrawer(day, low, range).invoke(this)
}

/** A half dial with a marker that rises with [value] (0..1). */
fun DrawScope.drawGauge(value: Float) {
    WeatherIconCanvas(value, 1).invoke(this)
}

/** A beam that widens with [value] (0..1): how far one can see. */
fun DrawScope.drawSmallGauge(value: Float) {
    WeatherIconCanvas(value, 2).invoke(this)
}

/** A drop filled to [value] (0..1): the humidity. */
fun DrawScope.drawRingIndicator(value: Float) {
    WeatherIconCanvas(value, 3).invoke(this)
}

/** A ring with an arrow that points where the wind blows to, from [degrees]. */
fun DrawScope.drawCompass(degrees: Int) {
    WeatherIconDrawer(degrees, 1).invoke(this)
}

/** A dial from low to high pressure with its needle at [value] (0..1, clamped). */
fun DrawScope.drawHumidityGauge(value: Double) {
    val stroke = 8.dp.toPx()
    val diameter = minOf(size.width, size.height * 2f) - stroke
    val topLeft = Offset((size.width - diameter) / 2f, size.height - diameter / 2f - stroke / 2f)
    val arcSize = Size(diameter, diameter)
    drawArc(
        color = Color.White.copy(alpha = 0.18f), startAngle = 180f, sweepAngle = 180f, useCenter = false,
        topLeft = topLeft, size = arcSize, style = Stroke(width = stroke, cap = StrokeCap.Round),
    )
    val fraction = value.coerceIn(0.0, 1.0).toFloat()
    drawArc(
        brush = Brush.horizontalGradient(listOf(Color(0xFF5BC0FF), Color(0xFF7BD389), Color(0xFFFFB347))),
        startAngle = 180f, sweepAngle = 180f * fraction, useCenter = false,
        topLeft = topLeft, size = arcSize, style = Stroke(width = stroke, cap = StrokeCap.Round),
    )
    // The needle runs from the dial's centre towards the value: left is low, right is high.
    val center = Offset(topLeft.x + diameter / 2f, topLeft.y + diameter / 2f)
    val angle = Math.toRadians(180.0 + 180.0 * fraction)
    val length = diameter / 2f - stroke * 1.5f
    drawLine(
        color = Color.White,
        start = center,
        end = Offset(center.x + (cos(angle) * length).toFloat(), center.y + (sin(angle) * length).toFloat()),
        strokeWidth = 3.dp.toPx(),
        cap = StrokeCap.Round,
    )
    drawCircle(Color.White, 4.dp.toPx(), center)
}

/** The sun on the day's path: a white dot ringed in the accent colour. */
fun DrawScope.drawMarkerDot(center: Offset, radius: Float) {
    drawCircle(Color.White, radius, center)
    drawCircle(ThemeManager.currentTheme().accent, radius, center, style = Stroke(width = 2.dp.toPx()))
}

// --- panels and dialogs ---

/** The panel of a section dialog: its title with a close button over the content. */
@Composable
fun DialogPanel(
    content: @Composable () -> Unit,
    title: String,
    focusRequester: FocusRequester,
    onClose: () -> Unit,
) {
    val palette = ThemeManager.currentTheme()
    Column(
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .fillMaxHeight(0.9f)
            .background(palette.background, cornerRadiusLarge)
            .padding(20.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = palette.onBackground,
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = "\u2715 Close",
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .glassShadow(PillShape, 2.dp)
                    .clickable(onClick = onClose)
                    .padding(horizontal = 14.dp, vertical = 7.dp),
                color = palette.onSurfaceVariant,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        Spacer(Modifier.height(12.dp))
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            CompositionLocalProvider(LocalContentColor provides palette.onBackground) {
                content()
            }
        }
    }
}

/** Follows the page's loading: [loading] ends when it has loaded, [failed] when it can't. */
private class LinkPageClient(
    private val loading: MutableState<Boolean>,
    private val failed: MutableState<Boolean>,
) : WebViewClient() {
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        loading.value = true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        loading.value = false
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Only the page itself counts; a missing picture or script leaves it shown.
        if (request.isForMainFrame) {
            failed.value = true
            loading.value = false
        }
    }
}

/** The web page of a link in a panel, with a spinner while it loads. */
@Composable
fun WebLinkRow(
    onClose: () -> Unit,
    webView: MutableState<WebView?>,
    url: String,
    title: String,
    failed: MutableState<Boolean>,
    loading: MutableState<Boolean>,
) {
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    DisposableEffect(Unit) {
        onDispose {
            webView.value?.destroy()
            webView.value = null
        }
    }
    DialogPanel(
        content = {
            Box(modifier = Modifier.fillMaxSize().clip(cornerRadiusSmall)) {
                if (failed.value) {
                    Text(
                        text = "The page can't be shown right now.",
                        modifier = Modifier.align(Alignment.Center),
                        color = ThemeManager.currentTheme().onSurfaceVariant,
                    )
                } else {
                    AndroidView(
                        factory = { context ->
                            WebView(context).apply {
                                settings.javaScriptEnabled = true
                                settings.domStorageEnabled = true
                                webViewClient = LinkPageClient(loading, failed)
                                loadUrl(url)
                                webView.value = this
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                    )
                    if (loading.value) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = ThemeManager.currentTheme().accent,
                        )
                    }
                }
            }
        },
        title = title,
        focusRequester = focusRequester,
        onClose = onClose,
    )
}

/** A news article opened from the weather screen. */
@Composable
fun ArticleReader(url: String, title: String, onClose: () -> Unit) {
    showLinkSection(url, title, onClose)
}

@Composable
fun CancelButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(text = "Cancel")
    }
}

@Composable
fun RemovePlaceTitle(place: Place) {
    Text(text = "Remove " + place.city.ifBlank { place.formatLocation } + "?")
}

/** Takes [toRemove] off the saved places and goes back to the first place. */
@Composable
fun RemovePlaceButton(
    toRemove: Place,
    places: MutableState<List<Place>>,
    removing: MutableState<Place?>,
    report: MutableState<WeatherReport?>,
    news: MutableState<List<NewsStory>>,
    selection: MutableIntState,
) {
    TextButton(onClick = { StateUpdateAction(toRemove, places, removing, report, news, selection).invoke() }) {
        Text(text = "Remove", color = Color(0xFFFF6B6B))
    }
}

/** The search of the add-place dialog: a city name, the search button and the places found. */
@Composable
fun PlaceSearchField(
    onAdd: (Place) -> Unit,
    query: MutableState<String>,
    scope: CoroutineScope,
    searching: MutableState<Boolean>,
    results: MutableState<List<Place>?>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(
            value = query.value,
            onValueChange = { query.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(text = "City") },
            placeholder = ScreenActionLambda(11) as @Composable () -> Unit,
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { startSearch(query, searching, results, scope) }),
        )
        showLabel(if (searching.value) "Searching\u2026" else "\ud83d\udd0d Search", false) {
            startSearch(query, searching, results, scope)
        }
        val found = results.value
        when {
            searching.value -> CircularProgressIndicator(color = ThemeManager.currentTheme().accent)
            // Nothing searched yet.
            found == null -> {}
            found.isEmpty() -> Text(text = "No place was found by that name.", color = ThemeManager.currentTheme().onSurfaceVariant)
            else -> found.forEach { place ->
                Text(
                    text = listOf(place.formatLocation, place.country).filter { it.isNotBlank() }.joinToString(" \u00b7 "),
                    modifier = Modifier
                        .fillMaxWidth()
                        .glassShadow(cornerRadiusSmall, 2.dp)
                        .clickable { onAdd(place) }
                        .padding(10.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

// --- the screen ---

/**
 * The row under the header: the places (the device's own marked with a pin) when there are several,
 * adding a place, removing the shown one when it is a saved place, and the °C/°F switch once a
 * report is shown.
 */
fun LazyListScope.weatherTabItems(
    places: List<Place>,
    report: WeatherReport?,
    canRemove: Boolean,
    wide: Boolean,
    firstSavedIndex: Int,
    index: Int,
    selection: MutableIntState,
    reportState: MutableState<WeatherReport?>,
    news: MutableState<List<NewsStory>>,
    addingPlace: MutableState<Boolean>,
    retry: MutableIntState,
    place: Place?,
    removing: MutableState<Place?>,
) {
    if (places.size > 1) {
        itemsIndexed(places) { i, p ->
            val name = p.city.ifBlank { p.formatLocation }
            showLabel(if (i < firstSavedIndex) "\ud83d\udccd $name" else name, i == index) {
                selectTab(selection, reportState, news, i)
            }
        }
    }
    item { showLabel(if (wide) "+ Add place" else "+", false) { addingPlace.value = true } }
    if (canRemove && place != null) {
        @Suppress("UNCHECKED_CAST")
        item(content = MultiContentLambda(6, place, removing) as @Composable LazyItemScope.() -> Unit)
    }
    if (report != null) {
        @Suppress("UNCHECKED_CAST")
        item(content = MultiContentLambda(5, report, retry) as @Composable LazyItemScope.() -> Unit)
    }
}

/** The radar map with its legend and the buttons to pause it and to open it full screen. */
@Composable
fun RadarCardContent(
    report: WeatherReport,
    webView: MutableState<WebView?>,
    wide: Boolean,
    onOpen: () -> Unit,
    animating: MutableState<Boolean>,
) {
    val dark = ThemeManager.currentTheme().background.luminance() < 0.5f
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        showRadarMap(
            place = report.place,
            dark = dark,
            modifier = Modifier.fillMaxWidth().height(if (wide) 420.dp else 260.dp).clip(cornerRadiusSmall),
            onReady = { webView.value = it },
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            showPrecipLegend()
            Spacer(Modifier.weight(1f))
            showLabel(if (animating.value) "\u23f8 Pause" else "\u25b6 Play", false) {
                animating.value = !animating.value
                // A paused WebView stops its timers, which holds the radar frames.
                if (animating.value) webView.value?.onResume() else webView.value?.onPause()
            }
            showLabel("\u2922 Full screen", false, onOpen)
        }
    }
}

/** Cards in rows: four to a row on a wide screen, two otherwise. */
@Composable
fun TileGrid(wide: Boolean, tiles: List<@Composable () -> Unit>) {
    val columns = if (wide) 4 else 2
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        tiles.chunked(columns).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                row.forEach { tile ->
                    Box(modifier = Modifier.weight(1f)) {
                        tile()
                    }
                }
                // A short last row keeps the width of the cells above it.
                repeat(columns - row.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

// --- list contents ---

/**
 * The home tab: the alerts, now, the next hours, today's parts, the week, the observations, the
 * outdoor tiles and the news. A card's "more" opens the tab that shows it in full.
 */
fun LazyListScope.homeItems(
    allAlerts: List<WeatherAlert>,
    wide: Boolean,
    stories: List<NewsStory>,
    report: WeatherReport,
    onSelectTab: (HomeTab) -> Unit,
    onUvClick: () -> Unit,
    onOpenStory: (NewsStory) -> Unit,
) {
    // The rain note opens the hours.
    val onRainClick = { onSelectTab(HomeTab.Hourly) }
    items(allAlerts) { alert -> showAlertRow(alert) }
    item {
        if (wide) {
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                showCurrentConditions(report, Modifier.weight(1f).height(330.dp), onRainClick)
                showCard(modifier = Modifier.weight(1f).height(330.dp), title = "Next 7 days", onMore = { onSelectTab(HomeTab.Week) }) {
                    showDailyForecast(report)
                }
            }
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                showCurrentWeather(report, Modifier.fillMaxWidth(), onRainClick)
                showCard(modifier = Modifier.fillMaxWidth().height(300.dp), title = "Next 7 days", onMore = { onSelectTab(HomeTab.Week) }) {
                    showDailyForecast(report)
                }
            }
        }
    }
    item {
        showCard(modifier = Modifier.fillMaxWidth(), title = "Next 24 Hours", onMore = { onSelectTab(HomeTab.Hourly) }) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(report.nextHours(24)) { hour -> showHourCell(hour, report) }
            }
        }
    }
    // Today's parts still to come, then tomorrow's, five at most.
    val today = report.now.take(10)
    val parts = report.days.take(2).flatMap { report.periodsOn(it.date) }
        .filter { it.date > today || partNotOver(it.name, report.now) }
        .take(5)
    if (parts.isNotEmpty()) {
        item {
            showCard(modifier = Modifier.fillMaxWidth(), title = "Later") {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(parts) { part -> showDayDetails(part, report) }
                }
            }
        }
    }
    item {
        showCard(modifier = Modifier.fillMaxWidth(), title = "Three weeks") {
            showWeekCalendar(report)
        }
    }
    item {
        with(TimeframeItem({ name -> onSelectTab(HomeTab.valueOf(name)) }, report, 1)) { Content() }
    }
    item { showObservations(report, wide) }
    item { showOutdoorSection(report, wide, onUvClick) }
    if (stories.isNotEmpty()) {
        val newsItem = WeatherNewsItem({ tab: HomeTab -> onSelectTab(tab) }, stories, wide, onOpenStory)
        @Suppress("UNCHECKED_CAST")
        item(content = newsItem as @Composable LazyItemScope.() -> Unit)
    }
}

/** The body of the weather news card: the first stories side by side (three on a wide screen). */
class WeatherNewsContent(
    private val articles: List<NewsStory>,
    private val expanded: Boolean,
    private val onArticleClick: (NewsStory) -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        (newsBody as ComposableLambda).invoke(articles, expanded, onArticleClick, composer, 0)
    }

    private companion object {
        val newsBody: @Composable (List<NewsStory>, Boolean, (NewsStory) -> Unit) -> Unit = { stories, wide, onOpenStory ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                stories.take(if (wide) 3 else 2).forEach { story ->
                    showVideoDetails(story, Modifier.weight(1f)) { onOpenStory(story) }
                }
            }
        }
    }
}

/** True while the part of the day called [name] hasn't ended at [now] ("yyyy-MM-dd'T'HH:mm"). */
private fun partNotOver(name: String, now: String): Boolean {
    val hour = now.drop(11).take(2).toIntOrNull() ?: return true
    return when (name) {
        "Morning" -> hour < 12
        "Afternoon" -> hour < 18
        "Evening" -> hour < 22
        else -> true
    }
}

/** One row per day for the first [count] days, with the parts of each day; a row opens that day. */
fun LazyListScope.dailyItems(
    report: WeatherReport,
    count: Int,
    onSelectDay: (String) -> Unit,
    today: String,
) {
    val days = report.days.take(count)
    val row = ForecastRowContent(days, { day -> onSelectDay(day.date) }, report, true, today)
    items(days.size) { index -> with(row) { renderItem(index) } }
}

/** Each day with the parts of it; the day's title opens the day. */
fun LazyListScope.dayListItems(
    report: WeatherReport,
    onSelectDay: (String) -> Unit,
    expanded: Boolean,
    today: String,
) {
    // Two weeks when expanded, one otherwise.
    report.days.take(if (expanded) 14 else 7).forEach { day ->
        item {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    text = ForecastStrings.dayLabel(day.date, today) + ", " + ForecastStrings.dateText(day.date) +
                        "  \u00b7  ${day.high}\u00b0 / ${day.low}\u00b0",
                    modifier = Modifier
                        .glassShadow(PillShape, 2.dp)
                        .clickable { onSelectDay(day.date) }
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                val parts = report.periodsOn(day.date)
                if (parts.isEmpty()) {
                    Text(
                        text = ForecastStrings.conditionText(day.code) + " \u00b7 \u2614 ${day.rain}%",
                        color = ThemeManager.currentTheme().onSurfaceVariant,
                        fontSize = 13.sp,
                    )
                } else {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(parts) { part -> showDayDetails(part, report) }
                    }
                }
            }
        }
    }
}

/** The hours with a row each, under the name of their day. */
fun LazyListScope.hourlyItems(hours: List<HourlyForecast>, today: String, report: WeatherReport) {
    hours.groupBy { it.date }.forEach { (date, dayHours) ->
        item {
            Text(
                text = ForecastStrings.dayLabel(date, today) + ", " + ForecastStrings.dateText(date),
                modifier = Modifier.padding(top = 6.dp, bottom = 2.dp),
                color = ThemeManager.currentTheme().onSurfaceVariant,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        items(dayHours.size) { i ->
            // The detailed hour row (ItemContentFactory kind 2) draws itself with the composer.
            val row = remember(dayHours, report) { ItemContentFactory(dayHours, report, 2) }
            row.invoke(this, i, currentComposer, 0)
        }
    }
}

/** The videos or stories in rows of [columns]. */
fun LazyListScope.videoGridItems(
    videos: List<NewsStory>,
    columns: Int,
    onSelect: (NewsStory) -> Unit,
) {
    videos.chunked(columns).forEach { row ->
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                row.forEach { video ->
                    showVideoDetails(video, Modifier.weight(1f)) { onSelect(video) }
                }
                repeat(columns - row.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/** The featured story large, the others in rows of [columns]. */
fun LazyListScope.storyItems(
    rest: List<NewsStory>,
    columns: Int,
    wide: Boolean,
    onOpen: (NewsStory) -> Unit,
    featured: NewsStory,
) {
    item {
        if (wide) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .glassShadow(cornerRadiusSmall, 2.dp)
                    .clickable { onOpen(featured) }
                    .padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                showVideoCard(featured, Modifier.weight(1.4f).aspectRatio(16f / 9f).clip(cornerRadiusSmall))
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(text = featured.title, fontSize = 24.sp, fontWeight = FontWeight.SemiBold, maxLines = 4, overflow = TextOverflow.Ellipsis)
                    Text(
                        text = listOf(featured.source, ForecastStrings.publishedAt(featured.published)).filter { it.isNotBlank() }.joinToString(" \u00b7 "),
                        color = ThemeManager.currentTheme().muted,
                        fontSize = 13.sp,
                    )
                }
            }
        } else {
            showVideoDetails(featured, Modifier.fillMaxWidth()) { onOpen(featured) }
        }
    }
    videoGridItems(rest, columns, onOpen)
}

// --- the UV report and the day details ---

/** Today's hours with sun, their UV index and how strong it is. */
@Composable
fun UvHourList(report: WeatherReport, hours: List<HourlyForecast>) {
    if (hours.isEmpty()) {
        Text(text = "No UV from the sun is expected for the rest of today.", color = ThemeManager.currentTheme().onSurfaceVariant)
        return
    }
    LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        items(hours) { hour ->
            val isNow = hour.time.take(13) == report.now.take(13)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .glassShadow(cornerRadiusSmall, 2.dp)
                    .then(cardBackground(Modifier, cornerRadiusSmall))
                    .clickable(onClick = ClickHandlers.hourRow)
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = if (isNow) "Now" else hour.formatHour, modifier = Modifier.width(80.dp), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Canvas(modifier = Modifier.weight(1f).height(24.dp)) { WeatherIconDrawer(hour.uv, 0).invoke(this) }
                Text(text = "UV ${hour.uv}", modifier = Modifier.width(60.dp), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Text(text = ForecastStrings.uvLabel(hour.uv), modifier = Modifier.width(90.dp), color = ThemeManager.currentTheme().onSurfaceVariant, fontSize = 14.sp)
            }
        }
        item {
            Text(
                text = "From UV 3 on, use sunscreen and a hat; from UV 8 on, stay in the shade at midday.",
                modifier = Modifier.padding(top = 6.dp),
                color = ThemeManager.currentTheme().muted,
                fontSize = 12.sp,
            )
        }
    }
}

/** The details of one day: its weather, rain and snow, wind, sun and its hours. */
@Composable
fun DayDetailContent(day: DailyForecast, report: WeatherReport, date: String) {
    val today = report.now.take(10)
    val windUnit = if (report.fahrenheit) "mph" else "km/h"
    val parts = report.periodsOn(date)
    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
                WeatherBackgrounds.StatusIndicator(day.code, true, 64.dp)
                Column {
                    Text(text = ForecastStrings.precipitation(day.code), fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
                    Text(text = "H ${day.high}\u00b0 \u00b7 L ${day.low}\u00b0", color = ThemeManager.currentTheme().onSurfaceVariant, fontSize = 16.sp)
                }
            }
        }
        if (date == today) {
            val summary = report.precipitationSummary()
            if (summary != null) {
                item { Text(text = "\u2602\ufe0f $summary", fontSize = 16.sp, fontWeight = FontWeight.SemiBold) }
            }
        }
        item {
            val snow = if (day.snow > 0.0) {
                " \u00b7 Snow " + (if (report.fahrenheit) String.format(Locale.US, "%.1f in", day.snow) else "${day.snow.roundToInt()} cm")
            } else {
                ""
            }
            Text(text = "\u2614 ${day.rain}% \u00b7 " + formatRain(day.rainAmount, report.fahrenheit) + snow, fontSize = 15.sp)
        }
        item {
            Text(
                text = "\ud83d\udca8 Up to ${day.wind} $windUnit, gusts ${day.gusts} $windUnit \u00b7 \ud83d\udd06 UV ${day.uv} (" + ForecastStrings.uvLabel(day.uv) + ")",
                fontSize = 15.sp,
            )
        }
        if (day.sunrise.isNotEmpty() && day.sunset.isNotEmpty()) {
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Sunrise " + ForecastStrings.localTime(day.sunrise) + "\nSunset " + ForecastStrings.localTime(day.sunset),
                        fontSize = 15.sp,
                    )
                    if (date == today) {
                        showDayProgress(report.now, day.sunrise, day.sunset)
                    }
                }
            }
        }
        if (parts.isNotEmpty()) {
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(parts) { part -> showDayDetails(part, report) }
                }
            }
        }
        hourlyItems(report.hoursOnDay(date), today, report)
    }
}

// --- tiles ---

/**
 * The cloud ceiling as a picture: a cloud over the ground line, the higher the larger [value] (in
 * [unit], "m" or "ft"); no cloud when it is unlimited. Rain clouds are drawn dark.
 */
@Composable
fun CeilingDetail(unit: String, value: String, report: WeatherReport) {
    val metres = value.toIntOrNull()?.let { if (unit == "ft") it * 0.3048f else it.toFloat() }
    val rain = report.current.code >= 51
    Canvas(modifier = Modifier.size(width = 84.dp, height = 64.dp)) {
        val ground = size.height - 2.dp.toPx()
        drawLine(Color.White.copy(alpha = 0.4f), Offset(0f, ground), Offset(size.width, ground), 2.dp.toPx())
        if (metres != null) {
            // 3000 m and more is the top of the picture.
            val top = (ground - size.width * 0.4f) * (1f - (metres / 3000f).coerceIn(0f, 1f))
            val colors = if (rain) listOf(Color(0xFFB0BEC5), Color(0xFF607D8B)) else listOf(Color.White, Color(0xFFCFD8DC))
            WeatherBackgrounds.drawCloud(this, Offset(size.width * 0.2f, top), size.width * 0.6f, colors)
        }
    }
}

@Composable
fun DewPointTile(current: CurrentWeather, report: WeatherReport) {
    val celsius = if (report.fahrenheit) (current.dewPoint - 32) * 5 / 9.0 else current.dewPoint.toDouble()
    val feel = when {
        celsius < 10.0 -> "Dry air"
        celsius < 16.0 -> "Comfortable"
        celsius < 21.0 -> "Humid"
        else -> "Muggy"
    }
    showInfoRow(Modifier.fillMaxWidth(), "Dew point", "${current.dewPoint}\u00b0", "", feel + " \u00b7 humidity ${current.humidity}%") {
        showRingIndicator(current.humidity / 100f, 40.dp)
    }
}

@Composable
fun TodayTile(today: DailyForecast, report: WeatherReport) {
    showInfoRow(
        Modifier.fillMaxWidth(), "Today", "${today.high}\u00b0", "/ ${today.low}\u00b0",
        ForecastStrings.conditionText(today.code) + " \u00b7 \u2614 ${today.rain}% \u00b7 " + formatRain(today.rainAmount, report.fahrenheit),
    ) {
        WeatherBackgrounds.StatusIndicator(today.code, true, 56.dp)
    }
}

@Composable
fun AirQualityTile(aqi: Int) {
    showInfoRow(Modifier.fillMaxWidth(), "Air quality", aqi.toString(), "AQI", ForecastStrings.airQualityLabel(aqi)) {
        // 300 and above is the top of the dial.
        showGauge((aqi / 300f).coerceIn(0f, 1f))
    }
}

@Composable
fun PollenTile(pollen: Int) {
    val level = when {
        pollen < 10 -> "Low"
        pollen < 50 -> "Moderate"
        pollen < 200 -> "High"
        else -> "Very high"
    }
    showInfoRow(Modifier.fillMaxWidth(), "Pollen", pollen.toString(), "grains/m\u00b3", level) {
        showGauge((pollen / 200f).coerceIn(0f, 1f))
    }
}

// --- places and reloading ---

/** Loads the forecast again every 15 minutes while the screen is open. */
suspend fun scheduleRefresh(retry: MutableIntState) {
    while (true) {
        delay(15 * 60_000L)
        retry.intValue++
    }
}

/** Runs the place search; an error shows as no places found. */
suspend fun searchPlaces(
    query: MutableState<String>,
    results: MutableState<List<Place>?>,
    searching: MutableState<Boolean>,
) {
    try {
        results.value = WeatherSettings.search(query.value)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        results.value = emptyList()
    } finally {
        searching.value = false
    }
}

/** Saves [added] as the last saved place and shows it (ModeToggleAction); the device's own place is shown rather than added again. */
fun onPlaceAdded(
    added: Place,
    firstSavedIndex: Int,
    addingPlace: MutableState<Boolean>,
    currentPlace: MutableState<Place?>,
    selection: MutableIntState,
    report: MutableState<WeatherReport?>,
    news: MutableState<List<NewsStory>>,
    places: MutableState<List<Place>>,
) {
    ModeToggleAction(firstSavedIndex, addingPlace, currentPlace, selection, report, news, places).invoke(added)
}
