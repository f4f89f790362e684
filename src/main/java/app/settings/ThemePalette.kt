/*
 * Holds one colour theme with English and Urdu labels; the bar and letter colours default to
 * shared palette colours, and the border and icon colours follow the bar's lightness.
 */
package app.settings

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

data class ThemePalette(
    val id: String, val en: String, val ur: String,
    @get:JvmName("getBackground") val background: Color, @get:JvmName("getCard") val card: Color, val cardAlt: Color,
    @get:JvmName("getArabic") val arabic: Color, @get:JvmName("getText") val text: Color, val muted: Color,
    @get:JvmName("getAccent") val accent: Color, val onAccent: Color, @get:JvmName("getHighlight") val highlight: Color,
    val dark: Boolean,
    @get:JvmName("getBar") val bar: Color = PaletteColors.primary,
    @get:JvmName("getLetterCard") val letterCard: Color = PaletteColors.classicArabic,
    @get:JvmName("getLetterText") val letterText: Color = PaletteColors.classicBackground,
) {
    /**
     * A bar above 0.45 luminance counts as light and gets a dark brown border and near-black
     * icons; a darker bar gets the classic accent border and white icons.
     */
    val borderColor: Color get() = if (bar.luminance() > 0.45f) Color(0xFF5D4300) else PaletteColors.classicAccent
    val iconColor: Color get() = if (bar.luminance() > 0.45f) Color(0xFF111111) else Color.White
}
