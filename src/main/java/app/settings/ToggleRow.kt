/*
 * Draws one selectable settings row, tinting it with the theme's highlight colour and marking the
 * choice with bold text and a check mark; the caller keeps the selection and changes it in
 * onClick.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.FocusRowShape
import app.ui2.ThemeManager
import app.ui2.focusHighlight

/**
 * One choice of a settings list: the label, with a check mark while [selected]; a click on the row
 * runs [onClick].
 */
@Composable
fun ToggleRow(label: String, selected: Boolean, onClick: () -> Unit) {
    val palette = ThemeManager.currentTheme()
    // Focus highlight and tint come before clickable and padding, so both cover the whole row,
    // padding included, in the same FocusRowShape.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .focusHighlight(FocusRowShape)
            .background(if (selected) palette.highlight.copy(alpha = 0.35f) else Color.Transparent, FocusRowShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A selected label is bold as well as checked.
        Text(label, color = palette.onSurface, fontSize = 16.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
        if (selected) {
            // SpaceBetween pushes this mark to the row's far end.
            Text("\u2713", color = palette.accent, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}
