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
import androidx.compose.foundation.layout.PaddingValues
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

// The pieces the weather screen (WeatherScreensKt.kt) is built from: its panels, list contents,
// tiles, gauges and the loading of the forecast, the news and the videos.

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

/** The picture of a WMO weather code; clear and mostly clear skies show the moon at night. */
private fun weatherSymbol(code: Int, isDay: Boolean): String = when (code) {
    0 -> if (isDay) "\u2600\ufe0f" else "\ud83c\udf19"
    1 -> if (isDay) "\ud83c\udf24\ufe0f" else "\ud83c\udf19"
    2 -> "\u26c5"
    3 -> "\u2601\ufe0f"
    45, 48 -> "\ud83c\udf2b\ufe0f"
    in 51..57 -> "\ud83c\udf26\ufe0f"
    in 61..67, in 80..82 -> "\ud83c\udf27\ufe0f"
    in 71..77, 85, 86 -> "\ud83c\udf28\ufe0f"
    in 95..99 -> "\u26c8\ufe0f"
    else -> "\ud83c\udf21\ufe0f"
}

@Composable
fun WeatherIcon(code: Int, isDay: Boolean, size: Dp, modifier: Modifier = Modifier) {
    // The symbol fills about four fifths of the square.
    val fontSize = with(LocalDensity.current) { (size * 0.8f).toSp() }
    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        Text(text = weatherSymbol(code, isDay), fontSize = fontSize, textAlign = TextAlign.Center, maxLines = 1)
    }
}

private val weatherIconContent: @Composable (Int, Boolean, Dp, Modifier) -> Unit =
    { code, isDay, size, modifier -> WeatherIcon(code, isDay, size, modifier) }

/** [WeatherIcon] for callers that pass the composer themselves; the size is in dp, bit 8 of [default] leaves out the modifier. */
@JvmName("WeatherIconWith")
fun WeatherIcon(code: Int, isDay: Boolean, size: Int, modifier: Modifier?, composer: Composer, changed: Int, default: Int) {
    (weatherIconContent as ComposableLambda).invoke(
        code, isDay, Dp(size.toFloat()), if (default and 8 != 0) Modifier else modifier!!, composer, 0,
    )
}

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
    showLinkSection(title, url, onClose)
}

@Composable
fun CancelButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(text = "Cancel")
    }
}

@Composable
fun AddPlaceTitle() {
    Text(text = "Add a place")
}

@Composable
fun RemovePlaceTitle(place: Place) {
    Text(text = "Remove " + place.city.ifBlank { place.formatLocation } + "?")
}

@Composable
fun RemovePlaceText() {
    Text(text = "The place is taken off your weather list. You can add it again at any time.")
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
    TextButton(
        onClick = {
            places.value = places.value.filterNot { ForecastStrings.samePlace(it, toRemove) }
            ForecastStrings.savePlaces(places.value)
            removing.value = null
            selectTab(selection, report, news, 0)
        },
    ) {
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

/** The tab chips; [focusRequester] sits on the selected one. */
@Composable
fun TabSelector(
    tab: HomeTab,
    wide: Boolean,
    focusRequester: FocusRequester,
    onSelectTab: (HomeTab) -> Unit,
) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(if (wide) 10.dp else 6.dp),
        contentPadding = PaddingValues(vertical = 4.dp),
    ) {
        items(HomeTab.entries) { entry ->
            Box(modifier = if (entry == tab) Modifier.focusRequester(focusRequester) else Modifier) {
                showLabel(entry.label, entry == tab) { onSelectTab(entry) }
            }
        }
    }
}

/** The place's name with the buttons to add a place and to remove this one. */
@Composable
fun PlaceHeader(
    onAdd: () -> Unit,
    onRemove: () -> Unit,
    place: Place?,
    canRemove: Boolean,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = place?.city?.ifBlank { null } ?: "Weather",
                fontSize = 28.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            val region = listOfNotNull(place?.region, place?.country).filter { it.isNotBlank() }.joinToString(", ")
            Text(
                text = if (place == null) "Finding where you are\u2026" else region,
                color = ThemeManager.currentTheme().onSurfaceVariant,
                fontSize = 14.sp,
                maxLines = 1,
            )
        }
        showLabel("+ Add place", false, onAdd)
        if (canRemove) {
            showLabel("\u2715 Remove place", false, onRemove)
        }
    }
}

