package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.a_2
import app.holders.MutableStateHolder
import app.text.FormatUtils
import app.ui.state.ItemScope

class WeekHighlightItem(
    val addedCount: Int,
    val highlighted: Boolean,
    val stats: MutableStateHolder,
    val weekKeyState: MutableState<*>,
    val selectedState: MutableState<*>
) {

    @Composable
    operator fun invoke(scope: ItemScope) {
        // The label shows addedCount between the two given strings.
        val text = FormatUtils.wrap(addedCount, "\u2605 Added this week (", ")")
        val modifier = a_2.b(Modifier, stats)
        // Keyed on both states, so the click handler is rebuilt only when either state object
        // changes.
        val onClick = remember(weekKeyState, selectedState) {
            StateUpdater(weekKeyState, selectedState, 6)
        }
        ChannelSection.SectionChip(text, highlighted, modifier, onClick = onClick)
    }
}
