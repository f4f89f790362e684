package app.ui

import app.feed.Channel

// Index lookup for lazy list items: kind 10 yields the channel's url, every other kind yields null.
class ListIndexLambda(val kind: Int, val items: List<*>) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        // index must be a Number; anything else throws ClassCastException.
        val idx = (index as Number).toInt()
        if (kind == 10) {
            val c = items[idx] as Channel
            return c.url
        }
        // The lookup still runs, so an out-of-range index throws even though null is returned.
        items[idx]
        return null
    }
}
