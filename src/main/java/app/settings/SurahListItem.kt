/*
 * Renders one row of a surah list as a LazyColumn item, given the zero-based item index. invoke
 * ignores the scope and changed flags and runs Content through the composer. The row number is the
 * index plus one, and the row is highlighted only when selectedIndex equals that number.
 * selectedIndex is therefore one-based: index 0 matches selectedIndex 1.
 */
package app.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import app.quran.Reciter
import app.quran.Surah
import app.quran.SurahIndex

/** Helper composable for each surah item. */
class SurahListItem(
    private val position: Int,
    private val selectedIndex: Int?,
    private val item: SurahIndex,
    private val detail: Reciter,
    private val pair: Surah,
    private val viewModel: QuranViewModel,
    private val expanded: Boolean,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    private val content: @Composable (Int) -> Unit = { index -> Content(index) }

    override operator fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(index, composer, 0)
    }

    @Composable
    fun Content(
        index: Int,
    ) {
        val idx = index + 1
        // The cast requires the ayahs entry at this index to be a String; any other type throws
        // ClassCastException.
        val name = pair.ayahs[index] as String
        val active = selectedIndex != null && selectedIndex == idx
        val onClick = remember(pair, detail, viewModel, expanded, index) {
            SessionStepAction(index, detail, pair, viewModel, expanded) as () -> Unit
        }
        SurahRow(
            viewModel = viewModel,
            item = item,
            position = position,
            number = idx,
            name = name,
            selected = active,
            onClick = onClick,
        )
    }
}
