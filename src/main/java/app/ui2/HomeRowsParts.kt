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
