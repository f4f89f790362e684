package app.ui2

import android.content.Context
import app.account.AccountSession
import app.account.FirestoreClient
import app.feed.Channel
import app.feed.ChannelKind
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

// The requests of the team's review of videos (SendResultTask, VideoDecisionsFetcher): the
// decisions are the fields of the Firestore document channel/video-decisions, one map per video
// URL ({"decision": "approved" or "sent back", ...}).

/** Sends one request and returns its status and body; a failed connection throws. */
fun request(method: String, url: String, body: String? = null, idToken: String? = null): Pair<Int, String> {
    val connection = URL(url).openConnection() as HttpURLConnection
    try {
        connection.requestMethod = method
        connection.connectTimeout = 15_000
        connection.readTimeout = 20_000
        if (idToken != null) connection.setRequestProperty("Authorization", "Bearer $idToken")
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
        }
        val status = connection.responseCode
        val stream = if (status >= 400) connection.errorStream else connection.inputStream
        return status to (stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: "")
    } finally {
        connection.disconnect()
    }
}

/** A Firestore document's fields as plain JSON: maps become objects, arrays arrays. */
fun parseObject(document: JSONObject): JSONObject {
    val out = JSONObject()
    val fields = document.optJSONObject("fields") ?: return out
    for (key in fields.keys()) out.put(key, plainValue(fields.getJSONObject(key)))
    return out
}

private fun plainValue(value: JSONObject): Any? = when {
    value.has("mapValue") -> parseObject(value.getJSONObject("mapValue"))
    value.has("arrayValue") -> JSONArray().apply {
        val values = value.getJSONObject("arrayValue").optJSONArray("values") ?: JSONArray()
        for (i in 0 until values.length()) put(plainValue(values.getJSONObject(i)))
    }
    value.has("integerValue") -> value.optString("integerValue").toLongOrNull()
    value.has("doubleValue") -> value.optDouble("doubleValue")
    value.has("booleanValue") -> value.optBoolean("booleanValue")
    value.has("nullValue") -> JSONObject.NULL
    else -> value.opt(value.keys().next())
}

/**
 * Records the team's [action] ("approved", or else sent back) on the video [item] of the [kind]
 * list, under its URL in channel/video-decisions. Returns null when it was kept, else the failure.
 */
suspend fun sendResultRequest(context: Context, item: Channel, kind: ChannelKind, action: String): Exception? = try {
    val session = AccountSession.get(context)
    val decision = mapOf("decision" to action, "name" to item.name, "kind" to kind.name, "at" to Date())
    FirestoreClient.patchDocument(
        FirestoreClient.documentUrl("channel/video-decisions"),
        mapOf(item.url to decision),
        session.idToken(),
    )
    null
} catch (e: Exception) {
    Exception(FirestoreClient.toAuthErrorMessage(e.message), e)
}
