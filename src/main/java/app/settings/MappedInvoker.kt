/*
 * Each branch casts its argument unchecked, so the kind must match the caller's argument type or a
 * ClassCastException follows. Kinds 0, 2, 3, 4 and 6 turn an item into an identifier or string,
 * kind 1 fills a LazyListScope, and kind 5 gives a grid span. Kinds 7 and above build request
 * parameter text.
 */
package app.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.items
import app.quran.Catalog
import app.quran.Phrase
import app.quran.Recitation
import app.quran.ReviewItem
import java.net.URLEncoder

/** One-argument callbacks of the settings screens; [kind] selects which one runs. */
internal class MappedInvoker(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // A ReviewItem whose key() is "a1" yields "done-a1".
            val it = p1 as ReviewItem
            "done-" + it.key()
        }

        1 -> {
            val scope = p1 as LazyListScope
            val items = Catalog.entries
            // One row per catalog entry, then a single footer after them all.
            scope.items(items) { entry -> ReminderEntry.CatalogEntryRow(entry) }
            scope.item(content = ReminderEntry.listFooter)
            Unit
        }

        2 -> {
            val it = p1 as Recitation
            it.id
        }

        3 -> {
            "e" + (p1 as Int)
        }

        4 -> {
            val it = p1 as Phrase
            // Strips every U+200D zero-width joiner, so texts differing only in joiners give the
            // same string.
            it.text.replace("\u200d", "")
        }

        5 -> {
            // Full-width item spanning the whole grid line.
            val scope = p1 as LazyGridItemSpanScope
            GridItemSpan(scope.maxLineSpan)
        }

        6 -> {
            // Returns the Int unchanged.
            p1 as Int
        }

        // For "name" this gives "updateMask.fieldPaths=name"; the path itself is not encoded.
        7 -> {
            "updateMask.fieldPaths=" + (p1 as String)
        }

        else -> {
            // Builds a "key=value" query parameter with the value URL-encoded.
            val it = p1 as Map.Entry<*, *>
            // Key and value must both be Strings; only the value is encoded, so an entry q to "a
            // b" gives "q=a+b".
            val key = it.component1() as String
            val value = it.component2() as String
            "$key=${URLEncoder.encode(value, "UTF-8")}"
        }
    }
}
