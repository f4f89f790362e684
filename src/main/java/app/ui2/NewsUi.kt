/*
 * Compose pieces for a channel overlay: a ticking clock, a custom channel's content item, an
 * up-next card and today's schedule list, plus helpers for clock times, pixel rows and channel
 * titles. Element sizes are derived from a scale factor, either passed in or read from
 * LocalWebScale, multiplied by a fixed factor per element. Channel data comes from ChannelCache:
 * specsByKey is collected as state so items recompose when specs change, and entryAt picks the
 * schedule entry for the current time. The schedule panels compare event starts with
 * System.currentTimeMillis() during composition, so their status text changes only when they
 * recompose.
 */
@file:JvmName("NewsUi")

package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.ChannelSchedule
import app.feed.ShowRequest
import app.livetv.CaptionSettings
import app.feed.Repeater
import app.ui.ContentBlock
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay

val cache = ConcurrentHashMap<String, Any?>()

@Composable
fun ClockText(scale: Float) {
    // Remembered so the formatter is created once rather than on every recomposition; the fixed US
    // pattern gives text such as "3:07 PM".
    val fmt = remember { SimpleDateFormat("h:mm a", Locale.US) }
    // The loop runs until the composable leaves composition, which cancels the producer. Writing
    // an equal string does not trigger recomposition, so the text redraws only when the minute
    // changes.
    val now = produceState(fmt.format(Date())) { while(true){ delay(1000); value = fmt.format(Date()) } }.value
    // With scale 18 the font is 1.45 * 18 / 9 = 2.9 sp; zIndex 1 draws the clock above its
    // siblings.
    Text(now, modifier = Modifier.zIndex(1f), color = Color.White, fontSize = (1.45f * scale / 9f).sp, fontWeight = FontWeight.SemiBold, softWrap = false, maxLines = 1, style = TextStyle(shadow = Shadow(Color.Black.copy(alpha = 0.5f), Offset(1f, 1f), 3f)))
}

@Composable
fun ChannelItem(channel: Channel?, modifier: Modifier = Modifier) {
    // This is collected before the early returns, so an item that has no spec yet still recomposes
    // once one arrives.
    val specs by ChannelCache.specsByKey.collectAsState()
    val ch = channel ?: return
    val chId = ch.url
    if (!ChannelCache.isCustomChannel(ch)) return
    val chKey = ch.url.removePrefix("mychannel://")
    val c = specs[chKey] ?: return
    val scale = LocalWebScale.current
    // Keyed on the channel URL, so the producer restarts for a different channel; the value is
    // false until the producer has run.
    val textHidden by produceState(false, chId) { value = isTextHidden(ch) }
    // This is kept as a State rather than a delegate, so ContentBlock reads the value itself.
    val active = produceState(false, chId) { value = isActive(ch) }
    val text = SpecParser.extract(c)
    // Text is passed only when a programme is on air, LocalWebScale is exactly 0.dp and captions
    // are not hidden; any nonzero scale gives null.
    val shownText = if (text != null && scale == 0.dp && !textHidden) text else null
    BoxWithConstraints(modifier.fillMaxWidth()) {
        // ContentBlock(...) yields a function that is invoked directly with the box scope, the
        // current composer and 0.
        ContentBlock(c, ch, shownText, active, 3)(this, currentComposer, 0)
    }
}

@Composable
fun UpNextSection(next: List<Repeater.Event>, scale: Float, isSindhi: Boolean) {
    // An empty list renders nothing.
    val first = next.firstOrNull() ?: return

    // Width is capped at 46 * scale dp, so scale 10 allows at most 460.dp.
    Column(
        Modifier
            .widthIn(max = (46 * scale).dp)
            .background(ThemeManager.currentTheme().surface.copy(alpha = 0.92f), RoundedCornerShape((1.2f * scale).dp))
            .padding(horizontal = (2f * scale).dp, vertical = (1.3f * scale).dp)
    ) {
        Text(if (isSindhi) "UP NEXT  \u00b7  \u0627\u06af\u0644\u0627 \u067e\u0631\u0648\u06af\u0631\u0627\u0645" else "UP NEXT",
            color = ThemeManager.currentTheme().accent,
            fontSize = (1.6f * scale).sp,
            fontWeight = FontWeight.ExtraBold)
        Text(first.title,
            color = Color.White,
            fontSize = (2.6f * scale).sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isSindhi) 2 else 1)
        // Integer division floors the value and past starts clamp to 0; a start 90 s away gives 1,
        // and one 30 s away gives 0, which reads "in a moment".
        val mins = ((first.start - System.currentTimeMillis()) / 60_000L).coerceAtLeast(0L)
        // Events an hour or more away show only their clock time, with no relative part.
        val status = if (mins >= 60) {
            formatTime(first.start)
        } else {
            val relative = "in ${if (mins < 1) "a moment" else "$mins min"}"
            val time = formatTime(first.start)
            // When isSindhi is set, the relative phrase is repeated in the second language after
            // the English one.
            if (isSindhi) "$time \u00b7 $relative \u00b7 ${if (mins < 1) "\u0627\u0628\u06be\u06cc" else "$mins \u0645\u0646\u0679 \u0645\u06cc\u06ba"}" else "$time \u00b7 $relative"
        }
        Text(
            status,
            color = ThemeManager.currentTheme().onSurfaceVariant,
            fontSize = (1.7f * scale).sp)
        // A second event, if present, adds a single "Later" line.
        next.getOrNull(1)?.let { later ->
            val laterLabel = if (isSindhi) "Later \u00b7 \u0628\u0639\u062f \u0645\u06cc\u06ba" else "Later"
            Text("$laterLabel: ${formatTime(later.start)}  ${later.title}",
                color = ThemeManager.currentTheme().muted,
                fontSize = (1.5f * scale).sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = (.5f * scale).dp))
        }
    }
}

