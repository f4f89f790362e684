package app.quran

import java.util.Locale
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * The weather now at [place] (Open-Meteo): the temperature and how it feels, today's high and low,
 * the weather code, day or night, the wind and today's chance of rain, in °F where the country
 * uses it. Null when it can't be loaded. It blocks on the network.
 */
fun fetchWeather(place: Place): CurrentWeather? = runCatching {
    val fahrenheit = place.country.uppercase() in WeatherCodes.fahrenheitCountries
    val url = String.format(Locale.US, "https://api.open-meteo.com/v1/forecast?latitude=%.4f&longitude=%.4f", place.latitude, place.longitude) +
        "&current=temperature_2m,apparent_temperature,weather_code,is_day,wind_speed_10m" +
        "&daily=temperature_2m_max,temperature_2m_min,precipitation_probability_max&forecast_days=1&timezone=auto" +
        if (fahrenheit) "&temperature_unit=fahrenheit&wind_speed_unit=mph" else ""
    val root = JSONObject(PrayerUtils.fetchText(url))
    val now = root.getJSONObject("current")
    val daily = root.getJSONObject("daily")
    fun JSONObject.int(name: String): Int = getDouble(name).roundToInt()
    fun today(name: String): Int = daily.getJSONArray(name).getDouble(0).roundToInt()
    CurrentWeather(
        now.int("temperature_2m"), now.int("apparent_temperature"),
        today("temperature_2m_max"), today("temperature_2m_min"),
        now.getInt("weather_code"), now.optInt("is_day", 1) == 1, now.int("wind_speed_10m"),
        today("precipitation_probability_max"), fahrenheit,
    )
}.getOrNull()
