@file:JvmName("DashboardScreensKt")

package app.ui2

import android.app.Application
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.feed.CurrencyRates
import app.feed.DayPrayers
import androidx.compose.foundation.combinedClickable
import androidx.compose.ui.draw.shadow
import app.quran.SettingsRepository
import java.util.Locale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import app.compose.rawOf
import app.feed.Camera
import app.feed.Channel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import app.feed.Cam
import app.feed.PlaylistSource
import app.feed.loadCatalog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The cameras of the dashboard's camera section; its loaders only touch it. */
@JvmField
val cameras: ArrayList<Camera> = ArrayList()

/**
 * The text size at [value] (0 to 1) of the way from [start] to [end] dp, in sp at [density]
 * (packed TextUnit), for the dashboard's size sliders.
 */
fun computeOffset(start: Float, end: Float, value: Float, density: Density): Long =
    rawOf(with(density) { lerp(start, end, value).dp.toSp() })

/**
 * Steps the dashboard's second channel by [step] (+1 next, -1 previous) through [items], starting
 * from [second] (the one shown now) and skipping [current], the channel on the main screen; the
 * list wraps around at both ends. [selection] gets the index in [items] of the channel chosen.
 * Nothing changes when no other channel is left to pick.
 */
fun selectSecondItem(
    items: List<Channel>,
    current: Channel?,
    second: Channel?,
    selection: MutableState<Int>,
    step: Int,
) {
    if (items.isEmpty() || step == 0) return
    val start = items.indexOfFirst { it.url == second?.url }
    // From outside the list, +1 lands on the first item and -1 on the last.
    var index = if (start >= 0) start else if (step > 0) -1 else items.size
    for (tried in items.indices) {
        index = Math.floorMod(index + step, items.size)
        if (items[index].url != current?.url) {
            selection.value = index
            return
        }
    }
}

/**
 * A heading of the dashboard: [label] fading in over [duration] ms each time [index] changes,
 * [weight] of the width wide (0 or less: the whole width).
 */
