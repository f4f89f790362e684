package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The colours of the classic green scheme that the palettes fall back to, and the composition
 * locals that carry the chosen palette and reading text size down to the screens.
 */
object PaletteColors {
    /** Default bar colour, and the accent of light custom palettes. */
    val primary = Color(0xFF0B5D45)
    val classicBackground = Color(0xFF06261D)
    val classicCard = Color(0xFF0D3A2C)
    val classicArabic = Color(0xFFFFF8E7)
    val classicAccent = Color(0xFFD4AF37)

    /** The palette the current screen draws with. */
    @JvmField
    val LocalPalette: ProvidableCompositionLocal<ThemePalette> = staticCompositionLocalOf { ThemePalettes.DEFAULT_PALETTE }

    /** The reading text size in sp (20..64), 30 unless a screen provides the user's choice. */
    @JvmField
    val LocalTextSize: ProvidableCompositionLocal<Int> = compositionLocalOf { 30 }

    private val provideContent: @Composable (ThemePalette, @Composable () -> Unit) -> Unit =
        { palette, content -> CompositionLocalProvider(LocalPalette provides palette, content = content) }

    /** Runs [content] with [palette] as the current palette (Java callers pass the composer). */
    @JvmStatic
    fun provide(palette: ThemePalette, content: Function2<Composer, Int, *>, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (provideContent as ComposableLambda).invoke(palette, content as @Composable () -> Unit, composer, 0)
    }
}
