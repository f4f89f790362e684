package app.feed

import org.json.JSONObject

// Maps a key of the JSON object to a value, selected by kind.
class JsonFieldMapper(
    val json: JSONObject,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The argument must be a String key. Any other type throws ClassCastException.
        val id = p1 as String
        return when (kind) {
        0 -> {
            // getJSONObject throws JSONException for a missing or non-object key, and so does the
            // else branch. In that branch a missing "n" gives 0 and a missing "t" gives "".
            val o = json.getJSONObject(id)
            ChannelInfo2(
                name = id.lowercase(),
                country = o.optString("country", id),
                streamCount = o.optInt("channelCount", 0),
            )
        }
        // Key paired with its number; null when the value is missing or not a number.
        1 -> {
            val w = json.optDouble(id).takeIf { !it.isNaN() }
            if (w != null) id to w else null
        }
        else -> Triple(
            id,
            json.getJSONObject(id).optInt("n"),
            json.getJSONObject(id).optString("t"),
        )
        }
    }
}
