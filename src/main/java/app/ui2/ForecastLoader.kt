/*
 * Loads a weather report for a place, joining forecast, air quality and US alerts behind a
 * per-location cache, and separately loads posts into Compose state. loadWeather reads and writes
 * the shared cache, preferences and lastError in ForecastStrings; ForecastLoader.load resets its
 * two states, then fills either the post list or the error text.
 */
package app.ui2

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import app.account.Post
import app.account.PostRepository
import app.feed.ForecastStrings
import app.feed.Place
import app.feed.WeatherReport
import app.quran.WeatherCodes
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import org.json.JSONObject

suspend fun loadWeather(place: Place, refreshState: IntState): WeatherReport? {
    val refresh = refreshState.intValue > 0
    // Locale.US forces a dot separator, and two decimals make nearby places share an entry:
    // 51.5074, -0.1278 becomes "51.51,-0.13".
    val locKey = String.format(Locale.US, "%.2f,%.2f", place.latitude, place.longitude)
    ForecastStrings.cache[locKey]?.let { cached ->
        // Cached reports are reused for 15 minutes unless a refresh was requested
        val fresh = !refresh && System.currentTimeMillis() - cached.loadedAt < 900000L
        if (fresh) return cached
    }
    // The stored preference wins only when its key exists; otherwise the country decides, so a
    // missing key is not read as false.
    val storedUnit = ForecastStrings.prefs?.let { if (it.contains("fahrenheit")) it.getBoolean("fahrenheit", false) else null }
    val fahrenheit = storedUnit ?: (place.country in WeatherCodes.fahrenheitCountries)
    // Tries the URL built with true first, then once with false; CancellationException is
    // rethrown, other errors land in lastError, and two failures return null.
    val weatherResult = runCatching { ForecastStrings.parseForecast(ForecastStrings.fetchText(ForecastStrings.forecastUrl(place, fahrenheit, true)), place, fahrenheit) }
        .onFailure { if (it is CancellationException) throw it; ForecastStrings.lastError = ForecastStrings.describeError(it) }
        .recoverCatching { ForecastStrings.parseForecast(ForecastStrings.fetchText(ForecastStrings.forecastUrl(place, fahrenheit, false)), place, fahrenheit) }
        .onFailure { if (it is CancellationException) throw it; ForecastStrings.lastError = ForecastStrings.describeError(it) }
        .getOrNull()
    if (weatherResult == null) return null
    ForecastStrings.lastError = ""
    // Air quality is optional: a failed fetch or parse, or a NaN us_aqi, leaves aqi or pollen null
    // without dropping the forecast.
    val airQualityJson = runCatching { ForecastStrings.fetchText(ForecastStrings.airQualityUrl(place)) }.getOrNull()
    val aqi = airQualityJson?.let {
        runCatching { JSONObject(it).optJSONObject("current")?.optDouble("us_aqi")?.takeIf { v -> !v.isNaN() }?.roundToInt() }.getOrNull()
    }
    val minForecast = airQualityJson?.let { runCatching { ForecastStrings.parseMinForecast(it) }.getOrNull() }
    // Alerts are requested only for US places; any failure yields an empty list.
    val alerts = if (place.country == "US") {
        val url = String.format(Locale.US, "https://api.weather.gov/alerts/active?point=%.4f,%.4f", place.latitude, place.longitude)
        runCatching { ForecastStrings.parseAlerts(ForecastStrings.fetchText(url)) }.getOrDefault(emptyList())
    } else {
        emptyList()
    }
    val cached = weatherResult.copy(airQuality = aqi, alerts = alerts, pollen = minForecast)
    ForecastStrings.cache[locKey] = cached
    return cached
}

internal class ForecastLoader(
    private val repository: PostRepository,
    private val forecastState: MutableState<List<Post>?>,
    private val errorState: MutableState<String?>,
    private val citySource: MutableState<Post?>,
) {
    suspend fun load() {
        // Clearing both states first lets the UI show loading instead of the previous result or
        // error.
        forecastState.value = null
        errorState.value = null
        try {
            val station = citySource.value
            // Without a selected station, or when its lookup yields nothing, fall back to the default feed.
            val posts =
                station?.let { repository.loadReplies(it.id) } ?: repository.loadFeed()
            forecastState.value = posts
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorState.value = "Couldn't load: ${e.message ?: "check the internet connection"}"
        }
    }
}
