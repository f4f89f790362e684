package app.feed

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The favourite films, shows and channels, by key, in the "favorites" preferences: the set of keys
 * under "keys", the time each was added under "t|<key>" and when one was last opened or updated
 * under "u|<key>".
 */
object FavoritesStore {
    /** The preferences once some caller has opened them. */
    @Volatile
    var cachedPrefs: SharedPreferences? = null
        private set

    /** The current favourite keys. */
    val favoriteKeys = MutableStateFlow<Set<String>>(emptySet())

    fun prefs(context: Context): SharedPreferences {
        cachedPrefs?.let { return it }
        val opened = context.applicationContext.getSharedPreferences("favorites", Context.MODE_PRIVATE)
        favoriteKeys.value = opened.getStringSet("keys", null)?.toSet() ?: emptySet()
        cachedPrefs = opened
        return opened
    }

    /** The key of a film: its stream address. */
    fun movieKey(channel: Channel): String = "movie:" + channel.url

    /** The key of a show: its name (the state's name when the show has none). */
    fun showKey(state: ShowState, show: Show): String = "show:" + show.name.ifBlank { state.name }

    /** Adds [key] to the favourites (noting when), or takes it out when it is one already. */
    fun toggle(context: Context, key: String) {
        val prefs = prefs(context)
        val keys = favoriteKeys.value
        val next = if (key in keys) keys - key else keys + key
        val editor = prefs.edit().putStringSet("keys", next)
        if (key in next) editor.putLong("t|$key", System.currentTimeMillis()) else editor.remove("t|$key")
        editor.apply()
        favoriteKeys.value = next
    }

    /** Notes that the favourite [key] was opened or got something new now. */
    fun markUpdated(context: Context, key: String) {
        prefs(context).edit().putLong("u|$key", System.currentTimeMillis()).apply()
    }
}
