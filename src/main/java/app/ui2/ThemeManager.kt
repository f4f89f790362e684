/*
 * Keeps the app-wide colour theme and text scale as Compose state, so composables reading them
 * recompose when they change, and stores both in a private SharedPreferences file named "theme".
 * initTheme must run before the setters can save anything: until then themePrefs is null, and
 * setTheme and setFontSize change only in-memory state. The start theme is chosen once, from
 * install info on first run or from a stored flag afterwards. currentTheme returns either that
 * start theme or the user's selected theme, depending on useSelectedState.
 */
package app.ui2

import android.app.Activity
import android.content.SharedPreferences
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import app.activity.helpers.FeatureAccess
import app.activity.helpers.SettingKey

object ThemeManager {
    /**
     * Null until initTheme runs. Being non-null is also what makes later initTheme calls return at
     * once.
     */
    var themePrefs: SharedPreferences? = null
    /**
     * Theme names must stay unique, and "Midnight" and "NextGen Neon" must stay in the list. Saved
     * names are matched against them, and midnightTheme and nextGenNeonTheme use first, which
     * throws NoSuchElementException if no theme has that name.
     */
    val themes = listOf(
        ChipData("NextGen Neon", Color(0xFFFF3D8B), Color(0xFFFF8A3D), Color(0xFF0E0716), Color(0xFF1C1030), Color(0xFF281842), Color(0xFFFFF1F6), Color(0xFFE6CCDD), Color(0xFF3A1238), Color(0xFFD08CFF), Color(0xFFFF8A3D), Color(0xFF130A22), Color(0xFF3E2250), Color(0xFFB39AC0), Color(0xFFEBD3E6), Color(0xFF12081F), Color(0xFF2E1050)),
        ChipData("Neon Soft", Color(0xFF9D174D), Color(0xFF155E75), Color(0xFF100C1C), Color(0xFF1B1729), Color(0xFF262036), Color(0xFFECE8F6), Color(0xFFD2CCE0), Color(0xFF2A1F3D), Color(0xFFC08BE8), Color(0xFFB65FD6), Color(0xFF130F20), Color(0xFF2E2640), Color(0xFF958DAA), Color(0xFFD6D0E4), Color(0xFF0E0A18), Color(0xFF1F1830)),
        ChipData("Cyber Pink", Color(0xFFFF2BD6), Color(0xFFFF6AA8), Color(0xFF120612), Color(0xFF24102A), Color(0xFF32163A), Color(0xFFFFEAF6), Color(0xFFF0CDE6), Color(0xFF3A0F36), Color(0xFFFF8FD8), Color(0xFFFF2BD6), Color(0xFF180818), Color(0xFF45204A), Color(0xFFC79AB8), Color(0xFFF2CBE4), Color(0xFF100510), Color(0xFF3A0C38)),
        ChipData("Aqua Neon", Color(0xFF22D3EE), Color(0xFF2DD4BF), Color(0xFF04121A), Color(0xFF0B2230), Color(0xFF12304A), Color(0xFFE6FBFF), Color(0xFFC6E9F0), Color(0xFF0B3444), Color(0xFF7FE6F5), Color(0xFF22D3EE), Color(0xFF061820), Color(0xFF16405A), Color(0xFF8FBAC8), Color(0xFFC2E4EE), Color(0xFF03101A), Color(0xFF073B4C)),
        ChipData("Neon Sunset", Color(0xFFF43F5E), Color(0xFFFB923C), Color(0xFF1A0B2E), Color(0xFF2A1338), Color(0xFF38194A), Color(0xFFFFF0E6), Color(0xFFF2D2CF), Color(0xFF3B1640), Color(0xFFFFA36B), Color(0xFFFB923C), Color(0xFF1E0D30), Color(0xFF4A2050), Color(0xFFD0A3B4), Color(0xFFF2CCC8), Color(0xFF160926), Color(0xFF2D0F2F)),
        ChipData("Electric Lime", Color(0xFFA3E635), Color(0xFF22D3EE), Color(0xFF0A0D06), Color(0xFF161C10), Color(0xFF202A16), Color(0xFFF4FFE6), Color(0xFFDCEBC6), Color(0xFF22300F), Color(0xFFC4F06A), Color(0xFFA3E635), Color(0xFF0D1208), Color(0xFF2E3A1E), Color(0xFFA3B68A), Color(0xFFD6E8BC), Color(0xFF080B05), Color(0xFF1D2A06)),
        ChipData("Midnight", Color(0xFFE53935), Color(0xFFFFB300), Color(0xFF121218), Color(0xFF1E1E2E), Color(0xFF2A2A3C), Color(0xFFE6E1E5), Color(0xFFCACAD8), Color(0xFF0D1B3A), Color(0xFF9DB8F0), Color(0xFFFFD600), Color(0xFF0B1222), Color(0xFF1E2C4A), Color(0xFF8FA6CF), Color(0xFFB8C6E0), Color(0xFF0B1022), Color(0xFF1A1F45)),
        ChipData("Pure black", Color(0xFFE53935), Color(0xFFFFB300), Color(0xFF000000), Color(0xFF101010), Color(0xFF1C1C1C), Color(0xFFEDEDED), Color(0xFFC4C4C4), Color(0xFF161616), Color(0xFFD0D0D0), Color(0xFFFFD600), Color(0xFF050505), Color(0xFF262626), Color(0xFF9A9A9A), Color(0xFFC8C8C8), Color(0xFF000000), Color(0xFF111111)),
        ChipData("Emerald", Color(0xFF1FA463), Color(0xFFD4AF37), Color(0xFF07140F), Color(0xFF0F2A20), Color(0xFF163A2C), Color(0xFFE3F2EA), Color(0xFFC9E5D6), Color(0xFF0B3326), Color(0xFF8FD3B0), Color(0xFFF2C94C), Color(0xFF08201A), Color(0xFF1D4436), Color(0xFF86B8A0), Color(0xFFBFDCCB), Color(0xFF05140F), Color(0xFF0F3326)),
        ChipData("Royal", Color(0xFF8E5CF7), Color(0xFFFFC857), Color(0xFF120B24), Color(0xFF1E1436), Color(0xFF2A1D4A), Color(0xFFEDE7FA), Color(0xFFD6CCF0), Color(0xFF22134A), Color(0xFFB9A3F5), Color(0xFFFFC857), Color(0xFF160E2E), Color(0xFF33245C), Color(0xFFA493CF), Color(0xFFCFC3EE), Color(0xFF120B24), Color(0xFF2B1A55)),
        ChipData("Sunset", Color(0xFFFF6B35), Color(0xFFFFB703), Color(0xFF1A0E0A), Color(0xFF2C1812), Color(0xFF3D2219), Color(0xFFFBE9E0), Color(0xFFF0D2C4), Color(0xFF3A1A10), Color(0xFFFFB38A), Color(0xFFFFB703), Color(0xFF22120C), Color(0xFF4A2A1E), Color(0xFFD19A82), Color(0xFFF2C7B3), Color(0xFF1A0E0A), Color(0xFF3D1A10)),
        ChipData("Ocean", Color(0xFF00A8C6), Color(0xFFFFD166), Color(0xFF051A24), Color(0xFF0B2A38), Color(0xFF123A4C), Color(0xFFE0F4FA), Color(0xFFC3E2EE), Color(0xFF07303F), Color(0xFF7FD3E8), Color(0xFFFFD166), Color(0xFF06202C), Color(0xFF16455A), Color(0xFF7FB3C7), Color(0xFFB8DDEA), Color(0xFF041620), Color(0xFF0B3648)),
        ChipData("Crimson", Color(0xFFD7263D), Color(0xFFF4A259), Color(0xFF170609), Color(0xFF2A0D12), Color(0xFF3B141B), Color(0xFFFBE7EA), Color(0xFFEFCBD1), Color(0xFF3A0B13), Color(0xFFFF8A9A), Color(0xFFFFC94A), Color(0xFF1E080C), Color(0xFF4A1A22), Color(0xFFC98993), Color(0xFFEDC1C8), Color(0xFF150508), Color(0xFF3A0C15)),
        ChipData("Graphite", Color(0xFF26C6DA), Color(0xFFB0BEC5), Color(0xFF15181C), Color(0xFF20252B), Color(0xFF2C333B), Color(0xFFE8ECEF), Color(0xFFC5CDD4), Color(0xFF263038), Color(0xFF8FE3EE), Color(0xFF4DD0E1), Color(0xFF181C21), Color(0xFF333B44), Color(0xFF94A1AD), Color(0xFFC6D0D8), Color(0xFF121518), Color(0xFF2A3038)),
        ChipData("Black gold", Color(0xFFD4AF37), Color(0xFFE53935), Color(0xFF0A0906), Color(0xFF17140C), Color(0xFF242014), Color(0xFFF5EFDC), Color(0xFFDCD2B4), Color(0xFF221C0A), Color(0xFFE8C766), Color(0xFFFFD54A), Color(0xFF0E0C07), Color(0xFF3A3218), Color(0xFFB5A472), Color(0xFFE2D6AE), Color(0xFF080705), Color(0xFF2A2210)),
        ChipData("Plum", Color(0xFFE0569B), Color(0xFFFFB86B), Color(0xFF1A0A17), Color(0xFF2B1226), Color(0xFF3C1A35), Color(0xFFFAE6F3), Color(0xFFEBCBE0), Color(0xFF3A1032), Color(0xFFF59AC9), Color(0xFFFFB86B), Color(0xFF210C1D), Color(0xFF4A2142), Color(0xFFC690B6), Color(0xFFEBC4DD), Color(0xFF170914), Color(0xFF3F1438))
    )
    /**
     * Each pair is a display name and its scale factor. currentFontSizeName compares floats
     * exactly, which works because fontScale is only ever set from these same values or 1.0f.
     */
    val fontSizes = listOf(Pair("Normal", 1.0f), Pair("Large", 1.15f), Pair("Extra large", 1.3f))
    /**
     * Properties initialise in declaration order, so themes must stay above these lines for
     * midnightTheme to find an entry here. Midnight is only the value until initTheme replaces it.
     */
    val startThemeState = mutableStateOf(midnightTheme())
    val selectedThemeState = mutableStateOf(midnightTheme())
    /**
     * Nothing in this object changes this flag; while it stays true, currentTheme returns the
     * selected theme.
     */
    val useSelectedState = mutableStateOf(true)
    val fontScale = mutableFloatStateOf(1.0f)

