/*
 * Builds WeatherReport values around a fixed place with the current time at 14:30, and checks the
 * texts and day parts derived from them. hour() and report() fill every other field with fixed
 * values. Each test therefore varies only the hourly, quarter-hourly, temperature and UV inputs it
 * is about.
 */
package app.feed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class WeatherReportTest {
    private val place = Place(31.55, 74.34, "Lahore", "PK", "Punjab")

    private fun hour(time: String, temperature: Int, code: Int = 0, rain: Int = 0) =
        HourlyForecast(time, temperature, temperature + 1, code, true, rain, 10, 3, 1010.0)

    private fun report(
        now: String = "2025-06-10T14:30",
        temperature: Int = 20,
        fahrenheit: Boolean = false,
        hours: List<HourlyForecast> = emptyList(),
        minutes: List<Pair<String, Double>> = emptyList(),
        uv: Int = 2,
    ) = WeatherReport(
        place, fahrenheit, now,
        CurrentWeather(temperature, temperature, 0, true, 50, 10, "N", 12, 1010, 3, 10, 0, 10, 0, 1010.0),
        hours,
        listOf(DailyForecast("2025-06-10", 0, 30, 20, 0, 0.0, 0.0, "", "", uv, 10, 20)),
        null, emptyList(), 0L, minutes = minutes,
    )

    @Test
    fun theRainNoteReadsTheQuarterHoursFromNow() {
        // With now at 14:30, the 14:15 slot is already past. Rain at 14:30 and 14:45, then dry
        // from 15:00, gives the stopping note.
        val stopping = listOf("14:15" to 0.4, "14:30" to 0.6, "14:45" to 0.3, "15:00" to 0.0, "15:15" to 0.0)
            .map { ("2025-06-10T" + it.first) to it.second }
        assertEquals("Rain stops within the next hour", report(minutes = stopping).precipitationSummary())
        // A snow code among the next hours names the snow; the wet slot comes after more than an hour.
        val later = (0..8).map { String.format("2025-06-10T%02d:%02d", 14 + (30 + it * 15) / 60, (30 + it * 15) % 60) to if (it >= 6) 1.0 else 0.0 }
        val snowy = report(minutes = later, hours = listOf(hour("2025-06-10T15:00", -2, code = 73)))
        assertEquals("Snow starts in about 2 hours", snowy.precipitationSummary())
        // Nine dry slots cover 14:30 to 16:30.
        assertEquals("No rain or snow in the next 2 hours", report(minutes = later.map { it.first to 0.0 }).precipitationSummary())
        // With no slot at or after now, there is no note at all.
        assertNull(report(minutes = stopping.take(1)).precipitationSummary())
    }

    @Test
    fun theNightTakesTheNextMorningsHoursAndItsLowestTemperature() {
        val hours = listOf(
            hour("2025-06-10T06:00", 20), hour("2025-06-10T09:00", 25),
            hour("2025-06-10T22:00", 18), hour("2025-06-11T03:00", 14), hour("2025-06-11T07:00", 19),
        )
        val parts = report(hours = hours).periodsOn("2025-06-10").associateBy { it.name }
        assertEquals(listOf("Morning", "Night"), parts.keys.toList())
        assertEquals(23, parts.getValue("Morning").temperature)
        // Night's temperature is its lowest hour, the 14 after midnight, not the 18 or 19 on
        // either side of it.
        assertEquals(14, parts.getValue("Night").temperature)
        assertEquals(false, parts.getValue("Night").isDay)
    }

    @Test
    fun whatToWearFollowsTheTemperatureInCelsiusThenRainBeforeSun() {
        // 50°F is 10°C: chilly.
        assertEquals("Chilly: a jacket or a warm sweater.", report(temperature = 50, fahrenheit = true).clothingAdvice())
        val wet = listOf(hour("2025-06-10T15:00", 24, code = 61, rain = 70))
        // Rain and strong sun both apply here: a code 61 hour with a 70 rain chance, and UV 9.
        // Only the umbrella line is given.
        assertEquals("Pleasant: light clothes are fine. Rain likely: take an umbrella.", report(temperature = 24, hours = wet, uv = 9).clothingAdvice())
        // With no rain hour, UV 9 adds the sun line.
        assertEquals("Hot: light clothes, drink lots of water. Strong sun: sunglasses and sunscreen.", report(temperature = 35, uv = 9).clothingAdvice())
    }
}
