package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * A cell of GridAndSubmitHandler's grid (its mode 1): the entry at the index, shown by its key
 * under [title]'s grid. The first cell takes [focusRequester]; OK hands the entry's key to
 * [onOpen]. [onBack], [scope], [gridState] and [isFileChannel] are the grid's, kept with it.
 */
class ChannelListItem(
    private val items: List<TrackKey>,
    private val title: String?,
    private val focusRequester: FocusRequester,
    private val scope: CoroutineScope,
    private val gridState: LazyGridState,
    private val onBack: Function1<*, *>,
    private val onOpen: Function1<*, *>,
    private val isFileChannel: Boolean,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(itemScope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(this, index, composer, 0)
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content(index: Int) {
        val entry = items[index]
        val palette = ThemeManager.currentTheme()
        val base = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier
        Text(
            entry.key,
            base.fillMaxWidth()
                .focusHighlight(RoundedCornerShape(10.dp))
                .background(palette.surface, RoundedCornerShape(10.dp))
                .clickable { (onOpen as (String) -> Any?).invoke(entry.key) }
                .padding(12.dp),
            color = palette.onSurface,
        )
    }

    private companion object {
        val content: @Composable (ChannelListItem, Int) -> Unit = { item, index -> item.Content(index) }
    }
}
