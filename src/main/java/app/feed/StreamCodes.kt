package app.feed

import org.json.JSONArray

/** The channel catalogue's lists by country: where each is and how its entries become channels. */
object StreamCodes {
    /** The channels of the country [code], next to the catalogue's countries metadata. */
    fun sourceUrl(code: String): String =
        PlaylistSource.COUNTRIES_URL.substringBeforeLast('/') + "/countries/" + code.lowercase() + ".json"

    /**
     * A JSON array of channels, each with "name", "iptv_urls" (the first is the stream, the others
     * its fallbacks), "language" and "country"; entries without a stream are skipped. [name] is the
     * country's name, [group] the group the channels go in.
     */
    fun parseChannels(json: String, name: String, group: String?): List<Channel> {
        val array = JSONArray(json)
        return (0 until array.length()).mapNotNull { i ->
            val o = array.optJSONObject(i) ?: return@mapNotNull null
            val urls = o.optJSONArray("iptv_urls")?.let { a -> (0 until a.length()).map { a.optString(it) }.filter { it.isNotBlank() } }.orEmpty()
            if (urls.isEmpty()) return@mapNotNull null
            Channel(
                name = o.optString("name").ifBlank { name },
                url = urls.first(),
                group = group,
                language = o.optString("language").takeIf { it.isNotBlank() },
                country = o.optString("country").takeIf { it.isNotBlank() }?.lowercase(),
                alternates = urls.drop(1),
            )
        }
    }
}
