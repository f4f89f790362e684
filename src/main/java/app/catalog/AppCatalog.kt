package app.catalog

import org.json.JSONArray
import org.json.JSONObject

/**
 * The AppHub catalog: a JSON list of apps, each with its package name, version name and APK
 * address, either as a bare array or under "apps".
 */
object AppCatalog {

    /** One app of the catalog. */
    data class Entry(val packageName: String, val name: String, val version: String, val apk: String)

    /** The catalog entry for [packageName], or null when the catalog doesn't list it. */
    fun findApp(json: String, packageName: String): Entry? {
        val o = findEntry(json, packageName) ?: return null
        return Entry(packageName, o.optString("name"), o.optString("version"), o.optString("apk", o.optString("url")))
    }

    /** The entry object for [packageName] in a list of this form (the test-apps list too), or null. */
    fun findEntry(json: String, packageName: String): JSONObject? {
        val text = json.trim()
        val apps = if (text.startsWith("[")) JSONArray(text) else JSONObject(text).optJSONArray("apps") ?: JSONArray()
        for (i in 0 until apps.length()) {
            val o = apps.optJSONObject(i) ?: continue
            if (o.optString("package", o.optString("packageName")) == packageName) return o
        }
        return null
    }

    /**
     * True when version [latest] is above [current]. Versions compare part by part as numbers
     * ("1.10" is newer than "1.9"); a missing part counts as 0 and letters after the digits of a
     * part are ignored.
     */
    fun isNewer(latest: String, current: String?): Boolean {
        val a = parts(latest)
        val b = parts(current ?: "0")
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x > y
        }
        return false
    }

    private fun parts(version: String): List<Int> =
        version.trim().removePrefix("v").split('.', '-', '_').map { part ->
            part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
        }
}
