/*
 * Holds a translation language's code, names, text direction and translator.
 */
package app.quran

data class TranslationLang(
    val code: String,
    val en: String,
    val native: String,
    val rtl: Boolean,
    val translator: String,
)
