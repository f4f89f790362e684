/*
 * Draws one row of a lazy filter list, and type decides both the layout and what selected.value
 * must hold. Type 1 shows a channel row that is checked when the channel's name is in a List. Type
 * 0 shows a header row that is checked when the header is in a Set. Any other type shows a chip
 * that is selected when the header equals a single String?. Taps go through a ToggleAction or
 * StateUpdater2 built from that same selected state.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.feed.Channel

class FilterRowContent(
    private val items: ArrayList<Any>,
    private val selected: MutableState<*>,
    private val type: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (type) {
            1 -> {
                // The cast throws ClassCastException unless items holds a Channel at this index
                // for type 1 and a String for every other type.
                val channel = items[index] as Channel
                val isSelected = (selected.value as List<*>).contains(channel.name)
                // Keyed on isSelected, so the remembered action is rebuilt with the current
                // selection after each toggle instead of keeping the earlier flag.
                val onClick = remember(isSelected, channel) { ToggleAction(isSelected, channel, selected, 1) }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clipToShape()
                        .clickable(onClick = onClick)
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The checkbox is display-only, with no handler and disabled, so the row's
                    // clickable modifier receives every tap.
                    Checkbox(checked = isSelected, onCheckedChange = null, enabled = false)
                    Text(text = channel.group.orEmpty(), modifier = Modifier.weight(1f).padding(start = 8.dp))
                    Text(
                        text = channel.number.toString(),
                        modifier = Modifier.padding(end = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }

            0 -> {
                val header = items[index] as String
                val isSelected = (selected.value as Set<*>).contains(header)
                val onClick = remember(isSelected, header) { ToggleAction(isSelected, header, selected, 0) }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clipToShape()
                        .clickable(onClick = onClick)
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(checked = isSelected, onCheckedChange = null, enabled = false)
                    Text(text = header, modifier = Modifier.padding(start = 8.dp))
                }
            }

            else -> {
                val header = items[index] as String
                // Comparing against a nullable String means a null selection leaves every chip
                // unselected.
                val isSelected = header == selected.value as String?
                val onClick = remember(selected, header) { StateUpdater2(header, selected as MutableState<String?>, 1) }
                ChannelSection.SectionChip(
                    text = header,
                    selected = isSelected,
                    enabled = true,
                    onClick = onClick,
                )
            }
        }
    }
}