/** The weather screen below the dialogs: header, tabs, place chips and the selected tab. */
@Composable
fun WeatherDialogBody(
    shownReport: WeatherReport?,
    wide: Boolean,
    place: Place?,
    index: Int,
    firstSavedIndex: Int,
    tab: HomeTab,
    focusRequester: FocusRequester,
    tabName: MutableState<String>,
    onClose: () -> Unit,
    allPlaces: List<Place>,
    selection: MutableIntState,
    canRemove: Boolean,
    report: MutableState<WeatherReport?>,
    news: MutableState<List<NewsStory>>,
    addingPlace: MutableState<Boolean>,
    retry: MutableIntState,
    removing: MutableState<Place?>,
    loading: MutableState<Boolean>,
    failed: MutableState<Boolean>,
    link: MutableState<Pair<String, String>?>,
    uvOpen: MutableState<Boolean>,
    selectedDay: MutableState<String?>,
    videos: MutableState<List<NewsStory>?>,
    article: MutableState<ArticleLink?>,
) {
    val context = LocalContext.current
    LaunchedEffect(Unit) { ForecastStrings.init(context) }
    val palette = ThemeManager.currentTheme()
    val onSelectDay: (String) -> Unit = { selectedDay.value = it }
    val onOpenStory: (NewsStory) -> Unit = { article.value = ArticleLink(it.link, it.title) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(palette.gradientStart, palette.gradientEnd))),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = if (wide) 24.dp else 12.dp, vertical = 10.dp),
        ) {
            showExpandableCard(
                place, canRemove, tab, wide, focusRequester,
                onSelectTab = { tabName.value = it.name },
                onAdd = { addingPlace.value = true },
                onRemove = { removing.value = place },
            )
            // The places, when there is more than one, and the unit switch.
            Row(
                modifier = Modifier.padding(top = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                LazyRow(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    if (allPlaces.size > 1) {
                        itemsIndexed(allPlaces) { i, p ->
                            // The device location is marked with a pin.
                            val name = p.city.ifBlank { p.formatLocation }
                            showLabel(if (i < firstSavedIndex) "\ud83d\udccd $name" else name, i == index) {
                                selectTab(selection, report, news, i)
                            }
                        }
                    }
                }
                if (shownReport != null) {
                    showLabel(if (shownReport.fahrenheit) "Show \u00b0C" else "Show \u00b0F", false) {
                        // The other unit is kept as the user's choice and the forecast loads again in it.
                        ForecastStrings.prefs?.edit()?.putBoolean("fahrenheit", !shownReport.fahrenheit)?.apply()
                        ForecastStrings.cache.clear()
                        retry.intValue++
                    }
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(top = 8.dp),
            ) {
                if (shownReport == null) {
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        if (place == null) {
                            Text(text = "Finding where you are\u2026", color = palette.onBackground)
                        }
                        if (!loading.value && failed.value) {
                            Text(text = "The weather can't be reached right now.", color = palette.onBackground)
                            if (ForecastStrings.lastError.isNotBlank()) {
                                Text(text = ForecastStrings.lastError, color = palette.onSurfaceVariant, fontSize = 12.sp)
                            }
                            showLabel("\u27f3 Try again", false) { retry.intValue++ }
                        } else {
                            CircularProgressIndicator(color = palette.accent)
                        }
                    }
                } else {
                    when (tab) {
                        HomeTab.Weather -> showAlerts(
                            shownReport, news.value, wide, onSelectDay, onOpenStory,
                            // The rain note opens today's details.
                            onRainClick = { selectedDay.value = shownReport.now.take(10) },
                        )
                        HomeTab.Hourly -> showHourlyStrip(shownReport)
                        HomeTab.Week -> {
                            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                                Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                                    showHourlyToggle(shownReport, wide, onSelectDay)
                                }
                                showOutdoorSection(shownReport, wide, onUvClick = { uvOpen.value = true })
                            }
                        }
                        HomeTab.TwoWeeks -> showFeelsCard(shownReport, wide, onSelectDay)
                        HomeTab.Maps -> showRadarCard(
                            shownReport, wide,
                            onOpen = { link.value = Pair(radarMapUrl(shownReport), "Weather map \u00b7 " + shownReport.place.city) },
                        )
                        HomeTab.News -> showVideoList(news.value, wide, onOpenStory)
                        HomeTab.Video -> showWeatherVideos(videos.value, wide) { link.value = Pair(it.link, it.title) }
                    }
                }
                // A small spinner in the corner while a refresh runs over a shown report.
                if (loading.value && shownReport != null) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.TopEnd).padding(8.dp).size(22.dp),
                        color = palette.accent,
                        strokeWidth = 2.dp,
                    )
                }
            }
            val country = shownReport?.place?.country
            Text(
                text = "Weather: Open-Meteo.com \u00b7 Radar: RainViewer \u00b7 " +
                    (if (country == "US") "Warnings: US National Weather Service \u00b7 " else "") +
                    "News: Bing News, Google News \u00b7 No ads",
                modifier = Modifier.padding(top = 4.dp),
                color = palette.muted,
                fontSize = 10.sp,
            )
        }
    }
}

