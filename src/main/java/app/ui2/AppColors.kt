package app.ui2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import app.compose.rawOf

/** The current theme's colours (ThemeManager's) in the packed form the drawing calls take. */
object AppColors {
    fun current(): Colors = Colors(ThemeManager.currentTheme())

    class Colors(private val theme: ChipData) {
        /** Text that stays in the background: the theme's muted colour. */
        val mutedText: Long get() = rawOf(theme.muted)

        /** Lines under a heading: the theme's text on surfaces, muted (onSurfaceVariant). */
        val secondaryText: Long get() = rawOf(theme.onSurfaceVariant)

        /** A button's fill: the theme's raised surface (surfaceVariant). */
        val buttonContainer: Long get() = rawOf(theme.surfaceVariant)

        /** A button's outline: the theme's border colour. */
        val buttonBorder: Long get() = rawOf(theme.border)

        /** The theme's accent colour (a selected chip). */
        val accent: Long get() = rawOf(theme.accent)

        /** Text on [accent]: black on a light accent, white otherwise (as ChipData.onPrimary). */
        val onAccent: Long get() = rawOf(if (theme.accent.luminance() > 0.5f) Color.Black else Color.White)
    }
}
