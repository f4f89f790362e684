/*
 * Loads live market listings, drops expired ones and those hidden by flags, and builds Product
 * rows for a short list. The flag query only builds a set of hidden IDs. Each kept listing is
 * wrapped in an ItemRef with its bump time. Listings in the saved city are sorted ahead of the
 * rest, and the list is capped at 16. An exception outside the guarded steps makes the whole
 * result null.
 */
package app.ui2

import android.util.Base64
import app.feed.SelectionStore
import java.util.Date
import org.json.JSONArray

// Live market listings that have not expired, newest picks first; listings in the
// saved city come first. Returns null when the listings can't be loaded.
internal suspend fun fetchListings(): Pair<String, List<Product>>? {
    // A failed or missing city lookup gives null here, which leaves cityKey empty so that no
    // listing counts as a city match.
    val city = runCatching { SelectionStore.place()?.city }.getOrNull()
    return runCatching {
        // Only documents with status equal to "live" are requested, at most 300. A failure here is
        // not caught locally, so it reaches the outer runCatching and the function returns null.
        val rootJson = ApiUtils.fetchFirestoreQuery(
            "{\"structuredQuery\":{\"from\":[{\"collectionId\":\"market\"}],\"where\":" +
                "{\"fieldFilter\":{\"field\":{\"fieldPath\":\"status\"},\"op\":\"EQUAL\"," +
                "\"value\":{\"stringValue\":\"live\"}}},\"limit\":300}}"
        )
        // Listings whose flag document holds at least three entries in its `by` map are hidden.
        val flagsJson = runCatching {
            // A failed flag query falls back to an empty array, so no listing is hidden, rather
            // than failing the whole load.
            ApiUtils.fetchFirestoreQuery(
                "{\"structuredQuery\":{\"from\":[{\"collectionId\":\"marketFlags\"}],\"limit\":1000}}"
            )
        }.getOrDefault(JSONArray())
        val hidden = buildSet {
            for (i in 0 until flagsJson.length()) {
                // Result rows without a document object are skipped.
                val doc = flagsJson.getJSONObject(i).optJSONObject("document") ?: continue
                val by = doc.optJSONObject("fields")?.optJSONObject("by")
                    ?.optJSONObject("mapValue")?.optJSONObject("fields") ?: continue
                // The ID is the last path segment of the document name, for example
                // ".../marketFlags/abc" gives "abc", which is the same form as itemId below.
                if (by.length() >= 3) add(doc.getString("name").substringAfterLast('/'))
            }
        }
        // Expired and hidden listings are skipped.
        val nowIso = ApiUtils.isoDateFormat.format(Date())
        val notices = mutableListOf<ItemRef>()
        for (i in 0 until rootJson.length()) {
            val doc = rootJson.getJSONObject(i).optJSONObject("document") ?: continue
            val fields = doc.optJSONObject("fields") ?: continue
            val itemId = doc.getString("name").substringAfterLast('/')
            if (itemId in hidden) continue
            // Both sides are compared as strings on their first 19 characters, so a listing
            // expiring exactly now is also dropped, and an empty expiry string always counts as
            // expired.
            if (ApiUtils.optNestedString("expiresAt", "timestampValue", fields).take(19) <= nowIso) continue
            val thumb = ApiUtils.optNestedString("thumb", "stringValue", fields)
            // Only data URIs are decoded, from the text after the first comma. A bad base64
            // payload yields a null image instead of dropping the listing.
            val thumbBytes = if (thumb.startsWith("data:")) runCatching {
                Base64.decode(thumb.substringAfter(','), Base64.DEFAULT)
            }.getOrNull() else null
            val bumpedAt = ApiUtils.optNestedString("bumpedAt", "timestampValue", fields)
                .ifBlank { ApiUtils.optNestedString("createdAt", "timestampValue", fields) }
            // The listing's city is stored in description, and the matching below relies on that.
            notices += ItemRef(
                Product(
                    id = itemId,
                    name = ApiUtils.optNestedString("title", "stringValue", fields),
                    price = ApiUtils.formatPrice(
                        ApiUtils.optNestedString("price", "stringValue", fields),
                        ApiUtils.optNestedString("category", "stringValue", fields)
                    ),
                    description = ApiUtils.optNestedString("city", "stringValue", fields),
                    imageBytes = thumbBytes
                ),
                bumpedAt.take(19)
            )
        }
        val newest = notices.toList()
        val cityKey = city?.trim() ?: ""
        // Matching trims both sides and ignores case, so " Lyon " matches "lyon". An empty cityKey
        // matches nothing.
        val matched = newest.filter {
            cityKey.isNotEmpty() && it.item.description.orEmpty().trim().equals(cityKey, ignoreCase = true)
        }
        val others = newest - matched
        // The city matches and the rest are sorted with different comparators and then joined, so
        // city matches always lead. The cap of 16 applies to the joined list.
        val picks = (matched.sortedWith(ItemComparator(7)) + others.sortedWith(ItemComparator(8)))
            .map { it.item }
            .take(16)
        // The city appears in the title only when at least one listing matched it.
        val title = if (matched.isNotEmpty()) "New in $cityKey: BazaarNest" else "New on BazaarNest"
        Pair(title, picks)
    }.getOrNull()
}
