package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.Dp
import app.feed.Channel
import java.text.SimpleDateFormat

/**
 * The guide's channel rows (TimelineItemLambda), the first one taking [rowFocus]: [rows] pair each
 * channel with its programmes, [slotWidth] is the width of half an hour. OK on a show on now, or on
 * a channel without programmes, hands its channel to [onToggleReminder] to be watched.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
internal fun LazyListScope.guideRows(
    rows: List<Pair<Channel, List<ReminderEntry>>>,
    channelColumnWidth: Dp,
    slotWidth: Dp,
    reminders: State<List<Reminder>>,
    onToggleReminder: (Channel) -> Unit,
    windowStartMillis: Long,
    nowNextState: MutableState<Pair<Channel, ReminderEntry?>?>,
    windowEndMillis: Long,
    expandedChannelState: MutableState<Channel?>,
    reminderKeys: SnapshotStateList<String>,
    context: Context,
    dateFormat: SimpleDateFormat,
    selectedIndexState: MutableIntState,
    nowMillisState: MutableState<Long>,
    guideFocusState: State<Int>,
    rowFocus: FocusRequester,
    restoreFocus: FocusRequester,
    focusedShow: MutableState<Pair<String, Long>?>,
) {
    items(
        rows.size,
        itemContent = TimelineItemLambda(
            rows, rows, channelColumnWidth.value, slotWidth.value, rowFocus, onToggleReminder as (Any?) -> Unit,
            windowStartMillis, nowNextState, windowEndMillis, focusedShow, restoreFocus, context, dateFormat,
            selectedIndexState, nowMillisState, reminders,
        ) as @Composable LazyItemScope.(Int) -> Unit,
    )
}

/**
 * The remote on show [index] of [visible], a row of the guide's window from [rangeStart] to
 * [rangeEnd]: Right on its last show moves the window ([window]) on by one, Left on its first show
 * back by one (not before the first window). The focus then goes to the show of [channel] that airs
 * where the old window ended (or began), kept in [focusedShow] as (channel URL, time).
 */
class EntryKeyHandler(
    private val index: Int,
    private val visible: List<ReminderEntry>,
    private val channel: Channel,
    private val rangeEnd: Long,
    private val rangeStart: Long,
    private val window: MutableIntState,
    private val focusedShow: MutableState<Pair<String, Long>?>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        return when {
            event.key == Key.DirectionRight && index == visible.lastIndex -> {
                focusedShow.value = channel.url to rangeEnd
                window.intValue += 1
                true
            }
            event.key == Key.DirectionLeft && index == 0 && window.intValue > 0 -> {
                focusedShow.value = channel.url to rangeStart - 1
                window.intValue -= 1
                true
            }
            else -> false
        }
    }
}
