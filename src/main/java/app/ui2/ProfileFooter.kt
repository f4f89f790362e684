package app.ui2

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The items along the bottom of the profile screens. */
object ProfileFooter {
    /** A footer button titled [title]; the selected one is drawn bold in the accent colour. */
    @JvmStatic
    @Composable
    fun footerItem(title: String, selected: Boolean, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
        val palette = ThemeManager.currentTheme()
        TextButton(
            onClick = onClick,
            modifier = modifier.focusHighlight(),
            enabled = enabled,
            colors = ButtonDefaults.textButtonColors(contentColor = if (selected) palette.accent else palette.onSurface),
        ) {
            Text(title, fontSize = 15.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
        }
    }

    /** A line of small text beside the footer items. */
    @JvmStatic
    @Composable
    fun FooterText(text: String) {
        Text(text, color = ThemeManager.currentTheme().muted, fontSize = 13.sp)
    }
}
