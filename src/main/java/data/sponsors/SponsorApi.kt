/*
 * Fetches a channel's schedule as JSON. fetchSchedule first tries stored Firestore documents
 * through fetchFirestoreDocument, which unwraps a document whose "data" field holds a JSON string.
 * When no document yields content, it downloads a static schedule file chosen by the source title.
 * For sources whose title differs from their key, it also adds a name and logo to that file's
 * object.
 */
package data.sponsors

import app.account.ApiException
import app.account.FirestoreClient
import app.feed.ChannelSource
import org.json.JSONException
import org.json.JSONObject

object SponsorApi {
    @Throws(JSONException::class, ApiException::class)
    fun fetchSchedule(source: ChannelSource, idToken: String?): JSONObject {
        val key = source.key
        val id = source.title
        // Key "main" maps to the bare collection path; any other key gets a suffix, e.g. "news"
        // reads "sponsors/_channel_news".
        val collection = if (key == "main") "sponsors/_channel" else "sponsors/_channel_" + key
        var sponsors: JSONObject? = null
        // Key "pone" skips both document lookups and goes straight to the static file.
        if (key != "pone") {
            if (idToken != null) {
                // With a token the keyed path is read first; a null result (missing, forbidden or
                // blank) falls back to "channel/<key>" read without a token.
                sponsors = fetchFirestoreDocument(collection, idToken)
                if (sponsors == null) {
                    sponsors = fetchFirestoreDocument("channel/" + key, null)
                }
            } else {
                sponsors = fetchFirestoreDocument("channel/" + key, null)
            }
        }

        if (sponsors != null) {
            return sponsors
        }

        // No stored document: fall back to the static schedule file.
        val obj = JSONObject(
            FirestoreClient.request(
                "GET",
                if (id == "main") "https://tv.samplemarket.example/channel/test-schedule.json" else if (id == "pone") "https://tv.samplemarket.example/channel/play/pone.json" else "https://tv.samplemarket.example/channel/$id-schedule.json",
                null,
                null,
                null
            )
        )
        // Only here is the name overwritten with source.url, and a logo is added only when the
        // group is non-null.
        if (id != key) {
            obj.put("name", source.url)
            val group = source.group
            if (group != null) {
                obj.put("logo", "https://tv.samplemarket.example/channel/logos/$group")
            }
        }
        return obj
    }

    @Throws(JSONException::class, ApiException::class)
    fun fetchFirestoreDocument(path: String, idToken: String?): JSONObject? {
        return try {
            val str = "https://firestore.googleapis.com/v1/projects/YOUR_PROJECT_ID/databases/(default)/documents/" + path
            val response = FirestoreClient.request(
                "GET",
                str,
                null,
                null,
                idToken
            )
            // The REST response nests the payload as fields.data.stringValue; a missing level or a
            // blank string returns null.
            var obj = JSONObject(response).optJSONObject("fields")
            if (obj != null) {
                obj = obj.optJSONObject("data")
                if (obj != null) {
                    val optString = obj.optString("stringValue")
                    if (optString != null) {
                        var result: String? = null
                        if (!optString.isBlank()) {
                            result = optString
                        }
                        if (result != null) {
                            return JSONObject(result)
                        }
                    }
                }
            }
            null
        } catch (e: ApiException) {
            // 404 and 403 count as "no document" so the caller falls back; any other status is
            // rethrown.
            if (e.statusCode == 404 || e.statusCode == 403) {
                null
            } else {
                throw e
            }
        }
    }
}
