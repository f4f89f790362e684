package app.util

import app.feed.Channel

/** Orders channel lists for the screens that show them. */
object ListUtils {
    /**
     * The channels in their list order, with [first] (matched by URL) moved to the front when it
     * is given and in the list; with no [first] the list comes back in its own order.
     */
    @JvmStatic
    fun arrange(channels: List<Channel>, first: Channel?): List<Channel> {
        if (first == null) return channels.toList()
        val pinned = channels.filter { it.url == first.url }
        return pinned + channels.filter { it.url != first.url }
    }
}
