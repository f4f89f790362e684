package app.feed

import org.json.JSONObject

/**
 * Reads the bundled channel info (assets/channel_info.json): a JSON object whose keys are
 * channel ids, each an object of named lists of strings, e.g.
 * `{"ptv-home": {"aliases": ["PTV Home", "PTV"], "languages": ["ur"]}}`.
 */
object ChannelParser {
    /** The info by channel id; a single string where a list is expected counts as a list of one. */
    fun parse(json: String): Map<String, Map<String, List<String>>> {
        val root = JSONObject(json)
        val result = LinkedHashMap<String, Map<String, List<String>>>()
        for (id in root.keys()) {
            val entry = root.optJSONObject(id) ?: continue
            val fields = LinkedHashMap<String, List<String>>()
            for (name in entry.keys()) {
                val array = entry.optJSONArray(name)
                fields[name] = if (array != null) {
                    (0 until array.length()).mapNotNull { array.optString(it).takeIf { s -> s.isNotEmpty() } }
                } else {
                    listOfNotNull(entry.optString(name).takeIf { it.isNotEmpty() })
                }
            }
            result[id] = fields
        }
        return result
    }
}