@Composable
fun TodaySchedule(showName: String, rest: List<Repeater.Event>, scale: Float, isSindhi: Boolean) {
    // Read once, so every row is compared against the same instant.
    val now = System.currentTimeMillis()
    // Takes the first future event in list order, which is the earliest only if the list is sorted
    // by start.
    val nextEvent = rest.firstOrNull { it.start > now }
    val nextStart = nextEvent?.start

    val boxWidth = (40 * scale).dp
    Column(
        Modifier
            .width(boxWidth)
            .background(ThemeManager.currentTheme().surface.copy(alpha = 0.92f), RoundedCornerShape((1.2f * scale).dp))
            .padding(horizontal = (2f * scale).dp, vertical = (1.6f * scale).dp)
    ) {
        Text("TODAY ON ${showName.uppercase()}${if (isSindhi) "  \u00b7  \u0622\u062c \u06a9\u06d2 \u067e\u0631\u0648\u06af\u0631\u0627\u0645" else ""}",
            color = ThemeManager.currentTheme().accent,
            fontSize = (1.7f * scale).sp,
            fontWeight = FontWeight.ExtraBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(bottom = (.8f * scale).dp))

        rest.forEach { e ->
            val ended = e.start <= now
            // Matches by start time, so every event that shares that start is highlighted.
            val isNext = nextStart != null && e.start == nextStart
            // Empty when moreToday is 0 or less; moreToday 2 gives "+2 more today".
            val plus = if (e.moreToday > 0) "+${e.moreToday} more today${if (isSindhi) " \u00b7 \u0622\u062c \u0645\u0632\u06cc\u062f ${e.moreToday}" else ""}" else ""

            Row(Modifier.padding(vertical = (.35f * scale).dp)) {
                // Every event that has already started shows NOW rather than its time. Colour
                // precedence is next event (accent), then started (green), then the default
                // colour.
                Text(if (ended) if (isSindhi) "NOW \u00b7 \u0627\u0628\u06be\u06cc" else "NOW" else formatTime(e.start),
                    color = if (isNext) ThemeManager.currentTheme().accent else if (ended) Color(0xFF4ADE80) else ThemeManager.currentTheme().onSurfaceVariant,
                    fontSize = (1.6f * scale).sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.width((9 * scale).dp))
                Column {
                    // Only the next event's title is semibold; the others are light.
                    Text(e.title, color = Color.White, fontSize = (1.6f * scale).sp, fontWeight = if (isNext) FontWeight.SemiBold else FontWeight.Light,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis)
                    // The extra line appears only for events that have more showings today.
                    if (plus.isNotEmpty()) {
                        Text(plus, color = ThemeManager.currentTheme().muted, fontSize = (1.3f * scale).sp,
                            maxLines = 1)
                    }
                }
            }
        }
    }
}

fun formatTime(ms: Long): String {
    // Uses the default locale's short style, for example "3:07 PM" or "15:07"; a new formatter is
    // obtained on each call.
    return DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(ms))
}

// True when any pixel of the given row is more than faintly opaque.
fun hasVisiblePixels(w: Int, row: Int, pixels: IntArray): Boolean {
    // Pixels are row-major ARGB ints, so alpha is the top byte; ushr avoids sign extension, so
    // alpha 255 compares as 255 rather than a negative number.
    for (x in 0 until w) if ((pixels[row * w + x] ushr 24) > 40) return true
    return false
}

@Composable
fun rememberChannelTitle(channel: Channel?): String {
    val specs by ChannelCache.specsByKey.collectAsState()
    // The initial value is computed synchronously, so there is no blank frame; the producer
    // restarts when the URL or the specs change.
    return produceState(ChannelCache.displayName(channel), channel?.url, specs) {
        value = ChannelCache.displayName(channel)
    }.value
}

// The text a scheduled channel's item shows: the programme on air now, null when none is.
private object SpecParser {
    /**
     * Entries that are not a ShowRequest also give null.
     */
    fun extract(spec: ChannelSchedule): String? = (ChannelCache.entryAt(spec, System.currentTimeMillis()) as? ShowRequest)?.show
}

// With captions off (CaptionSettings, "cc" in the live_tv preferences) the item shows no text.
private fun isTextHidden(channel: Channel): Boolean = !CaptionSettings.getCaptionsFlow.value

// Whether the channel's programme on air now is a live one.
private fun isActive(channel: Channel): Boolean =
    ChannelCache.specFor(channel)?.let { (ChannelCache.entryAt(it, System.currentTimeMillis()) as? ShowRequest)?.source?.isLive } == true

