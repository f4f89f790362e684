package app.settings

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/** Composition locals of the Quran screens. */
object AppLocals {
    /** The language the screens show their texts in (Ur also lays them out right to left). */
    @JvmField
    val LocalLanguage: ProvidableCompositionLocal<Language> = compositionLocalOf { Language.En }
}
