package app.ui2

/**
 * The kinds of sky the weather screen draws, from WMO weather codes
 * ([WeatherBackgrounds.conditionFromCode]): the project's [WeatherCondition] under the name the
 * weather screen's files use.
 */
typealias WeatherType = WeatherCondition
