/*
 * Loads the what's-new info from the network, caching any parsable response in preferences and
 * falling back to the cached copy when the download fails or does not parse.
 */
package app.ui2

import android.content.Context
import app.ui2.CameraListScreen.parseVersionInfo
import java.net.URL

class WhatsNewLoader(private val context: Context) {
    suspend fun loadWhatsNew(): ItemListInfo? {
        // Only text that parses is kept, so a bad response never overwrites the last good cached
        // copy.
        val json = runCatching { URL("https://tv.example/channel/whats-new.json").readText() }.getOrNull()?.takeIf { it.parseVersionInfo() != null }
        if (json != null) {
            context.getSharedPreferences("help", Context.MODE_PRIVATE).edit().putString("whats_new_json", json).apply()
        }
        json?.parseVersionInfo()?.let { return it }
        val fallback = context.getSharedPreferences("help", Context.MODE_PRIVATE).getString("whats_new_json", null)
        return if (fallback == null) null else fallback.parseVersionInfo()
    }
}
