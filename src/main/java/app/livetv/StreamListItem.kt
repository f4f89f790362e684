/*
 * Draws one card in a lazy list for the schedule entry at the given index, as a 190 dp rounded
 * card whose look depends on whether that entry is current. The card at selectedIndex is attached
 * to the selectedItem focus requester, so other code can move focus to it. Clicks go through a
 * remembered CallbackAction built from onClick, the entry and the controller. Current entries show
 * a live label in the accent color, and other entries show their start time formatted with
 * dateFormat.
 */
package app.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.MultiActionFunction
import app.ui.CallbackAction
import app.ui2.ChipData
import app.ui2.clipToShape
import java.text.SimpleDateFormat
import java.util.Date

class StreamListItem(
    val items: List<ScheduleItem>,
    val selectedIndex: Int,
    val selectedItem: FocusRequester,
    val colors: ChipData,
    val onClick: () -> Unit,
    val controller: LiveTvPlayer,
    val state: State<List<ScheduleItem>?>,
    val dateFormat: SimpleDateFormat
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val accent = colors.accent
        // The index must fall within items, because an out-of-range index throws.
        val scheduleItem = items[index]
        val isCurrent = scheduleItem.current
        var mod = Modifier.width(190.dp)
        mod = mod.then(
            if (index == selectedIndex) Modifier.focusRequester(selectedItem) else Modifier
        )
        mod = mod.clipToShape(RoundedCornerShape(10.dp))
        // Because this remember has no keys, the object is created once for this item and kept
        // across recompositions.
        mod = mod.focusProperties(remember { MultiActionFunction(1, state) })
        mod = mod.background(Color.White.copy(alpha = if (isCurrent) 0.18F else 0.08F), RoundedCornerShape(10.dp))
            .then(if (isCurrent) Modifier.border(2.dp, accent, RoundedCornerShape(10.dp)) else Modifier)
        // Keyed on onClick, the entry and the controller, so a new action is built only when one
        // of them changes.
        val clickAction = remember(onClick, scheduleItem, controller) {
            CallbackAction(onClick, scheduleItem, controller, 1)
        }
        val cardMod = mod
            .clickable(onClick = clickAction)
            .padding(10.dp)
        val startText = if (!isCurrent) "" else "● Live now"
        // Current entries show the live label and others format startMs, so the empty branch of
        // startText is never displayed.
        val dateText = if (isCurrent) startText else dateFormat.format(Date(scheduleItem.startMs))
        Column(modifier = cardMod) {
            Text(
                text = dateText,
                color = if (!isCurrent) Color.White.copy(alpha = 0.75F) else accent,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = scheduleItem.title,
                color = Color.White,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}
