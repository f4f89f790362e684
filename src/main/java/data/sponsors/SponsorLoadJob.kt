/*
 * Loads cached sponsor settings and the ticker text into ViewStoreSync. The first call sets the
 * file and preferences under the ViewStoreSync lock; once sponsorsFile is set, later calls return
 * at once. A missing or unparsable file leaves sponsorSettings unchanged.
 */
package data.sponsors

import android.content.Context
import java.io.File
import org.json.JSONArray

suspend fun loadSponsors(context: Context) {
    synchronized(ViewStoreSync) {
        if (ViewStoreSync.sponsorsFile != null) {
            return
        }
        ViewStoreSync.sponsorsFile = File(context.applicationContext.filesDir, "sponsors.json")
        ViewStoreSync.prefs = context.applicationContext.getSharedPreferences("sponsors", 0)
    }
    runCatching {
        val file = ViewStoreSync.sponsorsFile!!.takeIf { it.exists() }
        if (file != null) {
            ViewStoreSync.sponsorSettings.value =
                ViewStoreSync.parseSponsors(
                    JSONArray(
                        file.readText()
                    )
                )
        }
    }
    val takeIf = ViewStoreSync.prefs!!.takeIf { it.contains("ticker") }
    if (takeIf != null) {
        // A stored empty string becomes null, so "set but empty" and "unset" read the same.
        ViewStoreSync.tickerSettings.value = takeIf.getString("ticker", "")?.takeIf { it.length > 0 }
    }
}
