/*
 * Renders one row of the programme grid for each lazy-list index. The index picks a channel and
 * its entries, and the row shows a channel label followed by chips laid out against
 * rangeStart..rangeEnd. invoke forwards the index to Content. Each chip gets a remembered
 * EntryKeyHandler for key events and a remembered ReminderActions for long press, and a tap writes
 * the channel and entry into selectedItemState. Two requesters are attached: focusModifier goes on
 * the first chip of the channel that matches the first timeRanges channel, and highlightModifier
 * goes on the chip restored from selectedEntryState.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.Text
import app.compose.rawOf
import app.feed.Channel
import app.feed.ChannelCache
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Lambda

// EPG grid: each channel row is a horizontal flow of entries.
// Entry width ∝ duration at dpPerHalfHour dp per half hour → gaps become spacers.
class TimelineItemLambda(
    val entries: List<Pair<Channel, List<ReminderEntry>>>,
    val timeRanges: List<Pair<Channel, List<ReminderEntry>>>,
    val widthDp: Float,
    val dpPerHalfHour: Float,
    val focusModifier: FocusRequester,
    val onClick: (Any?) -> Unit,
    val rangeStart: Long,
    val selectedItemState: MutableState<Pair<Channel, ReminderEntry?>?>,
    val rangeEnd: Long,
    val selectedEntryState: MutableState<Pair<String, Long>?>,
    val highlightModifier: FocusRequester,
    val context: Context,
    val timeFormat: SimpleDateFormat,
    val stateStore: MutableIntState,
    val currentTimeState: MutableState<Long>,
    val highlightedKeysState: State<List<Reminder>>
) : Lambda<Unit>(4), (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * Wraps Content so invoke can call it as a composable lambda with a composer.
     */
    private val content: @Composable (Int) -> Unit = { index -> Content(index) }

    /**
     * Called by the lazy list for each index; only the index and the composer reach Content.
     */
    override fun invoke(item: LazyItemScope, index: Int, scope: Composer, scopey: Int) {
        (content as ComposableLambda).invoke(index, scope, 0)
    }

    @Composable
    fun Content(index: Int) {
        // index must be within entries; the local entries below shadows the property and holds
        // only this channel's list.
        val entry = entries[index]
        val channel = entry.first
        val entries = entry.second

        // When timeRanges is empty this is null, and a row counts as saved only if its own url is
        // also null.
        val channelUrl = timeRanges.firstOrNull()?.first?.url
        val channelUrl2 = channel.url
        var channelName = channel.name

        val isSaved = channelUrl == channelUrl2

        Row(
            modifier = Modifier.height(52.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Row label: channel number (when set) followed by the channel name.
            if (channel.number > 0) {
                // When number is 0 or negative, the plain channel name is kept.
                channelName = channel.number.toString() + "  " + ChannelCache.displayName(channel)
            }
            Text(
                channelName,
                Modifier.width(widthDp.dp).padding(end = 8.dp),
                0L, rawOf(14.sp), null, FontWeight.Bold, null, 0L, null, 0L, 2, false, 2, 0, null,
                currentComposer, 199728, 3120, 120788
            )
            if (entries.isEmpty()) {
                // No EPG — show a single "Live" entry
                val w = dpPerHalfHour * 6  // 3 hour placeholder
                // Six half hours, for example 600 dp at 100 dp per half hour.
                ReminderChip(
                    label = "Live",
                    widthDp = w,
                    isNow = true,
                    isStartingSoon = false,
                    modifier = if (isSaved) Modifier.focusRequester(focusModifier) else Modifier,
                    onClick = { selectedItemState.value = Pair(channel, null) },
                    onLongPress = { onClick(channel) }
                )
            } else {
                // Keep the entries that overlap the visible range
                val visible = entries.filter { minOf(it.end, rangeEnd) > maxOf(it.start, rangeStart) }

                // Index of the entry to re-focus from the saved focus position on this channel:
                // the entry running at the saved time, else the first one starting after it, else the last one.
                val sel = selectedEntryState.value
                // For a saved time of 10:40 with entries 10:00–10:30 and 11:00–12:00, no entry is
                // running, so the second entry is chosen. If every entry ends before the saved
                // time, the last one is chosen. With no visible entries the result is -1, which
                // matches no chip.
                val restoreIdx = if (sel != null && sel.first == channelUrl2) {
                    val selStart = sel.second
                    visible.indexOfFirst { it.start <= selStart && it.end > selStart }
                        .takeIf { it >= 0 }
                        ?: visible.indexOfFirst { it.start > selStart }.takeIf { it >= 0 }
                        ?: (visible.size - 1)
                } else null

                // Holds the clamped end of the previous chip, so each gap is measured from there;
                // starting at rangeStart turns a leading gap into a spacer.
                var cursor = rangeStart
                visible.forEachIndexed { idx, reminder ->
                    val start = reminder.start
                    val end = reminder.end
                    // Clamping to the range means an entry from 9:30 to 10:30 with rangeStart at
                    // 10:00 is drawn as one half hour.
                    val clampedStart = maxOf(start, rangeStart)
                    val clampedEnd = minOf(end, rangeEnd)

                    // Gap before this entry
                    if (clampedStart > cursor) {
                        // The gap in half-hours. For example, a 45-minute gap is 2,700,000 /
                        // 1,800,000 = 1.5, which is 150 dp at 100 dp per half hour.
                        val gapHalfHours = (clampedStart - cursor).toFloat() / 1800_000L  // ms → half-hours
                        Spacer(Modifier.width((gapHalfHours * dpPerHalfHour).dp))
                    }
                    // When entries overlap, the next clampedStart is not past cursor, so no spacer
                    // is added.
                    cursor = clampedEnd

                    // Built from the channel url and the unclamped start, and compared against the
                    // reminder keys below.
                    val key = "$channelUrl2|$start"
                    val keyModifier = Modifier.onKeyEvent(
                        remember(idx, visible, channel, rangeEnd, rangeStart) {
                            EntryKeyHandler(idx, visible, channel, rangeEnd, rangeStart, stateStore, selectedEntryState)
                        }
                    )
                    // From 10:00 to 11:15 is 4,500,000 ms, which is 2.5 half hours, so the chip is
                    // 200 dp wide at 80 dp per half hour.
                    val dur = (clampedEnd - clampedStart).toFloat() / 1800_000L
                    val w = dur * dpPerHalfHour
                    // Uses the unclamped times. Reading currentTimeState here makes the chip
                    // recompose whenever the current time changes.
                    val isCurrent = start <= currentTimeState.value && end > currentTimeState.value
                    val inReminder = highlightedKeysState.value.any { it.key == key }

                    // A chip can carry both focusModifier and highlightModifier when it is the
                    // first entry of the saved row and also the restored entry.
                    ReminderChip(
                        label = reminder.title,
                        widthDp = w,
                        isNow = isCurrent,
                        isStartingSoon = inReminder,
                        modifier = keyModifier
                            .then(if (isSaved && idx == 0) Modifier.focusRequester(focusModifier) else Modifier)
                            .then(if (restoreIdx == idx) Modifier.focusRequester(highlightModifier) else Modifier),
                        onClick = { selectedItemState.value = Pair(channel, reminder) },
                        onLongPress = remember(reminder, onClick, channel, context, timeFormat) {
                            // currentTimeState is not a remember key, so the same State object
                            // stays captured across recompositions.
                            ReminderActions(reminder, onClick, channel, context, timeFormat, currentTimeState)
                        }
                    )
                }
            }
        }
    }

}
