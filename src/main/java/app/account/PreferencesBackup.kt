package app.account

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/** Exports/imports the app's SharedPreferences files as one JSON document: each file becomes an object
 *  of its keys, and each value a "tagged array" (a type tag followed by the value). */
object PreferencesBackup {

    /** Every SharedPreferences file included in a backup. */
    val PREF_FILE_NAMES = listOf(
        "live_tv", "extras", "home", "theme", "screen_looks", "reminders", "profiles", "news_screen",
        "my_screen", "my_cameras", "location", "library", "games", "cp24_screen", "webcams", "player",
        "duo", "browser", "browse", "weather", "weather_app", "help",
    )

    /** Keys that are left out of an export. */
    val excludedKeyPattern = "^(nexiLogin|nexiMine|nexiSeen|nexiQueue)$".toRegex()

    /** Serializes every entry of [PREF_FILE_NAMES] into one JSON document, using the typed tags
     *  (`b`/`i`/`l`/`f`/`s`/`S`); values of other types are skipped. */
    fun exportPreferences(context: Context): String {
        val root = JSONObject()
        for (name in PREF_FILE_NAMES) {
            val all = context.getSharedPreferences(name, Context.MODE_PRIVATE).all
            // A file with no entries is left out of the document. A file whose keys are all
            // excluded still appears as an empty object.
            if (all.isEmpty()) continue
            val entries = JSONObject()
            for ((k, v) in all) {
                if (excludedKeyPattern.matches(k)) continue
                // Floats go out as doubles because JSONArray stores no float; import narrows them
                // back with toFloat. Any other type gives null and the key is skipped.
                val tagged = when (v) {
                    is Boolean -> JSONArray().put("b").put(v)
                    is Int -> JSONArray().put("i").put(v.toInt())
                    is Long -> JSONArray().put("l").put(v.toLong())
                    is Float -> JSONArray().put("f").put(v.toDouble())
                    is String -> JSONArray().put("s").put(v)
                    is Set<*> -> JSONArray().put("S").put(JSONArray(v.map { it.toString() }))
                    else -> null
                } ?: continue
                entries.put(k as String, tagged)
            }
            root.put(name, entries)
        }
        return root.toString()
    }

    /** Writes the entries of a JSON document produced by [exportPreferences] onto the current
     *  preferences; entries with an unknown tag are skipped.
     *
     *  @return the number of typed entries written. */
    fun importPreferences(context: Context, json: String): Int {
        val doc = JSONObject(json)
        var written = 0
        for (name in PREF_FILE_NAMES) {
            // A file missing from the document is left alone. Keys in it overwrite existing
            // values, and keys not in it are kept, since the editor never clears.
            val entries = doc.optJSONObject(name) ?: continue
            val editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
            val keys = entries.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Values that are not arrays are skipped. A missing value slot falls back to the
                // opt default.
                val tagged = entries.optJSONArray(key) ?: continue
                when (tagged.optString(0)) {
                    "b" -> editor.putBoolean(key, tagged.optBoolean(1)).also { written++ }
                    "i" -> editor.putInt(key, tagged.optInt(1)).also { written++ }
                    "l" -> editor.putLong(key, tagged.optLong(1)).also { written++ }
                    "f" -> editor.putFloat(key, tagged.optDouble(1).toFloat()).also { written++ }
                    "s" -> editor.putString(key, tagged.optString(1)).also { written++ }
                    "S" -> editor.putStringSet(
                        key,
                        tagged.optJSONArray(1)?.let { arr -> (0 until arr.length()).map { arr.getString(it) }.toSet() }
                            ?: emptySet(),
                    ).also { written++ }
                }
            }
            // commit() writes synchronously, so the file is on disk when this returns.
            editor.commit()
        }
        // written counts queued puts even if commit later fails to save them, because commit's
        // result is ignored.
        return written
    }
}
