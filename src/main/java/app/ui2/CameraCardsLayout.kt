@file:JvmName("CameraCardsLayoutKt")

package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The round toolbar button of the camera cards: its [label] (a symbol or short text) centred in
 * a circle, on the accent colour when [selected]; [onClick] runs when it is pressed.
 */
@Composable
fun IconButton(label: String, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val colors = ThemeManager.currentTheme()
    Box(
        modifier
            .defaultMinSize(LayoutDefaults.size.dp, LayoutDefaults.size.dp)
            .focusHighlight(CircleShape)
            .background(if (selected) colors.accent else colors.surface, CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = if (selected) colors.onPrimary else colors.onSurface, fontSize = 18.sp, maxLines = 1)
    }
}

/** A button with [label]; pressing it hands the label to [onClick]. */
@Composable
fun ActionButton(label: String, onClick: (String) -> Unit) {
    val colors = ThemeManager.currentTheme()
    Box(
        Modifier
            .defaultMinSize(minHeight = LayoutDefaults.size.dp)
            .focusHighlight(RoundedCornerShape(8.dp))
            .background(colors.accent, RoundedCornerShape(8.dp))
            .clickable { onClick(label) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = colors.onPrimary, fontSize = 16.sp, maxLines = 1)
    }
}
