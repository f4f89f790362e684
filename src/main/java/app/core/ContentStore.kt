package app.core

import android.content.SharedPreferences

/** What the home list keeps between runs in [prefs]: the keys of the cards opened last. */
class ContentStore(private val prefs: SharedPreferences) {

    /** Puts [key] first among the recently opened cards (at most 20 are kept). */
    fun markOpened(key: String) {
        val keys = prefs.getString(RECENT_KEY, null)?.split('\n')?.filter { it.isNotEmpty() }.orEmpty()
        val updated = (listOf(key) + keys.filter { it != key }).take(20)
        prefs.edit().putString(RECENT_KEY, updated.joinToString("\n")).apply()
    }

    private companion object {
        const val RECENT_KEY = "home_recent"
    }
}
