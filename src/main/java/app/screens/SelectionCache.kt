package app.screens

import androidx.compose.runtime.MutableState
import app.feed.Playlist

/** The key last chosen in a content list and the item picked in it, kept across its screens. */
object SelectionCache {
    @Volatile
    var selected: String? = null

    @Volatile
    var picked: Any? = null
}

/**
 * The "random" key: one of the other [keys], at random, becomes the chosen key, as if picked (in
 * [selection] and SelectionCache), coming from [playlist] ([source]); the picked item is cleared.
 */
fun selectRandom(keys: List<*>, playlist: Playlist, selection: MutableState<Any?>, source: MutableState<Any?>, picked: MutableState<Any?>) {
    val key = keys.filterIsInstance<String>().filter { it != "random" }.randomOrNull() ?: return
    selection.value = key
    SelectionCache.selected = key
    source.value = playlist
    picked.value = null
    SelectionCache.picked = null
}
