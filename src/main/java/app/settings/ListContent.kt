/*
 * Fills a lazy list with one header item followed by one row per ayah of the Surah held in
 * settings, and each row is composed by SurahListItem with the selection, highlight and compact
 * flags.
 */
package app.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.quran.Reciter
import app.quran.Surah
import app.quran.SurahIndex
import app.ui.ScreenItemLambda
import app.ui.lazyItemContent
import app.ui.lazyItemsContent

internal class ListContent(
    private val selectedIndex: Int,
    private val highlight: Int?,
    private val items: SurahIndex,
    private val item: Reciter,
    private val settings: Surah,
    private val viewModel: QuranViewModel,
    private val compact: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val key = ScreenItemLambda(this.settings, items,
            item, 5)
        // The header passes null for both its key and its content type.
        lazyListScope.item(
            null,
            null,
            lazyItemContent(composableLambdaInstance(
            -1243882165,
            true,
            key)))
        // Row keys come from MappedInvoker(6) and every row's content type is null; the count is
        // settings.ayahs.size at the time this runs.
        lazyListScope.items(
            this.settings.ayahs.size,
            MappedInvoker(6) as (Int) -> Any,
            { null },
            lazyItemsContent(composableLambdaInstance(
            -1095097324, true,
            SurahListItem(selectedIndex, highlight, items, item,
            this.settings, viewModel, compact))))
    }
}
