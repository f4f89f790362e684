package app.feed

import android.content.SharedPreferences
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The city the weather is for: null means where the device is. A typed city is found by name
 * through Open-Meteo's place search and kept in [prefs] once that is set.
 */
object WeatherSettings {
    var prefs: SharedPreferences? = null
        set(value) {
            field = value
            if (value != null) mutablePlace.value = load(value)
        }

    private val mutablePlace = MutableStateFlow<Place?>(null)
    val place: StateFlow<Place?> = mutablePlace.asStateFlow()

    /** Uses [found] for the weather from now on. */
    fun pick(found: Place) {
        mutablePlace.value = found
        prefs?.edit()
            ?.putString("city", found.city)
            ?.putString("region", found.region)
            ?.putString("country", found.country)
            ?.putString("lat", found.latitude.toString())
            ?.putString("lon", found.longitude.toString())
            ?.apply()
    }

    /** Places whose name matches [query], best match first; empty when none match. */
    suspend fun search(query: String): List<Place> = withContext(Dispatchers.IO) {
        val url = URL(
            "https://geocoding-api.open-meteo.com/v1/search?count=10&language=en&format=json&name=" +
                URLEncoder.encode(query.trim(), "UTF-8")
        )
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            // A reply without "results" means nothing matched.
            val results = JSONObject(body).optJSONArray("results") ?: return@withContext emptyList()
            (0 until results.length()).map { i ->
                val o = results.getJSONObject(i)
                Place(
                    o.getDouble("latitude"),
                    o.getDouble("longitude"),
                    o.optString("name"),
                    o.optString("country_code"),
                    o.optString("admin1"),
                )
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun load(prefs: SharedPreferences): Place? {
        val city = prefs.getString("city", null) ?: return null
        val lat = prefs.getString("lat", null)?.toDoubleOrNull() ?: return null
        val lon = prefs.getString("lon", null)?.toDoubleOrNull() ?: return null
        return Place(lat, lon, city, prefs.getString("country", "").orEmpty(), prefs.getString("region", "").orEmpty())
    }
}
