/*
 * Supplies the built-in colour themes, fixed colour choice lists, and the lookup that turns a
 * saved theme id into a palette. paletteFor sends the id "custom" to buildCustomPalette, which
 * derives each colour from the chosen background and card colours plus optional stored overrides
 * read through readColorExtra. Any other id is matched against PALETTES, and a null or unknown id
 * falls back to DEFAULT_PALETTE.
 */
package app.settings

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance

object ThemePalettes {
    /**
     * Fallback palette and first entry of PALETTES: a dark theme built from the classic
     * background, card, Arabic and accent colours, with white text.
     */
    val DEFAULT_PALETTE = ThemePalette("classic", "Classic green", "\u0633\u0628\u0632 (\u0627\u0635\u0644)", PaletteColors.classicBackground, PaletteColors.classicCard, Color(0xFF16483A), PaletteColors.classicArabic, Color.White, Color(0xFFCFE3DA), PaletteColors.classicAccent, PaletteColors.classicBackground, Color(0xFF1F6B52), true)
    /**
     * Ten themes in display order, each with a distinct id; arguments follow ThemePalette's
     * positional order, and none passes bar or letter colours, so every built-in theme keeps the
     * shared defaults.
     */
    val PALETTES = listOf(
        DEFAULT_PALETTE,
        ThemePalette("paper", "Paper", "\u06a9\u0627\u063a\u0630", Color(0xFFF6F3EA), Color(0xFFFFFDF7), Color(0xFFE9E4D6), Color(0xFF222222), Color(0xFF2B2B2B), Color(0xFF5E5A52), Color(0xFF0B5D45), Color.White, Color(0xFFE3F0E6), false),
        ThemePalette("sepia", "Sepia", "\u0633\u06cc\u067e\u06cc\u0627", Color(0xFFEFE3C8), Color(0xFFF7EDD5), Color(0xFFE2D3B2), Color(0xFF3E2C1C), Color(0xFF3E2C1C), Color(0xFF6B5843), Color(0xFF8A5A2B), Color.White, Color(0xFFE6D2A8), false),
        ThemePalette("mushaf", "Mushaf green", "\u0645\u0635\u062d\u0641 \u0633\u0628\u0632", Color(0xFFE6EFE2), Color(0xFFF3F8F0), Color(0xFFD5E3CF), Color(0xFF14301F), Color(0xFF1B3325), Color(0xFF4A6354), Color(0xFF2E7D4F), Color.White, Color(0xFFCDE5D2), false),
        ThemePalette("sky", "Sky", "\u0622\u0633\u0645\u0627\u0646\u06cc", Color(0xFFE8EEF4), Color(0xFFF5F8FB), Color(0xFFD6E1EB), Color(0xFF16263A), Color(0xFF1B2A3A), Color(0xFF4F6275), Color(0xFF2F6690), Color.White, Color(0xFFD3E4F2), false),
        ThemePalette("grey", "Soft grey (e-ink)", "\u06c1\u0644\u06a9\u0627 \u0633\u0631\u0645\u0626\u06cc", Color(0xFFE4E4E0), Color(0xFFEFEFEB), Color(0xFFD3D3CE), Color(0xFF1C1C1C), Color(0xFF1E1E1E), Color(0xFF55554F), Color(0xFF3D3D3D), Color.White, Color(0xFFD0D0CA), false),
        ThemePalette("soft_dark", "Soft dark", "\u06c1\u0644\u06a9\u0627 \u0627\u0646\u062f\u06be\u06cc\u0631\u0627", Color(0xFF1E1F22), Color(0xFF2A2C30), Color(0xFF34373C), Color(0xFFE6E1D6), Color(0xFFE6E1D6), Color(0xFFADA89E), Color(0xFF8FC1B5), Color(0xFF14201D), Color(0xFF33423E), true),
        ThemePalette("midnight", "Midnight blue", "\u06af\u06c1\u0631\u0627 \u0646\u06cc\u0644\u0627", Color(0xFF0F1B2D), Color(0xFF17263D), Color(0xFF203350), Color(0xFFF1E6C8), Color(0xFFDCE6F2), Color(0xFF9FB1C7), Color(0xFF7FB2E5), Color(0xFF0B1422), Color(0xFF243A5A), true),
        ThemePalette("night", "Night (warm)", "\u0631\u0627\u062a (\u06af\u0631\u0645 \u0631\u0648\u0634\u0646\u06cc)", Color(0xFF0B0A09), Color(0xFF17130F), Color(0xFF241D16), Color(0xFFE9C79A), Color(0xFFD9BC94), Color(0xFF9C8466), Color(0xFFD9A55B), Color(0xFF1A1208), Color(0xFF2E2418), true),
        ThemePalette("contrast", "High contrast", "\u0648\u0627\u0636\u062d (\u06c1\u0627\u0626\u06cc \u06a9\u0646\u0679\u0631\u0627\u0633\u0679)", Color.Black, Color(0xFF121212), Color(0xFF262626), Color.White, Color.White, Color(0xFFE0E0E0), Color(0xFFFFEB3B), Color.Black, Color(0xFF263238), true)
    )
    /**
     * SWATCH_COLORS and ACCENT_COLORS hold ten entries each, and TEXT_COLORS and ON_ACCENT_COLORS
     * hold twelve each.
     */
    val SWATCH_COLORS = listOf(Color(0xFFFFFFFF), Color(0xFFF6F3EA), Color(0xFFEFE3C8), Color(0xFFE6EFE2), Color(0xFFE3ECF5), Color(0xFF2A2C30), Color(0xFF06261D), Color(0xFF14213D), Color(0xFF0B0A09), Color(0xFF000000))
    val ACCENT_COLORS = listOf(Color(0xFF000000), Color(0xFF222222), Color(0xFF3E2C1C), Color(0xFF14301F), Color(0xFF0D2B52), Color(0xFFFFFFFF), Color(0xFFFFF8E7), Color(0xFFE9C79A), Color(0xFFB9F6CA), Color(0xFFFFEB3B))
    val TEXT_COLORS = listOf(PaletteColors.classicAccent, Color(0xFFD9A55B), Color(0xFF0B5D45), Color(0xFF2E7D4F), Color(0xFF2F6690), Color(0xFF7FB2E5), Color(0xFF8A5A2B), Color(0xFFC62828), Color(0xFFAD1457), Color(0xFF7E57C2), Color(0xFFEF6C00), Color(0xFF3D3D3D))
    val ON_ACCENT_COLORS = listOf(Color(0xFFE3F0E6), Color(0xFFE6D2A8), Color(0xFFD3E4F2), Color(0xFFFFF59D), Color(0xFFF8BBD0), Color(0xFFD0D0CA), Color(0xFF1F6B52), Color(0xFF33423E), Color(0xFF243A5A), Color(0xFF2E2418), Color(0xFF263238), Color(0xFF4A148C))
    /**
     * Each of these seven keys is read by buildCustomPalette through readColorExtra; any other key
     * in the map is ignored.
     */
    val CUSTOM_KEYS = listOf("card", "arabic", "accent", "highlight", "bar", "letterCard", "letterText")