/** The full-screen rain map of the report's place, in the report's units. */
private fun radarMapUrl(report: WeatherReport): String {
    val lat = report.place.latitude
    val lon = report.place.longitude
    return "https://embed.windy.com/embed2.html?lat=" + lat + "&lon=" + lon +
        "&detailLat=" + lat + "&detailLon=" + lon +
        "&zoom=7&level=surface&overlay=rain&product=ecmwf&menu=&message=true&marker=true&calendar=now&pressure=&type=map&location=coordinates&detail=&metricWind=" +
        (if (report.fahrenheit) "mph" else "km%2Fh") + "&metricTemp=" + (if (report.fahrenheit) "%C2%B0F" else "%C2%B0C") +
        "&radarRange=-1"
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

/** The home tab: the alerts, now, the next hours, today's parts, the week and the news. */
fun LazyListScope.homeItems(
    allAlerts: List<WeatherAlert>,
    wide: Boolean,
    stories: List<NewsStory>,
    report: WeatherReport,
    onSelectDay: (String) -> Unit,
    onRainClick: () -> Unit,
    onOpenStory: (NewsStory) -> Unit,
) {
    items(allAlerts) { alert -> showAlertRow(alert) }
    item {
        if (wide) {
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                showCurrentConditions(report, Modifier.weight(1f).height(330.dp), onRainClick)
                showCard(modifier = Modifier.weight(1f).height(330.dp), title = "Next 7 days", onMore = { onSelectDay(report.now.take(10)) }) {
                    showDailyForecast(report)
                }
            }
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                showCurrentWeather(report, Modifier.fillMaxWidth(), onRainClick)
                showCard(modifier = Modifier.fillMaxWidth().height(300.dp), title = "Next 7 days") {
                    showDailyForecast(report)
                }
            }
        }
    }
    item {
        showCard(modifier = Modifier.fillMaxWidth(), title = "Next 24 hours") {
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
    item { showObservations(report, wide) }
    if (stories.isNotEmpty()) {
        item {
            showCard(modifier = Modifier.fillMaxWidth(), title = "Weather news") {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    stories.take(if (wide) 3 else 2).forEach { story ->
                        showVideoDetails(story, Modifier.weight(1f)) { onOpenStory(story) }
                    }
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

/** One row per day for the first [count] days; a row opens that day. */
fun LazyListScope.dailyItems(
    report: WeatherReport,
    count: Int,
    onSelectDay: (String) -> Unit,
    today: String,
) {
    items(report.days.take(count)) { day -> DailyRow(day, report, today, onSelectDay) }
}

@Composable
private fun DailyRow(day: DailyForecast, report: WeatherReport, today: String, onSelectDay: (String) -> Unit) {
    Row(
        modifier = cardModifier(Modifier.fillMaxWidth(), cornerRadiusSmall)
            .then(cardBackground(Modifier, cornerRadiusSmall))
            .clickable { onSelectDay(day.date) }
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.width(120.dp)) {
            Text(text = ForecastStrings.dayLabel(day.date, today), fontSize = 17.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            Text(text = ForecastStrings.dateText(day.date), color = ThemeManager.currentTheme().muted, fontSize = 12.sp)
        }
        WeatherIcon(day.code, true, 36.dp)
        Text(
            text = ForecastStrings.conditionText(day.code),
            modifier = Modifier.weight(1f),
            color = ThemeManager.currentTheme().onSurfaceVariant,
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(text = "\u2614 ${day.rain}%", color = ThemeManager.currentTheme().accent, fontSize = 14.sp)
        Text(text = "\ud83d\udca8 ${day.wind} ${if (report.fahrenheit) "mph" else "km/h"}", color = ThemeManager.currentTheme().muted, fontSize = 14.sp)
        Text(text = "${day.high}\u00b0 / ${day.low}\u00b0", fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    }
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
                WeatherIcon(day.code, true, 64.dp)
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

@Composable
fun WindTile(report: WeatherReport, current: CurrentWeather) {
    val unit = if (report.fahrenheit) "mph" else "km/h"
    // Gusts are named only when they are stronger than the wind itself.
    val gust = if (current.gusts > current.wind) " \u00b7 gusts ${current.gusts} $unit" else ""
    showInfoRow(Modifier.fillMaxWidth(), "Wind", "${current.wind}", unit, "From " + current.windFrom + gust) {
        showCompass(current.windDegrees)
    }
}

@Composable
fun HumidityTile(current: CurrentWeather) {
    val humidity = current.humidity
    // 70 and up reads humid, 35 to 69 comfortable, below 35 dry.
    val tone = if (humidity >= 70) "Humid" else if (humidity >= 35) "Comfortable" else "Dry"
    showInfoRow(Modifier.fillMaxWidth(), "Humidity", humidity.toString(), "%", tone + " \u00b7 dew point " + current.dewPoint + "\u00b0") {
        showRingIndicator(humidity / 100f, 40.dp)
    }
}

@Composable
fun VisibilityTile(visibility: Int, report: WeatherReport) {
    // 10 and up reads clear, 4-9 hazy, 1-3 poor, 0 very poor.
    val hint = when {
        visibility >= 10 -> "Clear view"
        visibility >= 4 -> "A little hazy"
        visibility >= 1 -> "Poor"
        else -> "Very poor (fog)"
    }
    showInfoRow(Modifier.fillMaxWidth(), "Visibility", visibility.toString(), if (report.fahrenheit) "mi" else "km", hint) {
        showSmallGauge((visibility / 25.0f).coerceIn(0.1f, 1.0f))
    }
}

@Composable
fun PressureTile(report: WeatherReport, current: CurrentWeather) {
    // Sea-level pressure, or the station's when that is missing.
    val hpa = if (current.pressureHpa > 0) current.pressureHpa else current.pressure.toDouble()
    val (value, unit) = when {
        report.fahrenheit -> String.format(Locale.US, "%.2f", hpa * 0.02953) to "inHg"
        report.place.country == "CA" -> String.format(Locale.US, "%.1f", hpa / 10.0) to "kPa"
        else -> hpa.roundToInt().toString() to "hPa"
    }
    // The trend compares this hour with three hours before.
    val here = report.hours.indexOfFirst { it.time.take(13) == report.now.take(13) }
    val history = report.past + report.hours
    val at = if (here < 0) -1 else here + report.past.size
    var trend = "Steady"
    if (at >= 3 && history[at].pressure > 0 && history[at - 3].pressure > 0) {
        val delta = history[at].pressure - history[at - 3].pressure
        trend = when {
            delta >= 1.0 -> "Rising"
            delta <= -1.0 -> "Falling"
            else -> "Steady"
        }
    }
    val arrow = when (trend) {
        "Rising" -> " \u2191"
        "Falling" -> " \u2193"
        else -> ""
    }
    showInfoRow(Modifier.fillMaxWidth(), "Pressure", value, unit + arrow, trend) {
        // 970 hPa is the left end of the dial and 1050 the right.
        showHumidityGauge((hpa - 970) / 80.0)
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
        WeatherIcon(today.code, true, 56.dp)
    }
}

@Composable
fun YesterdayTile(yesterday: DailyForecast) {
    showDayRow(Modifier.fillMaxWidth(), yesterday)
}

@Composable
fun UvTile(uv: Int, onUvClick: () -> Unit) {
    showLabeledRow(
        Modifier.fillMaxWidth(), "\ud83d\udd06 UV index", uv.toString() + " \u00b7 " + ForecastStrings.uvLabel(uv),
        "OK for today's UV report", onUvClick,
    ) {
        Canvas(modifier = Modifier.fillMaxWidth().height(28.dp)) { WeatherIconDrawer(uv, 0).invoke(this) }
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

@Composable
fun DaylightTile(day: DailyForecast, report: WeatherReport) {
    val rise = timeToMinutes(day.sunrise)
    val set = timeToMinutes(day.sunset)
    val length = if (rise >= 0 && set > rise) "${(set - rise) / 60} h ${(set - rise) % 60} min" else "\u2013"
    showInfoRow(
        Modifier.fillMaxWidth(), "Daylight", length, "",
        "Sunrise " + ForecastStrings.localTime(day.sunrise) + " \u00b7 Sunset " + ForecastStrings.localTime(day.sunset),
    ) {
        showDayProgress(report.now, day.sunrise, day.sunset)
    }
}

// --- loading ---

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

/** Saves [added] (once) and shows it; the device's own place is shown rather than added again. */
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
    addingPlace.value = false
    val here = currentPlace.value
    if (here != null && ForecastStrings.samePlace(here, added)) {
        selectTab(selection, report, news, 0)
        return
    }
    if (places.value.none { ForecastStrings.samePlace(it, added) }) {
        places.value = places.value + added
        ForecastStrings.savePlaces(places.value)
    }
    // The same list the screen shows: saved places other than the device's own.
    val shown = places.value.filter { here == null || !ForecastStrings.samePlace(here, it) }
    selectTab(selection, report, news, firstSavedIndex + shown.indexOfFirst { ForecastStrings.samePlace(it, added) })
}

/** Back closes the open link, day or UV report first, then goes to the first tab, then closes. */
fun handleBack(
    tab: HomeTab,
    onClose: () -> Unit,
    link: MutableState<Pair<String, String>?>,
    selectedDay: MutableState<String?>,
    uvOpen: MutableState<Boolean>,
    tabName: MutableState<String>,
) {
    when {
        link.value != null -> link.value = null
        selectedDay.value != null -> selectedDay.value = null
        uvOpen.value -> uvOpen.value = false
        tab != HomeTab.entries.first() -> tabName.value = HomeTab.entries.first().name
        else -> onClose()
    }
}
