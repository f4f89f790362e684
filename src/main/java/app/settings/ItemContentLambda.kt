/*
 * Renders row i of a lazy list whose item type is set by kind: review items, recitation ids looked
 * up in the catalog, or sura numbers. The four-argument invoke takes the composer explicitly and
 * forwards to Content through the stored composable lambda.
 */
package app.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.quran.Catalog
import app.quran.ReviewItem

internal class ItemContentLambda(
    private val items: List<Any>,
    private val owner: QuranViewModel,
    private val kind: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    private val content: @Composable (LazyItemScope, Int) -> Unit = { scope, i -> Content(scope, i) }

    /**
     * The incoming changed bits are not forwarded; 0 is passed instead.
     */
    override operator fun invoke(scope: LazyItemScope, i: Int, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, i, composer, 0)
    }

    @Composable
    fun Content(scope: LazyItemScope, i: Int) {
        when (kind) {
            0 -> {
                // Items is List<Any>, so a list that does not match kind fails here with a
                // ClassCastException.
                val item = items[i] as ReviewItem
                ReminderEntry.ReviewItemRow(owner, item)
            }

            1 -> {
                val item = items[i] as String
                // getValue throws if the id is missing, so every string in items must be a known
                // recitation id.
                val recitation = Catalog.recitationsById.getValue(item)
                ReminderEntry.RecitationRow(owner, recitation)
            }

            else -> {
                // Sura rows are shown with true and a plain Modifier.
                val sura = items[i] as Int
                ReminderEntry.SuraRow(owner, sura, true, Modifier)
            }
        }
    }
}
