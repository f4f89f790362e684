package data.sponsors

import android.content.SharedPreferences
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray

/**
 * The sponsors the app shows and the ticker text, kept in memory and in filesDir/sponsors.json
 * (the list) and the "sponsors" preferences (the ticker).
 */
object ViewStoreSync {
    @JvmField
    var sponsorsFile: File? = null

    @JvmField
    var prefs: SharedPreferences? = null

    /** The sponsors, in the order they came. */
    @JvmField
    val sponsorSettings = MutableStateFlow<List<Sponsor>>(emptyList())

    /** The text of the sponsor ticker, null when there is none. */
    @JvmField
    val tickerSettings = MutableStateFlow<String?>(null)

    /**
     * Sponsors from their JSON form: one object each with "id" (required), "name", "slug",
     * "homepage", "group", "tier", "active" (default true), "video", "website", "pinned" and
     * "priority". Entries without an id are skipped.
     */
    @JvmStatic
    fun parseSponsors(array: JSONArray): List<Sponsor> =
        (0 until array.length()).mapNotNull { i ->
            val o = array.optJSONObject(i) ?: return@mapNotNull null
            val id = o.optString("id")
            if (id.isBlank()) return@mapNotNull null
            Sponsor(
                id,
                o.optString("name").takeIf { it.isNotBlank() },
                o.optString("slug").takeIf { it.isNotBlank() },
                o.optString("homepage").takeIf { it.isNotBlank() },
                o.optString("group").takeIf { it.isNotBlank() },
                o.optString("tier").takeIf { it.isNotBlank() },
                o.optBoolean("active", true),
                null,
                o.optString("video"),
                o.optString("website"),
                o.optBoolean("pinned"),
                o.optInt("priority"),
            )
        }
}
