package app.feed

import org.json.JSONObject

/**
 * The programme guide's index as fetchEpg last read it: each guide region's id mapped to the page
 * that lists its channels' programmes (`epg.json`: `{"<region>": "<page URL>", ...}`).
 */
object EpgCache {
    /** The regions of the cached copy; null until a copy is read, which makes fetchEpg fetch. */
    @Volatile
    var cachedKeys: Set<String>? = null

    /** When the cached copy was fetched (epoch ms) and the copy itself. */
    @Volatile
    var cache: Pair<Long, Map<String, String>>? = null

    /** Reads `epg.json`; entries without a page are left out. Malformed JSON throws. */
    fun parse(text: String): Map<String, String> {
        val json = JSONObject(text)
        val regions = LinkedHashMap<String, String>()
        for (region in json.keys()) {
            val page = json.optString(region)
            if (page.isNotBlank()) regions[region] = page
        }
        cachedKeys = regions.keys
        return regions
    }
}
