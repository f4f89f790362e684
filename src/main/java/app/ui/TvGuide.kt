package app.ui

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.fetchEpg
import app.ui2.CameraListScreen
import app.ui2.ThemeManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Where the channel server's locked channels are: a channel whose URL starts so is one. */
private const val LOCKED = "https://tv.channels.example/channel/locked/"

/**
 * The TV guide (MainActivity shows it while listVisible): [channels] in windows of three hours from
 * the half hour it opened in, which the remote moves past the window's edges (EntryKeyHandler).
 * What they show comes from the EPG (fetchEpg's regions, each window fetched by EpgLoaderTask and
 * listed by ScheduleMapLoaderTask), the locked channels' day grids (ChannelFetcher) and the
 * scheduled channels' own schedules (LoadSessionCoroutine); CacheLoadAll pairs and orders them.
 * [clock] is the app's time (ExpiredEntryPruner). OK on a show on now, or on a channel without
 * programmes, watches its channel ([onWatch]); OK on a later show sets or takes off its reminder.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun TvGuide(channels: List<Channel>, clock: MutableState<Long>, onWatch: (Channel) -> Unit) {
    val context = LocalContext.current
    val dateFormat = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }
    val nowNext = remember { mutableStateOf<Pair<Channel, ReminderEntry?>?>(null) }
    val window = remember { mutableIntStateOf(0) }
    val firstSlot = remember { clock.value / 1_800_000L * 1_800_000L }
    val requested = firstSlot + window.intValue * 10_800_000L
    // The EPG's windows by guide region, and the locked channels' days by channel URL.
    val windows = remember { mutableStateOf<Map<String, ScheduleResult>>(emptyMap()) }
    val lockedDays = remember { mutableStateOf<Map<String, List<ChannelData>>>(emptyMap()) }
    val sessions by produceState<Pair<Long, Any?>?>(
        null, requested, channels,
        producer = LoadSessionCoroutine(requested, null, channels) as suspend ProduceStateScope<Pair<Long, Any?>?>.() -> Unit,
    )
    // The window shown and its rows, set together once the rows of a window have loaded.
    val shownStart = remember { mutableLongStateOf(requested) }
    val rows = remember { mutableStateOf<List<Pair<Channel, List<ReminderEntry>>>?>(null) }
    LaunchedEffect(requested, channels, sessions) {
        // Another window shows nothing (a spinner) until its rows are in, so no show of the old one
        // keeps the focus.
        if (requested != shownStart.longValue) rows.value = null
        val scheduled = sessions?.takeIf { it.first == requested } ?: return@LaunchedEffect
        rows.value = withContext(Dispatchers.IO) {
            windows.value = fetchEpg().mapNotNull { (region, page) ->
                (EpgLoaderTask(region, page, requested, null) as suspend CoroutineScope.() -> Pair<String, ScheduleResult>?).invoke(this)
            }.toMap()
            lockedDays.value = channels.mapNotNull { channel -> lockedKey(channel)?.let { channel.url to lockedGrids(it, requested) } }.toMap()
            val listed = channels.filter { ChannelCache.specFor(it) == null && it.url !in lockedDays.value }
            val schedules = (ScheduleMapLoaderTask(listed, windows.value, requested, null) as suspend CoroutineScope.() -> Map<String, Any?>).invoke(this)
            val cache = (scheduled.second as? Map<String, Any?>).orEmpty() + schedules
            (CacheLoadAll(channels, cache, requested, windows, lockedDays, null) as suspend CoroutineScope.() -> List<Pair<Channel, List<ReminderEntry>>>).invoke(this)
        }
        shownStart.longValue = requested
    }
    val reminders = ReminderStorage.entryFlow.collectAsState()
    val palette = ThemeManager.currentTheme()
    MaterialTheme(colorScheme = CameraListScreen.createColorScheme(palette)) {
        CompositionLocalProvider(LocalContentColor provides palette.onBackground) {
            TvGuideScreen(
                dateFormat, nowNext, clock, onWatch, shownStart.longValue + 10_800_000L, shownStart.longValue,
                remember { mutableIntStateOf(0) }, context, rows, reminders, remember { mutableStateOf(null) },
                remember { mutableStateListOf() }, window,
            )
        }
    }
}

/** The key of a locked channel (the part of its URL after [LOCKED], up to a "/" or "."), else null. */
private fun lockedKey(channel: Channel): String? =
    channel.url.substringAfter(LOCKED, "").substringBefore('/').substringBefore('.').ifEmpty { null }

/** The day grids of the locked channel [key] that the six hours from [start] reach into. */
private fun lockedGrids(key: String, start: Long): List<ChannelData> {
    val dayKey = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = ChannelFetcher.timeZone }
    return listOf(start, start + 21_600_000L - 1).map { time ->
        Calendar.getInstance(ChannelFetcher.timeZone).apply {
            timeInMillis = time
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }.distinct().mapNotNull { day -> runCatching { ChannelFetcher.fetchLocked(day, key, dayKey.format(Date(day))) }.getOrNull() }
}
