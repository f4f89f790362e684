package app.settings

/** How the Quran text is shown; NoArabic shows the translation without the Arabic. */
enum class ScriptMode {
    NoArabic,
}
