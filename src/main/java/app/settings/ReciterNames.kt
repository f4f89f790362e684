@file:OptIn(InternalComposeApi::class)

package app.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

/** Names of the reciters as the Quran screens show them. */
object ReciterNames {
    /** The reciter's name in the screens' language (AppLocals.LocalLanguage): Urdu for Ur, English otherwise. */
    @JvmStatic
    fun label(english: String, urdu: String, composer: Composer): String =
        if (composer.consume(AppLocals.LocalLanguage) == Language.Ur) urdu else english
}
