/*
 * Runs at most once while the shared RecentIds.dismissed flag stays set, and preselects the device
 * locale's country when the loaded catalog has cams for it.
 */
package app.ui2

import app.feed.CamCatalog
import app.ui2.RecentIds
import java.util.Locale

class CountryCodeUpdater(
    private val countries: androidx.compose.runtime.MutableState<CamCatalog?>,
    private val output: androidx.compose.runtime.MutableState<String?>
) {

    suspend fun update() {
        val catalog = countries.value ?: return
        if (RecentIds.dismissed) return
        // The flag is set before the lookup, so a locale with no matching cams still ends further
        // attempts.
        RecentIds.dismissed = true
        var code = Locale.getDefault().country.lowercase()
        if (code == "gb") code = "uk"
        if (catalog.cams.any { it.country == code }) {
            output.value = code
            RecentIds.currentId = code
        }
    }
}
