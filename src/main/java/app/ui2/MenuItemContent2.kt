/*
 * Draws one row of a lazy menu from an item triple of name, status text and icon. The row
 * registers a focus requester keyed "menu:" plus the name, fills its background with the highlight
 * color when its name equals the shared selected value, and shows the status with its icon. On
 * click, unless scrolling is under way, it writes the name to both the selected and focused states
 * and then calls cycleOption with the full name list. The states are passed in from outside, so
 * every row built with them reads and writes the same selection.
 */
package app.ui2

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.AppSettings2

internal class MenuItemContent2(
    private val items: List<Triple<String, String, ImageVector>>,
    private val colors: ChipData,
    private val itemNames: List<String>,
    private val onItemSelected: AppSettings2,
    private val selectedItem: MutableState<String?>,
    private val menuActions: Map<String, FocusRequester>,
    private val focusedItem: MutableState<String?>,
    private val isScrolling: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items; nothing here checks it, so an out-of-range index throws.
        val item = items[index]
        val name = item.first
        val status = item.second
        val icon = item.third
        // Selection compares names, so two items sharing a name both show as selected.
        val isSelected = name == selectedItem.value
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(ListItems.focusRequesterFor("menu:$name", menuActions))
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) Log.d("MenuItem", "focused $name")
                }
                .clipToShape(LargeShape)
                .clip(LargeShape)
                .background(if (isSelected) colors.highlight else Color.Transparent)
                .clickable {
                    // While isScrolling is true a click does nothing: no state changes and no
                    // cycleOption call.
                    if (!isScrolling.value) {
                        selectedItem.value = name
                        focusedItem.value = name
                        onItemSelected.cycleOption(name, itemNames)
                    }
                }
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Selected rows get the onSurface tint and semibold text; the rest get the muted color
            // and normal weight.
            val iconTint = if (isSelected) MaterialTheme.colorScheme.onSurface else colors.muted
            Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = iconTint)
            Spacer(Modifier.width(12.dp))
            // Only the status is shown; the name is used for focus keys and selection, not as the
            // label.
            Text(
                text = status,
                fontSize = 15.sp,
                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                maxLines = 1
            )
        }
    }
}
