package app.account

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Instant
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * A small client for the Firestore and Identity Toolkit REST APIs. Calls block, so callers run
 * them on the IO dispatcher. Documents are read as (document id, fields) pairs; field values keep
 * Firestore's typed form ({"stringValue": ...}).
 */
object FirestoreClient {
    /** The documents root of the project's default database. */
    const val DOCUMENTS = "https://firestore.googleapis.com/v1/projects/YOUR_PROJECT_ID/databases/(default)/documents"

    /**
     * Sends one request and returns the response body. [idToken], when given, is sent as a
     * bearer token. A status of 400 or more throws [ApiException] with the server's error message.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun request(method: String, url: String, body: String?, contentType: String?, idToken: String?): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // HttpURLConnection has no PATCH; Google APIs take it as an override of POST.
            if (method == "PATCH") {
                connection.requestMethod = "POST"
                connection.setRequestProperty("X-HTTP-Method-Override", "PATCH")
            } else {
                connection.requestMethod = method
            }
            connection.connectTimeout = 15_000
            connection.readTimeout = 20_000
            connection.setRequestProperty("Accept", "application/json")
            if (idToken != null) connection.setRequestProperty("Authorization", "Bearer $idToken")
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", contentType ?: "application/json; charset=utf-8")
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }
            val status = connection.responseCode
            val stream = if (status >= 400) connection.errorStream else connection.inputStream
            val text = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: ""
            if (status >= 400) throw ApiException(status, errorMessage(text) ?: "HTTP $status")
            return text
        } finally {
            connection.disconnect()
        }
    }

    /** POSTs [json] to [url] and returns the response object. */
    @JvmStatic
    @Throws(IOException::class)
    fun postJson(url: String, idToken: String?, json: JSONObject): JSONObject =
        JSONObject(request("POST", url, json.toString(), "application/json; charset=utf-8", idToken))

    /** A readable text for an Identity Toolkit error code such as INVALID_PASSWORD. */
    @JvmStatic
    fun toAuthErrorMessage(message: String?): String {
        val code = message?.substringBefore(' ')?.substringBefore(':')?.trim() ?: ""
        return when (code) {
            "EMAIL_NOT_FOUND", "INVALID_PASSWORD", "INVALID_LOGIN_CREDENTIALS" -> "Wrong email or password."
            "USER_DISABLED" -> "This account has been disabled."
            "TOO_MANY_ATTEMPTS_TRY_LATER" -> "Too many attempts. Please try again later."
            "WEAK_PASSWORD" -> "The new password is too weak. Use at least 6 characters."
            "EMAIL_EXISTS" -> "An account with this email already exists."
            "INVALID_EMAIL" -> "That email address is not valid."
            "CREDENTIAL_TOO_OLD_LOGIN_AGAIN", "TOKEN_EXPIRED", "INVALID_ID_TOKEN" -> "Please sign in again."
            else -> if (message.isNullOrBlank()) "Something went wrong. Please try again." else message
        }
    }

    /** The address of the document at [path] (relative to the documents root). */
    @JvmStatic
    fun documentUrl(path: String): String = "$DOCUMENTS/$path"

    /**
     * Creates a document with generated id in the collection at [collectionPath]. A "createdAt"
     * time is added when [fields] has none; with [idToken], the writer's "uid", "name" and "from"
     * ("admin" for the team, else "user") come from the token's claims where [fields] leaves them
     * empty.
     * Returns the new document's id.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun addDocument(collectionPath: String, fields: Map<String, Any?>, idToken: String?): String {
        val writer = tokenClaims(idToken)?.let { claims ->
            mapOf(
                "uid" to claims.optString("user_id"),
                "name" to claims.optString("name"),
                "from" to if (claims.optBoolean("admin", false)) "admin" else "user",
            )
        } ?: emptyMap()
        val all = mapOf("createdAt" to Date()) + fields + writer.filter { (key, value) -> (fields[key] as? String).isNullOrEmpty() && value != "" }
        val body = JSONObject().put("fields", encodeFields(all))
        val created = JSONObject(request("POST", documentUrl(collectionPath), body.toString(), null, idToken))
        return created.optString("name").substringAfterLast('/')
    }

    /** Deletes the document at [url]. */
    @JvmStatic
    @Throws(IOException::class)
    fun deleteDocument(url: String, idToken: String?) {
        request("DELETE", url, null, null, idToken)
    }

    /** The claims (payload) of a JWT id token, or null without a readable one. */
    @JvmStatic
    fun tokenClaims(idToken: String?): JSONObject? = runCatching {
        val payload = idToken!!.split('.')[1]
        JSONObject(String(java.util.Base64.getUrlDecoder().decode(payload), Charsets.UTF_8))
    }.getOrNull()

