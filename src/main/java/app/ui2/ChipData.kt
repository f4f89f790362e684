package app.ui2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/**
 * One app colour theme: its display name and sixteen colours, in the order ThemeManager.themes
 * lists them. Two themes are equal when the name and every colour match.
 */
data class ChipData(
    val name: String,
    val primary: Color,
    val secondary: Color,
    val background: Color,
    val surface: Color,
    val surfaceVariant: Color,
    val onBackground: Color,
    val onSurface: Color,
    val highlight: Color,
    val hero: Color,
    val accent: Color,
    val panel: Color,
    val border: Color,
    val muted: Color,
    val onSurfaceVariant: Color,
    val gradientStart: Color,
    val gradientEnd: Color,
) {
    /** Text and icon colour on [primary]: black on a light primary, white otherwise. */
    val onPrimary: Color
        get() = if (primary.luminance() > 0.5f) Color.Black else Color.White

    /** Text on the theme's background (the themes page's titles and buttons). */
    val textColor: Color
        get() = onBackground

    /** Section headers on the theme's background (the themes page): its light tint. */
    val headerColor: Color
        get() = hero
}
