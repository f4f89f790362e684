package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/**
 * A filled button in the current theme's accent colour, for the chosen entry of a list whose
 * other entries use OutlinedButton. The label is black on a light accent and white otherwise.
 * [outlined] draws it as an OutlinedButton instead, so that a list's entry keeps its button (and
 * the focus) as it is chosen.
 */
@Composable
fun AccentButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    outlined: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    val accent = ThemeManager.currentTheme().accent
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = if (outlined) ButtonDefaults.outlinedButtonColors() else ButtonDefaults.buttonColors(
            containerColor = accent,
            contentColor = if (accent.luminance() > 0.5f) Color.Black else Color.White,
        ),
        border = if (outlined) ButtonDefaults.outlinedButtonBorder(enabled) else null,
        content = content,
    )
}
