package app.update

import org.json.JSONArray
import org.json.JSONObject

/**
 * The test-apps list: test builds offered ahead of the AppHub catalog, as a JSON list (a bare
 * array or under "apps") of entries with the package name, version code, name and APK address.
 */
object TestApps {

    /** A test build of one app. */
    data class Release(val versionCode: Long, val name: String, val url: String)

    /** The test build listed for [packageName], or null when the list has none. */
    fun findRelease(json: String, packageName: String): Release? {
        val text = json.trim()
        val apps = if (text.startsWith("[")) JSONArray(text) else JSONObject(text).optJSONArray("apps") ?: JSONArray()
        for (i in 0 until apps.length()) {
            val o = apps.optJSONObject(i) ?: continue
            val pkg = o.optString("package", o.optString("packageName"))
            if (pkg != packageName) continue
            return Release(o.optLong("versionCode"), o.optString("name"), o.optString("url", o.optString("apk")))
        }
        return null
    }
}
