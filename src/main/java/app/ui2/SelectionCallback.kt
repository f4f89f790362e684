/*
 * Turns a picker result into a key string and passes it to callback.
 */
package app.ui2

import app.feed.Channel
import app.feed.FavoritesStore

internal class SelectionCallback(
    private val kind: Int,
    private val items: List<Channel>,
    private val callback: (String) -> Unit,
) : (Any?) ->
    Unit {
        /* ktlint-disable standard:function-declaration */
    override fun invoke(t: Any?) {
        // For kind 0, a list as long as items sends the all key; otherwise its entries are
        // comma-joined, so [a, b] gives famelack:pick:a,b.
        if (kind == 0) {
            val list = t as List<*>
            callback(
                if (list.size == items.size) "famelack:all"
                else "famelack:pick:" + list.joinToString(",") { it.toString() })
        } else {
            // A URL that matches no item sends nothing.
            val pick = items.firstOrNull { it.url == t as String }
            if (pick != null) callback(FavoritesStore.movieKey(pick))
        }
    }
    /* ktlint-enable */
}
