/*
 * Turns cam catalog JSON into a CamCatalog and holds feed helpers: category id and label pairs, a
 * shared time formatter, and a converter from country codes to flag emoji. parseCatalog reads the
 * "countries" object into CountryInfo entries, then the "cams" array into Cam entries, skipping
 * malformed rows.
 */
package app.feed

import app.core.SystemHelpers
import java.time.format.DateTimeFormatter
import org.json.JSONObject

/** Category ids, flag emoji and parsing of the cam catalog JSON. */
object DestinationCatalog {

    /** Category ids used by the feed, paired with their display labels. */
    val categories = listOf(
        "city" to "City", "traffic" to "Traffic", "beach" to "Beach", "harbor" to "Harbor",
        "airport" to "Airport", "train" to "Train", "mountain" to "Mountain", "volcano" to "Volcano",
        "nature" to "Nature", "animals" to "Animals", "lake" to "Lake", "river" to "River",
        "ski" to "Ski", "landmark" to "Landmark", "park" to "Park", "weather" to "Weather",
        "sports" to "Sports", "underwater" to "Underwater", "space" to "Space", "construction" to "Construction",
    )

    val timeFormatter: DateTimeFormatter = SystemHelpers.timeFormatter()

    /** ISO 3166-1 alpha-2 → flag emoji ("uk" is mapped to "gb"); anything else gives a globe. */
    fun flagEmoji(code: String): String {
        val letters = (if (code.equals("uk", ignoreCase = true)) "gb" else code).uppercase()
        // Anything not exactly two letters A to Z after uppercasing, such as "usa" or "", gets the
        // fallback.
        if (letters.length != 2 || letters.any { it !in 'A'..'Z' }) return "\uD83C\uDF10"
        // Each letter moves to its regional indicator, so "de" gives D at 68 + 127397 = U+1F1E9
        // and E at U+1F1EA.
        val base = Character.codePointAt(letters, 0) + 127397 // to regional indicators
        return String(Character.toChars(base)) + String(Character.toChars(Character.codePointAt(letters, 1) + 127397))
    }

    fun parseCatalog(json: String): CamCatalog {
        val root = JSONObject(json)
        val countriesJson = root.getJSONObject("countries")
        // Rank is the index in the order keys() yields, so the first key gets 0.
        val countries = countriesJson.keys().asSequence().withIndex().associate { (rank, code) ->
            val arr = countriesJson.getJSONArray(code)
            // A missing index 0 falls back to the uppercased code, index 1 to an empty string, and
            // index 2 to "UTC".
            code to CountryInfo(code, arr.optString(0, code.uppercase()), arr.optString(1), arr.optString(2, "UTC"), rank)
        }
        val arr = root.getJSONArray("cams")
        val cams = (0 until arr.length()).mapNotNull { i ->
            val c = arr.optJSONArray(i) ?: return@mapNotNull null
            val videoId = c.optString(2)
            // Rows that are not arrays, or whose index-2 id is not exactly 11 characters, are
            // dropped.
            if (videoId.length != 11) return@mapNotNull null
            // A row with no index-5 array gets an empty category list.
            val cats = c.optJSONArray(5)?.let { a -> List(a.length()) { a.getString(it) } } ?: emptyList()
            Cam(
                c.optString(0), c.optString(1), videoId,
                c.optString(3), c.optString(4), cats,
            )
        }
        return CamCatalog(countries as LinkedHashMap<String, CountryInfo>, cams as ArrayList<Cam>)
    }

}
