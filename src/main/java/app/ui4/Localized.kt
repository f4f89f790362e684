@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.settings.AppLocals
import app.settings.Language

/** Texts of the Quran screens in their two languages. */
object Localized {
    /** [ur] while the screens show Urdu, else [en]; read with the caller's composer. */
    @JvmStatic
    fun text(en: String, ur: String, composer: Composer): String =
        if (composer.consume(AppLocals.LocalLanguage) == Language.Ur) ur else en
}

/** A text of the Quran screens in English and Urdu. */
class LocalizedLabel(val en: String, val ur: String) {
    fun resolve(composer: Composer): String = Localized.text(en, ur, composer)
}
