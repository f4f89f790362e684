package app.feed

import kotlin.math.roundToInt

data class WeatherReport(
    val place: Place,
    val fahrenheit: Boolean,     // which unit the temperatures are in
    val now: String,             // current local time, "yyyy-MM-dd'T'HH:mm"
    val current: CurrentWeather,
    val hours: List<HourlyForecast>,
    val days: List<DailyForecast>,
    val airQuality: Int?,
    val alerts: List<WeatherAlert>,
    val loadedAt: Long,
    val past: List<HourlyForecast> = emptyList(),
    val minutes: List<Pair<String, Double>> = emptyList(), // 15-minute precipitation as (time, amount) pairs
    val pollen: Int? = null,
    val pastDays: List<DailyForecast> = emptyList(), // the days before today, oldest first
) {
    val today: DailyForecast?
        get() = days.firstOrNull()

    /** Up to [count] hours starting from the current hour. */
    fun nextHours(count: Int): List<HourlyForecast> {
        // take(13) keeps the date and hour ("yyyy-MM-dd'T'HH") and drops the minutes, so the hour
        // that contains now counts as current. The fixed-width format lets a plain string
        // comparison order the times. If no hour is at or after now, the list starts from the
        // first hour.
        val start = hours.indexOfFirst { it.time.take(13) >= now.take(13) }.coerceAtLeast(0)
        return hours.drop(start).take(count)
    }

    /** All hourly points for one calendar day. */
    fun hoursOnDay(date: String): List<HourlyForecast> = hours.filter { it.date == date }

    /**
     * A short note on the next two hours of precipitation from the 15-minute data:
     * "Rain stops in about 2 hours", "Snow starts within the next hour",
     * "No rain or snow in the next 2 hours", etc. Null when there is too little data.
     */
    fun precipitationSummary(): String? {
        if (minutes.size < 2) return null
        // take(16) keeps the time to the minute. The window starts at the last slot at or before
        // now, or at the first slot when none is that early.
        val startIndex = minutes.indexOfLast { it.first <= now.take(16) }.let { if (it < 0) 0 else it }
        // Nine points cover now plus eight quarter hours, which is 2 hours.
        val window = minutes.drop(startIndex).take(9)  // about 2 hours at 15 minutes apiece
        if (window.size < 2) return null

        // Weather codes 71-77 and 85-86 are snow
        val upcomingCodes = listOf(current.code) + nextHours(3).map { it.code }
        // The current code and the next 3 hours decide whether the text says "Snow" or "Rain".
        val kind = if (upcomingCodes.any { it in 71..77 || it in 85..86 }) "Snow" else "Rain"

        // An amount of 0.1 or more counts as wet, here and below.
        val firstWet = window[0].second >= 0.1
        if (firstWet) {
            val endIndex = window.indexOfFirst { it.second < 0.1 }
            return if (endIndex < 0) {
                "$kind for at least the next 2 hours"
            } else {
                when {
                    // An index of 4 or less means the change comes at most 4 × 15 = 60 minutes
                    // after the first slot.
                    endIndex <= 4 -> "$kind stops within the next hour"
                    else -> "$kind stops in about 2 hours"
                }
            }
        }
        val startIndex2 = window.indexOfFirst { it.second >= 0.1 }
        return if (startIndex2 < 0) {
            "No rain or snow in the next 2 hours"
        } else {
            when {
                startIndex2 <= 4 -> "$kind starts within the next hour"
                else -> "$kind starts in about 2 hours"
            }
        }
    }

    /**
     * One summary per time period of [date] that has hourly data. Night also takes the
     * early hours (before 6) of the following day.
     */
    fun periodsOn(date: String): List<DayDetails> = periods.mapNotNull { (name, range) ->
        val nextDate = nextDay(date)
        // Night takes hours of this date from the start of its range, plus the following date's
        // hours before 6.
        val matching = hours.filter {
            if (name == "Night") {
                (it.date == date && it.hour >= range.first) || (it.date == nextDate && it.hour < 6)
            } else {
                it.date == date && it.hour in range
            }
        }
        if (matching.isEmpty()) return@mapNotNull null
        // The worst (highest) code stands for the period. Night uses the minimum temperature, and
        // other periods use the rounded mean.
        DayDetails(
            name,
            date,
            matching.maxOf { it.code },
            name != "Night" && name != "Evening",
            if (name == "Night") matching.minOf { it.temperature } else matching.map { it.temperature }.average().roundToInt(),
            matching.map { it.feelsLike }.average().roundToInt(),
            matching.maxOf { it.rain },
        )
    }

    /** What to wear, from the current temperature and the next 12 hours of forecast. */
    fun clothingAdvice(): String {
        // For example, 50°F gives (50 − 32) × 5 / 9 = 10.0°C, which falls under "Chilly".
        val celsius = if (fahrenheit) (current.temperature - 32) * 5 / 9.0 else current.temperature.toDouble()
        val base = when {
            celsius <= -15.0 -> "Very cold: a winter coat, hat, gloves and scarf."
            celsius <= 0.0 -> "Cold: a warm coat, hat and gloves."
            celsius <= 10.0 -> "Chilly: a jacket or a warm sweater."
            celsius <= 18.0 -> "Cool: a light jacket or a long-sleeved top."
            celsius <= 27.0 -> "Pleasant: light clothes are fine."
            else -> "Hot: light clothes, drink lots of water."
        }
        val rainChance = nextHours(12).maxOfOrNull { it.rain } ?: 0
        // Only the first matching line is added, so UV advice appears only when the rain chance is
        // below 30.
        val extra = when {
            rainChance >= 50 && nextHours(12).any { it.code in 71..77 || it.code in 85..86 } -> " Snow likely: boots on."
            rainChance >= 50 -> " Rain likely: take an umbrella."
            rainChance >= 30 -> " A chance of rain: an umbrella might help."
            (today?.uv ?: 0) >= 7 -> " Strong sun: sunglasses and sunscreen."
            else -> ""
        }
        return base + extra
    }
}

/** The named parts of a day and their hours; Night also takes the next day's hours before 6. */
private val periods: List<Pair<String, IntRange>> = listOf(
    "Morning" to 6..11,
    "Afternoon" to 12..17,
    "Evening" to 18..21,
    "Night" to 22..23,
)

/** The date after [date] ("yyyy-MM-dd"), or "" when [date] isn't such a date. */
private fun nextDay(date: String): String =
    runCatching { java.time.LocalDate.parse(date).plusDays(1).toString() }.getOrDefault("")