@Composable
fun DirectionHeader(label: String, weight: Float, index: Int, duration: Long) {
    val shown = remember { Animatable(0f) }
    LaunchedEffect(index) {
        shown.snapTo(0f)
        shown.animateTo(1f, tween(duration.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()))
    }
    Text(
        label,
        Modifier.fillMaxWidth(if (weight > 0f) weight.coerceAtMost(1f) else 1f).alpha(shown.value),
        color = ThemeManager.currentTheme().onBackground,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * The traffic cameras tile: the first cam of the webcams catalogue that carries the "traffic" tag
 * (its name and city), with [content] drawn over it; OK hands the cam's channel to
 * [trafficCameras]. Without one it says so.
 */
@Composable
fun CameraSection(modifier: Modifier, trafficCameras: (Channel) -> Unit, content: @Composable () -> Any?) {
    val context = LocalContext.current
    val cam = remember { mutableStateOf<Cam?>(null) }
    val loaded = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        cam.value = withContext(Dispatchers.IO) { PlaylistSource(context.applicationContext).loadCatalog() }
            ?.cams?.firstOrNull { "traffic" in it.categories }
        loaded.value = true
    }
    Box(modifier.background(Color.Black).clickable { cam.value?.let { trafficCameras(it.toChannel()) } }) {
        val shown = cam.value
        Text(
            if (shown != null) "${shown.name} \u00b7 ${shown.city}" else if (loaded.value) "No traffic cameras" else "Loading cameras\u2026",
            Modifier.align(Alignment.TopStart).padding(8.dp), color = Color.White, fontSize = 13.sp,
            maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
        content()
    }
}

/**
 * Today's five prayer times for the place of the prayer settings, text sized with [toSp] and
 * spaced with [toDp]; in 24-hour form when [use24Hour]. Without a place it says so.
 */
@Composable
fun PrayerTimesCard(toSp: (Float) -> TextUnit, toDp: (Float) -> Dp, use24Hour: Boolean = false) {
    val context = LocalContext.current
    val colors = ThemeManager.currentTheme()
    val times = remember { SettingsRepository(context.applicationContext as Application).prayerTimes(0, System.currentTimeMillis()) }
    Column(
        Modifier.background(colors.surface, RoundedCornerShape(toDp(10f))).padding(toDp(10f)),
        verticalArrangement = Arrangement.spacedBy(toDp(2f)),
    ) {
        Text("Prayer times", color = colors.onSurface, fontSize = toSp(16f), fontWeight = FontWeight.SemiBold)
        if (times == null) {
            Text("Set your place in the prayer settings.", color = colors.muted, fontSize = toSp(13f))
        } else {
            val rows = listOf("Fajr" to times.fajr, "Zuhr" to times.zuhr, "Asr" to times.asr, "Maghrib" to times.maghrib, "Isha" to times.isha)
            for ((name, minutes) in rows) {
                Row(Modifier.fillMaxWidth()) {
                    Text(name, Modifier.weight(1f), color = colors.onSurface, fontSize = toSp(14f))
                    val clock = String.format(Locale.US, "%02d:%02d", (minutes / 60).mod(24), minutes.mod(60))
                    Text(formatTime2(clock, use24Hour), color = colors.accent, fontSize = toSp(14f))
                }
            }
        }
    }
}

/**
 * The currency list of the dashboard: what [amount] (1 when null) of the rates' base currency is
 * in each currency code of [entries]; text sized with [toSp], spaced with [toDp]. Without
 * [rates] it says they are loading.
 */
@Composable
fun renderRateList(modifier: Modifier, entries: List<*>, rates: CurrencyRates?, amount: Double?, toSp: (Float) -> TextUnit, toDp: (Float) -> Dp) {
    val colors = ThemeManager.currentTheme()
    Column(modifier, verticalArrangement = Arrangement.spacedBy(toDp(2f))) {
        if (rates == null) {
            Text("Loading rates\u2026", color = colors.muted, fontSize = toSp(13f))
            return@Column
        }
        val value = amount ?: 1.0
        Text(String.format(Locale.US, "%s %s =", formatAmount(value), rates.base), color = colors.muted, fontSize = toSp(12f))
        for (entry in entries) {
            val code = entry.toString()
            val converted = rates.convert(value, code)
            Row(Modifier.fillMaxWidth()) {
                Text(code, Modifier.weight(1f), color = colors.onSurface, fontSize = toSp(14f))
                Text(if (converted != null) formatAmount(converted) else "\u2013", color = colors.accent, fontSize = toSp(14f))
            }
        }
    }
}

/** An amount with two decimals, or four when it is under 1 (0.0123). */
private fun formatAmount(value: Double): String =
    String.format(Locale.US, if (Math.abs(value) < 1.0) "%.4f" else "%,.2f", value)

/**
 * The dashboard's list of [items], one a line (a channel by its name), raised [elevation] dp; OK
 * on one hands it to [onItemClick], a held OK to [onItemLongClick].
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun ItemList(modifier: Modifier = Modifier, items: List<*>, onItemClick: (Any?) -> Unit, onItemLongClick: (Any?) -> Unit, elevation: Float = 0f) {
    val colors = ThemeManager.currentTheme()
    Column(modifier.shadow(elevation.dp).background(colors.surface)) {
        for (item in items) {
            Text(
                (item as? Channel)?.name ?: item.toString(),
                Modifier.fillMaxWidth().combinedClickable(onLongClick = { onItemLongClick(item) }) { onItemClick(item) }.padding(horizontal = 8.dp, vertical = 4.dp),
                color = colors.onSurface, maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * The next prayer's card: the prayer at [index] of [prayers] with its time; OK on it hands
 * ![expanded] to [onToggle]. When [expanded], the day's prayers follow, the next one marked; OK on
 * one hands its index to [onSelect].
 */
@Composable
fun renderNextPrayerCard(modifier: Modifier, prayers: DayPrayers, index: Int, expanded: Boolean, onSelect: (Int) -> Unit, onToggle: (Boolean) -> Unit) {
    val colors = ThemeManager.currentTheme()
    val next = prayers.prayers.getOrNull(index)
    Column(modifier.background(colors.surface, RoundedCornerShape(10.dp)).padding(10.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(
            if (next != null) "Next: ${next.name} ${next.time}" else "Prayer times",
            Modifier.fillMaxWidth().clickable { onToggle(!expanded) },
            color = colors.onSurface, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
        )
        if (expanded) {
            for ((i, prayer) in prayers.prayers.withIndex()) {
                Row(Modifier.fillMaxWidth().clickable { onSelect(i) }) {
                    Text(prayer.name, Modifier.weight(1f), color = if (i == index) colors.accent else colors.onSurface, fontSize = 14.sp)
                    Text(prayer.time, color = if (i == index) colors.accent else colors.muted, fontSize = 14.sp)
                }
            }
        }
    }
}