    /**
     * Sets only the given [fields] of the document at [url]; other fields stay as they are. A
     * field name other than letters, digits and _ goes into the mask in backquotes.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun patchDocument(url: String, fields: Map<String, Any?>, idToken: String?): JSONObject {
        val mask = fields.keys.joinToString("&") { key ->
            val path = if (Regex("[A-Za-z_][A-Za-z_0-9]*").matches(key)) key else "`" + key.replace("\\", "\\\\").replace("`", "\\`") + "`"
            "updateMask.fieldPaths=" + URLEncoder.encode(path, "UTF-8")
        }
        val body = JSONObject().put("fields", encodeFields(fields))
        val target = if (mask.isEmpty()) url else url + (if ('?' in url) "&" else "?") + mask
        return JSONObject(request("PATCH", target, body.toString(), null, idToken))
    }

    /**
     * Up to [limit] documents of the collection [collectionId] under [parentPath] ("" for the
     * root), newest [orderBy] first. With [allDescendants] collections of that id at any depth
     * below the parent are included.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun queryDocuments(
        parentPath: String,
        collectionId: String,
        allDescendants: Boolean,
        limit: Int,
        idToken: String?,
        orderBy: String,
    ): List<Pair<String, JSONObject>> {
        val query = JSONObject()
            .put("from", JSONArray().put(JSONObject().put("collectionId", collectionId).put("allDescendants", allDescendants)))
            .put("orderBy", JSONArray().put(JSONObject().put("field", JSONObject().put("fieldPath", orderBy)).put("direction", "DESCENDING")))
            .put("limit", limit)
        val parent = if (parentPath.isEmpty()) DOCUMENTS else documentUrl(parentPath)
        val response = JSONArray(request("POST", "$parent:runQuery", JSONObject().put("structuredQuery", query).toString(), null, idToken))
        val result = ArrayList<Pair<String, JSONObject>>()
        for (i in 0 until response.length()) {
            // Entries without a document only report progress.
            val document = response.optJSONObject(i)?.optJSONObject("document") ?: continue
            val id = document.optString("name").substringAfterLast('/')
            result.add(id to (document.optJSONObject("fields") ?: JSONObject()))
        }
        return result
    }

    /** The most recent documents by "createdAt"; see [queryDocuments]. */
    @JvmStatic
    @Throws(IOException::class)
    fun queryRecentDocuments(
        parentPath: String,
        collectionId: String,
        allDescendants: Boolean,
        limit: Int,
        idToken: String?,
    ): List<Pair<String, JSONObject>> = queryDocuments(parentPath, collectionId, allDescendants, limit, idToken, "createdAt")

    /** The string value of field [name], or null when it is missing or not a string. */
    @JvmStatic
    fun getStringField(name: String, fields: JSONObject): String? {
        val value = fields.optJSONObject(name) ?: return null
        return if (value.has("stringValue")) value.optString("stringValue") else null
    }

    /** The time of timestamp field [name], or null when it is missing or malformed. */
    @JvmStatic
    fun getDateField(name: String, fields: JSONObject): Date? {
        val text = fields.optJSONObject(name)?.optString("timestampValue")?.takeIf { it.isNotEmpty() } ?: return null
        return runCatching { Date.from(Instant.parse(text)) }.getOrNull()
    }

    /** Firestore's typed form of [fields]. */
    @JvmStatic
    fun encodeFields(fields: Map<String, Any?>): JSONObject {
        val out = JSONObject()
        for ((key, value) in fields) out.put(key, encodeValue(value))
        return out
    }

    private fun encodeValue(value: Any?): JSONObject = when (value) {
        null -> JSONObject().put("nullValue", JSONObject.NULL)
        is String -> JSONObject().put("stringValue", value)
        is Boolean -> JSONObject().put("booleanValue", value)
        is Int, is Long, is Short, is Byte -> JSONObject().put("integerValue", value.toString())
        is Number -> JSONObject().put("doubleValue", value.toDouble())
        is Date -> JSONObject().put("timestampValue", value.toInstant().toString())
        is Map<*, *> -> JSONObject().put("mapValue", JSONObject().put("fields", encodeFields(value.entries.associate { it.key.toString() to it.value })))
        is Iterable<*> -> JSONObject().put("arrayValue", JSONObject().put("values", JSONArray().apply { value.forEach { put(encodeValue(it)) } }))
        else -> JSONObject().put("stringValue", value.toString())
    }

    /** The "error.message" of an error body, or null when the body has none. */
    private fun errorMessage(body: String): String? = runCatching {
        JSONObject(body).optJSONObject("error")?.optString("message")?.takeIf { it.isNotEmpty() }
    }.getOrNull()
}
