package app.settings

import androidx.compose.runtime.MutableState
import app.quran.CurrentWeather
import app.quran.Place
import app.quran.fetchWeather
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Polls weather every 15 min (every minute while no reading comes back)
 * and exposes the latest reading plus a flag set while none is available.
 */
internal suspend fun pollWeather(
    place: Place?,
    now: MutableState<CurrentWeather?>,
    stale: MutableState<Boolean>,
) {
    // Without a place nothing is fetched and both states are left untouched.
    if (place == null) return
    var w = withContext(Dispatchers.IO) { fetchWeather(place) }
    while (true) {
        if (w != null) now.value = w
        // Stale is set only when neither this fetch nor any earlier one returned a reading. A
        // failed fetch keeps the last reading in place.
        stale.value = w == null && now.value == null
        delay(if (w == null) 60_000L else 900_000L)
        w = withContext(Dispatchers.IO) { fetchWeather(place) }
    }
}
