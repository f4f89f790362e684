package app.settings

import app.quran.Reciter
import app.quran.Surah
import app.quran.SurahIndex
import app.ui.ScreenItemLambda

internal class ListContent(
    private val selectedIndex: Int,
    private val highlight: Int?,
    private val items: SurahIndex,
    private val item: Reciter,
    private val settings: Surah,
    private val viewModel: QuranViewModel,
    private val compact: Boolean,
) : (x.e_2) -> Unit {
    override fun invoke(lazyListScope: x.e_2) {
        val key = ScreenItemLambda(this.settings, items,
            item, 5)
        // The header row is built from ScreenItemLambda with kind 5 before the ayah rows.
        n.a_2.l(
            lazyListScope,
            null,
            Y.f(key,
            true,
            -1243882165
        ), 3)
        // This adds one row per ayah in settings, so an empty ayah list adds no rows.
        n.a_2.n(
            lazyListScope,
            this.settings.getAyahs().size,
            Place(6),
            Y.f(
            SurahListItem(selectedIndex, highlight, items, item,
            this.settings, viewModel, compact), true,
            -1095097324
        ))
    }
}
