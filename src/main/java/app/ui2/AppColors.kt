package app.ui2

import app.compose.rawOf

/** The current theme's colours (ThemeManager's) in the packed form the drawing calls take. */
object AppColors {
    fun current(): Colors = Colors(ThemeManager.currentTheme())

    class Colors(private val theme: ChipData) {
        /** Text that stays in the background: the theme's muted colour. */
        val mutedText: Long get() = rawOf(theme.muted)
    }
}
