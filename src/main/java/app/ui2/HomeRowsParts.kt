package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.feed.Channel
import app.feed.SearchCategory
import app.feed.Show

// Rows of the library's home column (HomeRowsContent) that are drawn per item.

/**
 * A folder row of the films (or, in series mode, of the shows of [category]): "📁 name (count)",
 * counting the shows of the section in that folder plus, for films, the films whose group it is.
 * The first row takes [focusRequester] when the column has no week highlight above it. Clicking
 * selects the folder in [selectedState] and clears the row selection in [rowState].
 */
class MovieRowItem(
    private val folders: List<*>,
    private val channels: List<*>,
    private val folderEntries: Map<*, *>,
    private val isSeries: Boolean,
    private val category: SearchCategory,
    private val movieFolders: List<*>,
    private val weekList: List<*>,
    private val monthList: List<*>,
    private val focusRequester: FocusRequester,
    private val selectedState: MutableState<Any?>,
    private val rowState: MutableState<Any?>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        (movieRowContent as ComposableLambda).invoke(this, index, composer, 0)
    }

    @Composable
    internal fun Row(index: Int) {
        val folder = folders[index] as String
        val shows = (folderEntries[category] as Iterable<*>?)?.count { (it as Show).group == folder } ?: 0
        val films = if (category == SearchCategory.MOVIES && !isSeries) channels.count { (it as Channel).group == folder } else 0
        val label = "\ud83d\udcc1 " + folder + " (" + (shows + films) + ")"
        val first = index == 0 && weekList.isEmpty() && monthList.isEmpty() && movieFolders.isNotEmpty()
        val onClick = remember(folder, selectedState, rowState) {
            {
                selectedState.value = folder
                rowState.value = null
            }
        }
        ChannelSection.SectionChip(
            label, folder == selectedState.value, if (first) Modifier.focusRequester(focusRequester) else Modifier,
            onClick = onClick,
        )
    }
}

private val movieRowContent: @Composable (MovieRowItem, Int) -> Unit = { item, index -> item.Row(index) }

/**
 * A tag row of the library's home column (kind 2): the tag as a chip, selected when the row key in
 * [selectedKey] is the tag's ("\u0000tag:" and the tag, as genre rows use "\u0000genre:").
 */
class CategoryFilterPlaceholder(
    private val tags: List<*>,
    private val selectedKey: MutableState<Any?>,
    val kind: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        (tagRowContent as ComposableLambda).invoke(tags[index] as String, selectedKey, composer, 0)
    }
}

private val tagRowContent: @Composable (String, MutableState<Any?>) -> Unit = { tag, selectedKey ->
    val key = "\u0000tag:$tag"
    ChannelSection.SectionChip(tag, key == selectedKey.value, onClick = { selectedKey.value = key })
}
