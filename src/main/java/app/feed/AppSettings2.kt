package app.feed

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * App settings: option choices and a reactive map of the chosen values, persisted to [prefs] when it is set.
 */
internal object AppSettings2 {
    /**
     * Null until assigned; until then changes stay in memory only.
     */
    var prefs: SharedPreferences? = null

    /** Font scales by name. */
    @JvmField
    val FONT_SCALES = linkedMapOf("Normal" to 1.0f, "Large" to 1.15f, "Extra large" to 1.3f, "Small" to 0.87f)

    /** Theme colors as ARGB values; null for "Theme". */
    val THEME_COLORS = linkedMapOf(
        "Theme" to null, "Gold" to 0xFFFFC107, "Red" to 0xFFE53935,
        "Green" to 0xFF2ECC71, "Blue" to 0xFF4FA3FF, "Purple" to 0xFFB388FF,
        "White" to 0xFFFFFFFF,
    )

    /** The main screen's widgets, top→bottom. */
    val HOME_WIDGETS = listOf(
        "Clock", "Weather", "Prayer times", "Top stories", "Markets", "Currency rates",
    )

    // Chosen option values by key; every change publishes a new map.
    val settingsFlow = MutableStateFlow(emptyMap<String, String>())
    val settingsStore = settingsFlow.asStateFlow()

    /**
     * The channels [shelves] keeps under "key/candidate" for the first of [candidates] that has
     * such an entry, else under [key]; empty when there are none.
     */
    fun resolveKey(shelves: Map<String, List<Channel>>, key: String, candidates: List<String>): List<Channel> =
        candidates.firstNotNullOfOrNull { shelves["$key/$it"] } ?: shelves[key].orEmpty()

    /**
     * Cycling flips Off to On and back.
     */
    @JvmField
    val OFF_ON = listOf("Off", "On")

    // The key's value if it is one of the options, else the first option.
    fun currentOrDefault(values: Map<String, String>, key: String, options: List<String>): String =
        (values[key]?.takeIf { it in options }) ?: options.first()

    /** Drops every setting whose key starts with [prefix], also from [prefs]. */
    @JvmStatic
    fun removeWithPrefix(prefix: String) {
        val cur = settingsFlow.value
        // Keys come from the same snapshot that is copied, so the map and prefs lose the same
        // keys.
        val matching = cur.keys.filterTo(mutableListOf(), predicate = { key -> key.startsWith(prefix) })
        val map = cur.toMutableMap()
        // Removing from the keys view drops the matching entries.
        map.keys -= matching.toSet()
        settingsFlow.value = map.toMap()
        prefs?.edit()?.let { editor ->
            for (key in matching) editor.remove(key)
            editor.apply()
        }
    }

    // Cycle an option setting; publish the new map for any reactive readers, and persist if prefs is wired.
    @JvmStatic
    fun cycleOption(key: String, options: List<String>) {
        val cur = settingsFlow.value
        // With OFF_ON and "On" stored: index 1, (1+1) % 2 = 0, giving "Off". An unknown stored
        // value counts as the first option, so it moves to the second.
        val value = options[(options.indexOf(currentOrDefault(cur, key, options)) + 1) % options.size]
        settingsFlow.value = cur + (key to value)
        // apply writes asynchronously; the new map is already published.
        prefs?.edit()?.putString(key, value)?.apply()
    }
}
