/*
 * Lays out the TV guide screen as a title, a one-line status text and the timeline grid, which
 * fills the remaining space. The status text comes from nowNextState and nowMillisState. For a
 * show that has not started yet, it also depends on whether the reminders list holds a key
 * matching that show. All other parameters pass unchanged into TimeSlotColumn inside a
 * BoxWithConstraints, whose maxWidth sets the slot widths.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.feed.Channel

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The state holders are read during composition, so any write to nowNextState, nowMillisState or
 * reminders recomposes the status line.
 */
@Composable
fun TvGuideScreen(
    dateFormat: SimpleDateFormat,
    nowNextState: MutableState<Pair<Channel, ReminderEntry?>?>,
    nowMillisState: MutableState<Long>,
    onToggleReminder: (Channel) -> Unit,
    windowEndMillis: Long,
    windowStartMillis: Long,
    guideFocusState: State<Int>,
    context: Context,
    channelsState: MutableState<List<Pair<Channel, List<ReminderEntry>>>?>,
    reminders: State<List<Reminder>>,
    expandedChannelState: MutableState<Channel?>,
    reminderKeys: SnapshotStateList<String>,
    selectedIndexState: MutableIntState
) {
    // Theme background with 24 dp side and 16 dp vertical padding; the grid gets only the space
    // inside this padding.
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(horizontal = 24.dp, vertical = 16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the text column the row's full width, so a long status line is cut
            // with an ellipsis instead of overflowing.
            Column(modifier = Modifier.weight(1f)) {
                Text("\uD83D\uDCFA TV Guide", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)

                // The pair is a channel plus an optional entry. The status has three cases: no
                // pair, a pair with an entry, and a pair with only a channel.
                val nowNext = nowNextState.value
                val onNow = nowNext?.first
                val owningReminder = nowNext?.second
                // The branches are tested in order, so a pair without an entry falls to the last
                // branch and reads as live, showing the channel's number and name.
                val infoLine = when {
                    // No pair: show the generic usage hint.
                    nowNext == null -> "OK on what's on now to watch. OK on a later show for a reminder."
                    owningReminder != null -> {
                        val endText = dateFormat.format(Date(owningReminder.end))
                        val startText = dateFormat.format(Date(owningReminder.start))
                        // The current time picks the wording for the entry. For start 20:00 and
                        // end 21:00, now 20:30 counts as airing and now 19:00 as upcoming. At
                        // 21:00 only the title shows, because the end time is exclusive.
                        when {
                            owningReminder.start <= nowMillisState.value && owningReminder.end > nowMillisState.value ->
                                "${owningReminder.title}  ·  now until $endText  ·  OK to watch"
                            // onNow is never null here: nowNext is non-null and its first element
                            // is a non-null Channel. The reminder key "url|start" must match the
                            // key format of the reminders, or a set reminder reads as unset.
                            owningReminder.start > nowMillisState.value -> {
                                // Reading reminders.value here makes the text follow reminder
                                // changes. For channel url u and start 5000, the bell shows only
                                // if some key equals "u|5000" exactly.
                                val slot = "${owningReminder.title}  ·  $startText  ·  " +
                                    if (reminders.value.any { it.key == "${onNow!!.url}|${owningReminder.start}" }) "🔔 Reminder set. OK to take it off" else "OK: remind me"
                                slot
                            }
                            else -> owningReminder.title
                        }
                    }
                    else -> "${onNow!!.number}  ${onNow.name}: live. OK to watch."
                }
                // maxLines 1 with an ellipsis keeps the status to a single line, whatever the
                // title's length.
                Text(infoLine, color = MaterialTheme.colorScheme.secondary, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        // An 8 dp gap between the header and the grid.
        Spacer(modifier = Modifier.height(8.dp))

        // BoxWithConstraints supplies the receiver TimeSlotColumn requires. Its maxWidth is the
        // width left after the outer padding.
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            TimeSlotColumn(
                onToggleReminder = onToggleReminder,
                windowEndMillis = windowEndMillis,
                windowStartMillis = windowStartMillis,
                guideFocusState = guideFocusState,
                context = context,
                dateFormat = dateFormat,
                channelsState = channelsState,
                reminders = reminders,
                nowNextState = nowNextState,
                expandedChannelState = expandedChannelState,
                reminderKeys = reminderKeys,
                selectedIndexState = selectedIndexState,
                nowMillisState = nowMillisState
            )
        }
    }
}
