package app.quran

/**
 * How the asr time is reckoned; the name is stored under "asr" in the prayer settings.
 * SettingsRepository doubles the shadow length for [Hanafi].
 */
enum class AsrMethod {
    Standard,
    Hanafi,
}
