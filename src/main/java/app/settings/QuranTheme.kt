@file:OptIn(InternalComposeApi::class)

package app.settings

import androidx.compose.foundation.background
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** The Quran screens' theme: material colours taken from a [ThemePalette], which is provided too. */
object QuranTheme {
    /** The colours learners (profiles) are shown in, picked by their colour index. */
    @JvmField
    val learnerColors: List<Color> = listOf(
        Color(0xFF2E7D4F), Color(0xFF2F6690), Color(0xFFAD1457), Color(0xFFEF6C00), Color(0xFF7E57C2), Color(0xFF00838F),
    )

    /** The material colour scheme matching [palette]. */
    fun colorScheme(palette: ThemePalette): ColorScheme =
        if (palette.dark) {
            darkColorScheme(
                primary = palette.accent, onPrimary = palette.onAccent, secondary = palette.highlight,
                background = palette.background, onBackground = palette.text, surface = palette.card,
                onSurface = palette.text, surfaceVariant = palette.cardAlt, onSurfaceVariant = palette.muted,
            )
        } else {
            lightColorScheme(
                primary = palette.accent, onPrimary = palette.onAccent, secondary = palette.highlight,
                background = palette.background, onBackground = palette.text, surface = palette.card,
                onSurface = palette.text, surfaceVariant = palette.cardAlt, onSurfaceVariant = palette.muted,
            )
        }

    /** Runs [content] in the material theme of [palette], with [palette] as the current palette. */
    @Composable
    fun Theme(palette: ThemePalette, content: @Composable () -> Unit) {
        MaterialTheme(colorScheme = colorScheme(palette)) {
            CompositionLocalProvider(PaletteColors.LocalPalette provides palette, content = content)
        }
    }

    private val themeContent: @Composable (ThemePalette, Function2<Composer, Int, *>) -> Unit = { palette, content ->
        @Suppress("UNCHECKED_CAST")
        Theme(palette, content as @Composable () -> Unit)
    }

    @JvmStatic
    @JvmName("ThemeWithComposer")
    fun Theme(palette: ThemePalette, content: Function2<Composer, Int, *>, composer: Composer, changed: Int) {
        (themeContent as ComposableLambda).invoke(palette, content, composer, 0)
    }

    /** The current palette. */
    @JvmStatic
    fun palette(composer: Composer): ThemePalette = composer.consume(PaletteColors.LocalPalette)

    /** A background of the current palette's card colour in [shape]. */
    @JvmStatic
    fun cardBackground(modifier: Modifier, shape: Shape): Modifier =
        modifier.composed { background(PaletteColors.LocalPalette.current.card, shape) }
}
