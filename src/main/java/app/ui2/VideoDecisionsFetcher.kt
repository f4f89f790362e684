/*
 * Fetches a map of keys to decision strings from a remote document, returning an empty map on any
 * failure other than coroutine cancellation.
 */
package app.ui2

import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

object VideoDecisionsFetcher {
    suspend fun fetchVideoDecisions(): Map<String, String> = runCatching {
        val response = request(
            method = "GET",
            url = "https://firestore.googleapis.com/v1/projects/YOUR_PROJECT_ID/databases/(default)/documents/channel/video-decisions?key=YOUR_API_KEY",
        )
        if (response.first !in 200..299) return@runCatching emptyMap<String, String>()
        // Each top-level key maps to its nested object's decision field, or an empty string when
        // that field is absent.
        parseObject(JSONObject(response.second)).let { obj -> buildMap { for (key in obj.keys()) put(key, obj.getJSONObject(key).optString("decision")) } }
    }.getOrElse { if (it is CancellationException) throw it; emptyMap() }
}
