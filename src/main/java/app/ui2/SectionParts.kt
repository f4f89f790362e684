package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.feed.Channel
import app.feed.CurrencyRates
import app.feed.DayPrayers
import app.feed.ForecastStrings
import app.feed.NewsStory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

// The parts SectionContent draws in the CP24 screen's middle section; sizes come from [sp]/[widthDp].

/** The names of [items], one a line; OK on one hands it to [onClick]. */
@Composable
fun ItemList(onClick: (Channel) -> Unit, sp: (Float) -> Dp, modifier: Modifier, items: List<Channel>) {
    Column(modifier) {
        for (item in items) {
            Text(
                item.name, Modifier.fillMaxWidth().clickable { onClick(item) }, color = ThemeManager.currentTheme().onSurface,
                fontSize = sp(13f).value.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/** The day's prayers of [config], in a row when [isHorizontal], the one at [channelCount] marked. */
@Composable
fun PrayerTimesPanel(close: (Channel) -> Unit, widthDp: (Float) -> Dp, modifier: Modifier, config: DayPrayers, channelCount: Int, isHorizontal: Boolean) {
    val colors = ThemeManager.currentTheme()
    val cell: @Composable (Int) -> Unit = { index ->
        val prayer = config.prayers[index]
        Text(
            "${prayer.name} ${prayer.time}", color = if (index == channelCount) colors.accent else colors.onSurface,
            fontSize = widthDp(12f).value.sp, fontWeight = if (index == channelCount) FontWeight.Bold else FontWeight.Normal,
        )
    }
    if (isHorizontal) {
        Row(modifier.padding(widthDp(6f)), horizontalArrangement = Arrangement.SpaceBetween) { for (index in config.prayers.indices) cell(index) }
    } else {
        Column(modifier.padding(widthDp(6f))) { for (index in config.prayers.indices) cell(index) }
    }
}

/** Top stories' titles, the search given ten seconds; after that it says there are none. */
@Composable
fun TrackListWithTimeout(sp: (Float) -> Dp, modifier: Modifier, onItemClick: (Channel) -> Unit) {
    val stories = remember { mutableStateOf<List<NewsStory>?>(null) }
    LaunchedEffect(Unit) {
        stories.value = withTimeoutOrNull(10_000L) { withContext(Dispatchers.IO) { ForecastStrings.searchStories("en-US", "top stories") } }.orEmpty()
    }
    Column(modifier) {
        val shown = stories.value
        if (shown == null) Text("Loading stories\u2026", color = ThemeManager.currentTheme().muted, fontSize = sp(12f).value.sp)
        else if (shown.isEmpty()) Text("No stories", color = ThemeManager.currentTheme().muted, fontSize = sp(12f).value.sp)
        for (story in shown.orEmpty().take(3)) {
            Text(story.title, color = ThemeManager.currentTheme().onSurface, fontSize = sp(12f).value.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** [last] (1 when null) of the base currency of [rates] in its first four other currencies. */
@Composable
fun CurrencyRatesCard(sp: (Float) -> Dp, modifier: Modifier, rates: CurrencyRates, last: Double?, onShare: (Channel) -> Unit) {
    renderRateList(modifier, rates.rates.keys.filter { it != rates.base }.take(4), rates, last, { sp(it).value.sp }, sp)
}

/**
 * What the traffic cameras tile draws over the camera: the day's prayers along its foot when
 * [showPrayerTimes] (the tile has no room for the panel under it).
 */
@Composable
fun CameraOverlay(config: DayPrayers, channelCount: Int, isHorizontal: Boolean, close: (Channel) -> Unit, widthDp: (Float) -> Dp, showPrayerTimes: Boolean) {
    if (!showPrayerTimes) return
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        PrayerTimesPanel(close, widthDp, Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.55f)), config, channelCount, isHorizontal)
    }
}
