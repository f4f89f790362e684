package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One row of a plain list: the entry at [index] of [items] as text; OK runs [action]. */
@Composable
fun SlotItem(items: List<Any?>, index: Int, action: (() -> Unit)?) {
    val entry = items[index]
    Text(
        entry?.toString() ?: "",
        Modifier.fillMaxWidth()
            .focusHighlight(FocusRowShape)
            .clickable(enabled = action != null) { action?.invoke() }
            .padding(horizontal = 12.dp, vertical = 8.dp)
    )
}
