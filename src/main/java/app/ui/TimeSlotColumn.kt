/*
 * Draws the guide's time header and, below it, either a loading spinner or a lazy list of channel
 * rows built by guideRows. The header has six labels, 30 minutes apart from windowStartMillis,
 * each formatted with the given dateFormat. A null channelsState means the rows are still loading.
 * Once it is non-null, the LazyColumn passes every state holder, both widths and the three
 * remembered focus objects to guideRows. A LaunchedEffect then moves focus into the rows, to
 * restoreFocus when focusedShow holds a show and to rowFocus otherwise.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel
import app.ui2.focusWhenReady

import java.text.SimpleDateFormat
import java.util.Date

/** Renders the half-hour header row and the channel rows of the guide. */
@Composable
internal fun BoxWithConstraintsScope.TimeSlotColumn(
    onToggleReminder: (Channel) -> Unit,
    windowEndMillis: Long,
    windowStartMillis: Long,
    guideFocusState: State<Int>,
    context: Context,
    dateFormat: SimpleDateFormat,
    channelsState: MutableState<List<Pair<Channel, List<ReminderEntry>>>?>,
    reminders: State<List<Reminder>>,
    nowNextState: MutableState<Pair<Channel, ReminderEntry?>?>,
    expandedChannelState: MutableState<Channel?>,
    reminderKeys: SnapshotStateList<String>,
    selectedIndexState: MutableIntState,
    nowMillisState: MutableState<Long>
) {
    // Fixed width for the channel labels; slots share whatever maxWidth remains, e.g. 1170 dp wide
    // gives (1170 − 210) / 6 = 160 dp per slot.
    val channelColumnWidth = 210.dp
    // Six half-hour slots share the width left of the channel column.
    val slotWidth = (maxWidth - channelColumnWidth) / 6
    // The first row's focus, the focus given back after the window moved, and the show it goes to
    // then (channel URL, time).
    val rowFocus = remember { FocusRequester() }
    val restoreFocus = remember { FocusRequester() }
    // Starts null, so the first load focuses rowFocus; the effect reads it only at the moment it
    // runs.
    val focusedShow = remember { mutableStateOf<Pair<String, Long>?>(null) }

    Column {
        Row(modifier = Modifier.height(28.dp)) {
            // An empty gap as wide as the channel column, so the first label starts over the first
            // slot.
            Spacer(modifier = Modifier.width(channelColumnWidth))
            // 1_800_000 ms is 30 minutes, so label i reads windowStart + i × 30 min; i = 3 gives
            // start + 90 min, and the six labels span three hours.
            for (i in 0 until 6) {
                // Each label takes the same slotWidth that guideRows receives, so label and slot
                // widths match.
                Text(
                    dateFormat.format(Date(windowStartMillis + i * 1_800_000L)),
                    modifier = Modifier.width(slotWidth).padding(start = 6.dp),
                    color = MaterialTheme.colorScheme.secondary,
                    fontSize = 13.sp
                )
            }
        }

        // Read once per composition; nullness picks the spinner or the list and also keys the
        // effect below.
        val rows = channelsState.value
        // Once the rows (of the first or of a new window) are shown, the focus goes into them.
        LaunchedEffect(rows != null, windowStartMillis) {
            // The effect restarts when loading finishes or the window start changes, but not when
            // one loaded list replaces another within the same window.
            if (rows != null) focusWhenReady(if (focusedShow.value != null) restoreFocus else rowFocus)
        }
        if (rows == null) {
            // Rows not loaded yet: show a spinner.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp),
                    color = MaterialTheme.colorScheme.primary,
                    strokeWidth = 4.dp
                )
            }
        } else {
            // Rows are spaced 4 dp apart; guideRows adds its items inside this list's scope.
            LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // The focus requesters and focusedShow are remembered here, so the same instances
                // reach guideRows across recompositions while the window moves.
                guideRows(
                    rows,
                    channelColumnWidth,
                    slotWidth,
                    reminders,
                    onToggleReminder,
                    windowStartMillis,
                    nowNextState,
                    windowEndMillis,
                    expandedChannelState,
                    reminderKeys,
                    context,
                    dateFormat,
                    selectedIndexState,
                    nowMillisState,
                    guideFocusState,
                    rowFocus,
                    restoreFocus,
                    focusedShow
                )
            }
        }
    }
}
