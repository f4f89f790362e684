@file:JvmName("ProfileHeaderKt")

package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A pill-shaped toolbar button of the profile header: [label] on the accent colour when
 * [selected], else on the surface with a thin border; [onClick] runs when it is pressed.
 */
@Composable
fun ToolbarPillerButton(label: String, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val colors = ThemeManager.currentTheme()
    val shape = RoundedCornerShape(50)
    Box(
        modifier
            .focusHighlight(shape)
            .background(if (selected) colors.accent else colors.surface, shape)
            .border(1.dp, if (selected) colors.accent else colors.border, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 8.dp)
    ) {
        Text(
            label,
            color = if (selected) colors.onPrimary else colors.onSurface,
            fontSize = 15.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            maxLines = 1,
        )
    }
}

/** A text link with [label], underlined; pressing it hands the label to [onClick]. */
@Composable
fun ProfileLink(label: String, onClick: (String) -> Unit) {
    Text(
        label,
        Modifier.focusHighlight(RoundedCornerShape(4.dp)).clickable { onClick(label) }.padding(horizontal = 4.dp, vertical = 2.dp),
        color = ThemeManager.currentTheme().accent,
        fontSize = 15.sp,
        textDecoration = TextDecoration.Underline,
        maxLines = 1,
    )
}
