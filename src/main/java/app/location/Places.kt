package app.location

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.feed.WeatherSettings
import app.quran.Place

/**
 * The places offered in the prayer-place grid: those found by [search] for a typed city name (a
 * pick fixes the prayer place).
 */
object Places {
    val all: SnapshotStateList<Place> = mutableStateListOf()

    /**
     * Looks up the places named [query] through the weather's place search and offers
     * them; false when the search could not be made (the list is then empty).
     */
    suspend fun search(query: String): Boolean {
        val found = runCatching { WeatherSettings.search(query) }.getOrNull()
        all.clear()
        if (found == null) return false
        all.addAll(found.map { Place(it.latitude, it.longitude, it.city, it.country) })
        return true
    }
}
