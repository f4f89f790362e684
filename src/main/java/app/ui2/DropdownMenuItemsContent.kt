/*
 * Fills a dropdown menu with one item per enum entry, with the enum picked by mode: 0 lists
 * DropdownEnumOne and any other value lists DropdownEnumTwo. Every item gets a click handler that
 * MenuOptionClick builds from the same nine shared states, plus a trailing flag of 1 for the first
 * enum and 0 for the second. Each item is drawn with its toString label, horizontal padding and
 * LargeShape clipping. The instance is called like a composable through invoke, with the menu's
 * ColumnScope.
 */
package app.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.feed.DropdownEnumOne
import app.feed.DropdownEnumTwo

class DropdownMenuItemsContent(
    val onSelect: MutableState<*>,
    val onDismiss: MutableState<*>,
    val selected: MutableState<*>,
    val expanded: MutableState<*>,
    val onEdit: MutableState<*>,
    val onDelete: MutableState<*>,
    val onRename: MutableState<*>,
    val onMove: MutableState<*>,
    val onCopy: MutableState<*>,
    val mode: Int,
) {

    @Composable
    operator fun invoke(menuScope: ColumnScope) {
        when (mode) {
            0 -> {
                DropdownEnumOne.entries.forEach { option ->
                    val onClick: () -> Unit = remember(option.ordinal) {
                        MenuOptionClick(
                            option,
                            onSelect,
                            onDismiss,
                            selected,
                            expanded,
                            onEdit,
                            onDelete,
                            onRename,
                            onMove,
                            onCopy,
                            1
                        )
                    }

                    // Padding comes before clipping, so the clip shape covers the inset area.
                    DropdownMenuItem(
                        text = { showLabel(option) },
                        onClick = onClick,
                        modifier = Modifier.padding(horizontal = 6.dp).clipToShape(
                            LargeShape,
                            false
                        ),
                    )
                }
            }

            else -> {
                // Same layout as the first branch, but over DropdownEnumTwo and with flag 0 passed
                // to MenuOptionClick.
                DropdownEnumTwo.entries.forEach { option ->
                    val onClick: () -> Unit = remember(option.ordinal) {
                        MenuOptionClick(
                            option,
                            onSelect,
                            onDismiss,
                            selected,
                            expanded,
                            onEdit,
                            onDelete,
                            onRename,
                            onMove,
                            onCopy,
                            0
                        )
                    }

                    DropdownMenuItem(
                        text = { showLabel(option) },
                        onClick = onClick,
                        modifier = Modifier.padding(horizontal = 6.dp).clipToShape(
                            LargeShape,
                            false
                        ),
                    )
                }
            }
        }
    }
}

/** A menu entry's text: the option's label (its toString). */
@Composable
internal fun showLabel(option: Any) {
    Text(option.toString())
}
