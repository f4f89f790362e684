/*
 * Helpers for display prices, posting a Firestore runQuery request and reading nested JSON
 * strings; they share nothing but this object.
 */
package app.ui2

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object ApiUtils {
    /**
     * Handles seconds-precision timestamps with no offset and reads them as UTC.
     */
    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun formatPrice(price: String, category: String): String {
        val value = price.trim().let {
            when {
                it.isEmpty() -> ""
                // For example "0", "$0" or "FREE" give "Free", " 1,200.50 " is trimmed and matches
                // the number pattern to give "$1,200.50", and "ask" is kept as is.
                it == "0" || it == "$0" || it.equals("free", ignoreCase = true) -> "Free"
                Regex("[\\d,]+(\\.\\d+)?").matches(it) -> "$$it"
                else -> it
            }
        }
        // Only these categories get a monthly suffix, and only for dollar values: "850" gives
        // "$850/month", while "Free" stays "Free".
        return if (category == "Property for rent" || category == "Rooms") {
            if (value.startsWith("$")) "$value/month" else value
        } else {
            value
        }
    }

    @Throws(IOException::class, JSONException::class)
    fun fetchFirestoreQuery(body: String): JSONArray {
        val url = URL("https://firestore.googleapis.com/v1/projects/YOUR_PROJECT_ID/databases/(default)/documents:runQuery")
        val connection = url.openConnection() as HttpURLConnection
        return try {
            connection.requestMethod = "POST"
            connection.connectTimeout = 10_000
            connection.readTimeout = 15_000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
            // A status other than 200 throws before the body is read, and the finally block still
            // disconnects.
            if (connection.responseCode != 200) throw IllegalStateException("HTTP ${connection.responseCode}")
            val response = connection.inputStream.bufferedReader().use { it.readText() }
            JSONArray(response)
        } finally {
            connection.disconnect()
        }
    }

    fun optNestedString(key: String, field: String, obj: JSONObject): String {
        // A missing object gives an empty string, and a missing field inside an existing object
        // gives optString's empty default.
        return obj.optJSONObject(key)?.optString(field) ?: ""
    }
}
