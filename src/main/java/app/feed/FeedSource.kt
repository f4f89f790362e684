package app.feed

import androidx.compose.runtime.mutableIntStateOf
import app.ui2.loadWeather
import kotlinx.coroutines.runBlocking

/** Where a feed comes from; [load] reads the weather shown beside the feeds. */
class FeedSource(
    /** The name a list of feeds is sorted by (SortComparator kind 1). */
    val name: String,
) {
    companion object {
        /**
         * The weather now where the device is (or at the city picked for the weather): degrees, unit
         * and condition; null when the place or the forecast can't be found. It blocks on the
         * network, so callers run it on the IO dispatcher.
         */
        @JvmStatic
        fun load(): WeatherReading? {
            val place = SelectionStore.clearToken() ?: return null
            val report = runBlocking { loadWeather(place, mutableIntStateOf(0)) } ?: return null
            return WeatherReading(
                report.current.temperature,
                if (report.fahrenheit) "F" else "C",
                ForecastStrings.conditionText(report.current.code),
            )
        }
    }
}
