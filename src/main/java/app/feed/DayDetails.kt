package app.feed

/**
 * One part of a day (Morning, Afternoon, Evening, Night) summed up from the hourly forecast:
 * the worst weather code of its hours, its temperature and the highest chance of rain.
 */
data class DayDetails(
    val name: String,
    val date: String,
    val code: Int,
    val isDay: Boolean,
    val temperature: Int,
    val feelsLike: Int,
    val rainChance: Int,
)