    fun currentTheme(): ChipData {
        if (useSelectedState.value) {
            return selectedThemeState.value
        } else {
            return startThemeState.value
        }
    }

    /** The current theme's surface colour: the cards and chips behind text. */
    fun surfaceColor(): Color = currentTheme().surface

    fun midnightTheme(): ChipData {
        return themes.first { it.name == "Midnight" }
    }

    fun nextGenNeonTheme(): ChipData {
        return themes.first { it.name == "NextGen Neon" }
    }

    /**
     * For example, a scale of 1.15f gives "Large". A scale matching no entry falls back to the
     * last name, "Extra large", not to "Normal".
     */
    fun currentFontSizeName(): String {
        return fontSizes.firstOrNull { it.second == fontScale.floatValue }?.first ?: fontSizes.last().first
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The application context is used so the stored prefs do not
     * hold on to the activity.
     */
    fun initTheme(activity: Activity) {
        if (themePrefs != null) {
            return
        }
        val context = activity.applicationContext
        val prefs = context.getSharedPreferences("theme", 0)
        themePrefs = prefs
        val themeName = prefs.getString("theme", null)
        // A missing name or one no longer in the list gives null, so the first-run branch below
        // runs and rewrites the stored values.
        val savedTheme = themes.firstOrNull { it.name == themeName }
        if (savedTheme != null) {
            selectedThemeState.value = savedTheme
            // The start theme comes from the flag saved on first run, so it stays the same across
            // launches whatever theme is selected.
            startThemeState.value = if (prefs.getBoolean("started_on_neon", false)) nextGenNeonTheme() else midnightTheme()
        } else {
            // A fresh install (never updated) starts on the neon theme
            val isFirstInstall = try {
                val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                // The two times are equal only for a package that has never been updated. Any
                // failure, including a missing package, counts as not a fresh install, giving
                // Midnight.
                pInfo.firstInstallTime == pInfo.lastUpdateTime
            } catch (e: Throwable) {
                false
            }
            startThemeState.value = if (isFirstInstall) nextGenNeonTheme() else midnightTheme()
            selectedThemeState.value = startThemeState.value
            // Saving the name here means later launches take the saved-theme branch above. Saving
            // the flag lets them rebuild the same start theme.
            prefs.edit().putString("theme", selectedThemeState.value.name).putBoolean("started_on_neon", isFirstInstall).apply()
        }
        val sizeName = prefs.getString("size", null)
        // A missing or unknown size name falls back to 1.0f, the "Normal" scale.
        fontScale.floatValue = fontSizes.firstOrNull { it.first == sizeName }?.second ?: 1.0f
    }

    /**
     * Selects a theme and saves its name. The plan gate is asked first; without the Themes
     * feature, currentTheme keeps returning the start theme.
     */
    fun setTheme(theme: ChipData) {
        // The result of the gate is not used here: the selection and the save below happen
        // whatever it does.
        FeatureAccess.requestFeature("Themes", SettingKey.Themes)
        selectedThemeState.value = theme
        // The safe calls skip saving when initTheme has not run yet, so the choice then lasts only
        // until the process ends.
        themePrefs?.edit()?.putString("theme", theme.name)?.apply()
    }

    /**
     * Applies the scale of the named text size and saves the name. An unknown name changes
     * nothing.
     */
    fun setFontSize(name: String) {
        val size = fontSizes.firstOrNull { it.first == name } ?: return
        fontScale.floatValue = size.second
        themePrefs?.edit()?.putString("size", size.first)?.apply()
    }
}
