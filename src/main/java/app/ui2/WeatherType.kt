package app.ui2

/**
 * The kinds of sky the weather screen draws, from WMO weather codes
 * ([WeatherBackgrounds.conditionFromCode]). The backdrop's haze is chosen by ordinal, so the
 * order matters.
 */
enum class WeatherType {
    Clear,
    Partly,
    Cloudy,
    Fog,
    Rain,
    Snow,
    Storm,
}
