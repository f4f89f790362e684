package app.ui

import android.icu.util.TimeZone as IcuTimeZone
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.Repeater
import app.ui2.ChipData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import kotlin.math.PI
import kotlin.math.sin

/** The hours or minutes of the big clock (ClockDisplay), in the palette's text colour. */
@Composable
fun ClockDigits(text: String, colors: ChipData) {
    Text(text = text, color = colors.onBackground, fontSize = 100.sp, fontWeight = FontWeight.Light)
}

/** The date line under a clock: weekday, day and month ("Tuesday, 3 June"). */
fun formatDate(date: Date): String = SimpleDateFormat("EEEE, d MMMM", Locale.getDefault()).format(date)

/**
 * The start time of the showing on this channel at [at] (epoch ms), from the channel's schedule
 * (ChannelCache); null when the channel has none or nothing is on then.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Channel.scheduleWindow(at: T): T? {
    val time = at as? Long ?: return null
    val spec = ChannelCache.specFor(this) ?: return null
    return Repeater.today(spec, time).lastOrNull { it.start <= time }?.start as T?
}

/**
 * The time zone of each country code in [labels] (its first zone in the ICU data), with the
 * country's name; unknown codes are left out. Sorted by name.
 */
fun buildTimeZoneNames(labels: Set<String>): List<Pair<TimeZone, String>> =
    labels.mapNotNull { code ->
        val id = IcuTimeZone.getAvailableIDs(code.uppercase(Locale.ROOT)).firstOrNull() ?: return@mapNotNull null
        TimeZone.getTimeZone(id) to Locale("", code.uppercase(Locale.ROOT)).displayCountry
    }.sortedBy { it.second }

/** An ad of a sponsor's schedule: its [id], [name], video and how long it shows. */
data class ADItem(val id: String, val name: String, val video: String, val seconds: Int)

/** Where a load stands. */
enum class LoadingStatus { Idle, Loading, Done, Failed }

/**
 * The ads of [items] that the fetched [data] (ad id -> anything) still lists, loaded at [time].
 * Marks [loading] Done, or Failed with [error] set when none is left.
 */
fun loadItems(
    items: List<ADItem>,
    data: Map<*, *>,
    time: Long,
    loading: MutableState<LoadingStatus>,
    error: MutableState<String?>,
): List<ADItem> {
    val kept = items.filter { data.containsKey(it.id) }
    if (kept.isEmpty() && items.isNotEmpty()) {
        loading.value = LoadingStatus.Failed
        error.value = "No ads are scheduled at " + SimpleDateFormat("HH:mm", Locale.US).format(Date(time))
    } else {
        loading.value = LoadingStatus.Done
        error.value = null
    }
    return kept
}

/**
 * One frame of PulseSweep: the pulse runs from [rangeStart] to [rangeEnd] every four seconds; the
 * item under it goes to [frameState] and the pulse's height (from [surfaceRef] up to [peakRef]) to
 * [surfaceRef]. Nothing moves while [state] holds false.
 */
class PulseFrame(
    private val startNanos: Ref.LongRef,
    private val state: MutableState<*>,
    private val peakRef: Ref.FloatRef,
    private val surfaceRef: Ref.FloatRef,
    private val rangeStart: Float,
    private val rangeEnd: Float,
    private val items: List<*>,
    private val frameState: MutableIntState,
) : (Long) -> Unit {
    override fun invoke(frameNanos: Long) {
        if (state.value == false) return
        val seconds = (frameNanos - startNanos.element) / 1_000_000_000f
        val share = (seconds / 4f) % 1f
        val position = rangeStart + (rangeEnd - rangeStart) * share
        if (items.isNotEmpty() && rangeEnd != rangeStart) {
            frameState.intValue = (((position - rangeStart) / (rangeEnd - rangeStart)) * items.size).toInt().coerceIn(0, items.size - 1)
        }
        // The surface rises to the peak and falls back to 70% of it once per sweep.
        surfaceRef.element = peakRef.element * (0.7f + 0.3f * sin(share * PI.toFloat()))
    }
}
