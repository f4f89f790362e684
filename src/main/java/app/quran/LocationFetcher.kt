/*
 * Finds and stores the device location. A location fixed by the user is kept as it is. Otherwise
 * the location from locationSource is tried, and if that gives nothing, an IP lookup fills in the
 * saved coordinates, city and country.
 */
package app.quran

import org.json.JSONObject

class LocationFetcher(private val repository: SettingsRepository) {
    suspend fun run() {
        // A location the user fixed is kept, but only once one has been saved.
        if (repository.prefs.getBoolean("place_fixed", false) && repository.savedLocation() != null) return
        // A null source, a null result or a thrown exception all fall through to the IP lookup.
        runCatching { SettingsRepository.locationSource?.invoke() }.getOrNull()?.let { fix ->
            if (fix != repository.savedLocation()) repository.saveLocation(fix)
            // Returns even when the location is unchanged, so the IP lookup never overrides it.
            return
        }
        // Fall back to IP-based geolocation
        runCatching {
            val o = JSONObject(PrayerUtils.fetchText("https://get.geojs.io/v1/ip/geo.json"))
            // runCatching is inline, so this return leaves run() and nothing is saved.
            val lat = o.optString("latitude").toDoubleOrNull() ?: return
            val lng = o.optString("longitude").toDoubleOrNull() ?: return
            val city = o.optString("city"); val country = o.optString("country_code")
            repository.prefs.edit().putFloat("lat", lat.toFloat()).putFloat("lng", lng.toFloat())
                .putString("city", city).putString("country", country).apply()
        }
    }
}
