package app.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import app.ui2.HomeRow
import app.ui2.ListItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The rail's Home entry (kind 3): scrolls the home list back to its top and moves the focus to the
 * first row.
 */
class HomeRailAction(
    private val rows: List<HomeRow>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val focusRequesters: Map<String, FocusRequester>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            listState.scrollToItem(0)
            val first = rows.firstOrNull() ?: return@launch
            // A row that is not laid out yet has no focus target; the focus then stays where it is.
            runCatching { ListItems.focusRequesterFor(first.id, focusRequesters).requestFocus() }
        }
    }
}
