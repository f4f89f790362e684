package app.quran

/**
 * How the asr time is reckoned, with its English and Urdu names; the name is stored under "asr" in the prayer settings.
 * SettingsRepository doubles the shadow length for [Hanafi].
 */
enum class AsrMethod(@JvmField val nameRes: String, @JvmField val summaryRes: String) {
    Standard("Standard (Shafi, Maliki, Hanbali)", "\u0639\u0627\u0645 (\u0634\u0627\u0641\u0639\u06cc\u060c \u0645\u0627\u0644\u06a9\u06cc\u060c \u062d\u0646\u0628\u0644\u06cc)"),
    Hanafi("Hanafi", "\u062d\u0646\u0641\u06cc"),
}
