package app.ui2

import app.feed.Channel

/** One row of the home list: its key [id] (also the list item's key), its [title] and its channels. */
data class HomeRow(val id: String, val title: String, val channels: List<Channel>) {

    /**
     * The row as a search for [query] shows it: whole when the query is blank or its title matches,
     * else only the channels whose name matches, or null when none does.
     */
    fun matching(query: String): HomeRow? {
        val q = query.trim()
        if (q.isEmpty() || title.contains(q, ignoreCase = true)) return this
        val found = channels.filter { it.name.contains(q, ignoreCase = true) }
        return if (found.isEmpty()) null else copy(channels = found)
    }

    companion object {
        /** The id of the favourites row, the one the rail's Favorites entry moves to. */
        const val FAVORITES_ID = "favorites"
    }
}
