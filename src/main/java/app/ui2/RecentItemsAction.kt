/*
 * Handles a click in one of two modes, chosen by which constructor is used. The favourites mode
 * stores the index under the entry's key, then moves the channel URL to the front of a saved
 * recent list. The other mode clears the state flag, selects the channel, then passes the next
 * list item, if there is one, to a second callback.
 */
package app.ui2

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import app.feed.Channel

internal class RecentItemsAction private constructor(
    val kind: Int,
    val source: Any,
    val index: Int,
    val channel: Channel,
    val extra: Any,
    val onSelect: (Channel) -> Unit,
    val state: MutableState<Any?>,
) : () -> Unit {

    constructor(
        entry: FavoriteEntry,
        index: Int,
        channel: Channel,
        preferences: SharedPreferences,
        onSelect: (Channel) -> Unit,
        state: MutableState<Any?>,
    ) : this(0, entry, index, channel, preferences, onSelect, state)

    constructor(
        onSelect: (Channel) -> Unit,
        channel: Channel,
        channels: List<Channel>,
        index: Int,
        onNext: (Channel) -> Unit,
        state: MutableState<Any?>,
    ) : this(1, channels, index, channel, onNext, onSelect, state)

    override fun invoke() {
        if (kind == 0) {
            val entry = source as FavoriteEntry
            val key = entry.key
            CacheStore.currentKey = key
            CacheStore.indexByKey[key] = index
            val url = channel.url
            val preferences = extra as SharedPreferences
            val head = listOf(url)
            // Dropping the URL first keeps it in the list only once. For example, [b, a, c] with a
            // selected becomes [a, b, c], and the list is capped at 20.
            val rest = ((state.value as List<*>).filter { (it as String) != url })
            state.value = (head + rest).take(20)
            preferences.edit().putString("recent", (state.value as List<*>).joinToString("\n")).apply()
            onSelect.invoke(channel)
        } else {
            cardWidth
            state.value = false
            onSelect.invoke(channel)
            val list = source as List<*>
            // For the last item getOrNull returns null, so no follow-up call is made.
            val next = list.getOrNull(index + 1) as Channel?
            @Suppress("UNCHECKED_CAST")
            if (next != null) (extra as (Channel) -> Unit).invoke(next)
        }
    }
}
