package app.feed

/**
 * A weather warning: a short [title], the text of the warning, where it comes from ([detail], e.g.
 * "From the forecast" or the issuing office) and whether it is [severe].
 */
data class WeatherAlert(
    val title: String,
    val body: String,
    val detail: String,
    val severe: Boolean,
)
