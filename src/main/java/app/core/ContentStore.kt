package app.core

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * What the home list keeps between runs in [prefs]: the addresses of the channels opened last,
 * newest first ("recent"), which RecentItemsAction updates when a card is opened.
 */
class ContentStore(prefs: SharedPreferences) {

    /** The recently watched channels' addresses (a List of String). */
    val recent: MutableState<Any?> = mutableStateOf(prefs.getString("recent", null)?.split('\n')?.filter { it.isNotEmpty() }.orEmpty())
}
