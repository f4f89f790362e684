package app.update

import app.catalog.AppCatalog

/**
 * The test-apps list: test builds offered ahead of the AppHub catalog, as a JSON list (a bare
 * array or under "apps") of entries with the package name, version code, name and APK address.
 */
object TestApps {

    /** A test build of one app. */
    data class Release(val versionCode: Long, val name: String, val url: String)

    /** The test build listed for [packageName], or null when the list has none. */
    fun findRelease(json: String, packageName: String): Release? {
        val o = AppCatalog.findEntry(json, packageName) ?: return null
        return Release(o.optLong("versionCode"), o.optString("name"), o.optString("url", o.optString("apk")))
    }
}
