package app.ui2

import androidx.compose.runtime.mutableIntStateOf
import app.feed.ForecastStrings
import kotlinx.coroutines.runBlocking

/**
 * The weather at the device's location as a pair of texts: the place and "temperature° condition"
 * (for example "Lahore" and "31° Clear sky"). Null when the location or the forecast can't be
 * loaded. It blocks on the network, so callers run it on the IO dispatcher.
 */
fun fetchRefreshPair(): Pair<String, String>? {
    val place = ForecastStrings.deviceLocation() ?: return null
    val report = runBlocking { loadWeather(place, mutableIntStateOf(0)) } ?: return null
    return Pair(place.city, "${report.current.temperature}° ${ForecastStrings.conditionText(report.current.code)}")
}