    /**
     * Background, card and extra matter only for "custom"; for example, id "sepia" returns that
     * built-in palette unchanged, and "unknown" returns DEFAULT_PALETTE.
     */
    @JvmName("paletteFor")
    fun paletteFor(id: String?, background: Color, card: Color, extra: Map<String, Int>): ThemePalette =
        if (id == "custom") buildCustomPalette(background, card, extra) else PALETTES.firstOrNull { it.id == id } ?: DEFAULT_PALETTE

    /**
     * A stored nonzero override wins for its key; otherwise the colour is blended. cardAlt moves
     * 8% from the resolved card toward the picked card colour, muted lies 30% of the way from the
     * picked card colour to the background, and highlight lies 22% from the background toward the
     * accent. The picked card colour also serves as the text colour and the Arabic fallback.
     */
    fun buildCustomPalette(background: Color, card: Color, extra: Map<String, Int>): ThemePalette {
        // For example, a black background (luminance 0) makes the theme dark, and a white one
        // (luminance 1) makes it light.
        val dark = background.luminance() < 0.4f
        // With no accent override, dark themes take the classic accent and light ones the primary
        // colour. onAccent then becomes near-black when the accent's luminance exceeds 0.45, and
        // white otherwise.
        val accent = readColorExtra(extra, "accent", if (dark) PaletteColors.classicAccent else PaletteColors.primary)
        // With no card override, the card lies only 5% of the way from the background to the
        // picked card colour, so it stays very close to the background.
        val cardC = readColorExtra(extra, "card", lerp(background, card, 0.05f))
        return ThemePalette("custom", "Custom", "\u0627\u067e\u0646\u06cc \u067e\u0633\u0646\u062f", background, cardC, lerp(cardC, card, 0.08f),
            readColorExtra(extra, "arabic", card), card, lerp(card, background, 0.3f), accent,
            if (accent.luminance() > 0.45f) Color(0xFF111111) else Color.White,
            readColorExtra(extra, "highlight", lerp(background, accent, 0.22f)), dark,
            readColorExtra(extra, "bar", PaletteColors.primary), readColorExtra(extra, "letterCard", PaletteColors.classicArabic),
            readColorExtra(extra, "letterText", PaletteColors.classicBackground))
    }

    // A stored value of 0 means no custom colour was picked.
    fun readColorExtra(map: Map<String, Int>, key: String, fallback: Color): Color =
        map[key]?.takeIf { it != 0 }?.let { Color(it) } ?: fallback
}
