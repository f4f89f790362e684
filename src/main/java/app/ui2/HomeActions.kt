package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The home rail's focus listener (kind 0): the rail is expanded while the focus is inside it, and
 * [onRailFocusChange] hears each change.
 */
class RailFocusListener(
    private val onRailFocusChange: (Boolean) -> Unit,
    private val railExpanded: MutableState<Boolean>,
    val kind: Int,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        railExpanded.value = state.hasFocus
        onRailFocusChange(state.hasFocus)
    }
}

/**
 * The rail's Favorites entry (kind 0): scrolls the home list to the favourites row and focuses it;
 * says so with a toast when there is no such row.
 */
class OpenFavorites(
    private val rows: List<HomeRow>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val focusRequesters: Map<String, FocusRequester>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val index = rows.indexOfFirst { it.id == HomeRow.FAVORITES_ID }
        if (index < 0) {
            Toast.makeText(context, "No favourites yet", Toast.LENGTH_SHORT).show()
            return
        }
        scope.launch {
            listState.scrollToItem(index)
            runCatching { ListItems.focusRequesterFor(HomeRow.FAVORITES_ID, focusRequesters).requestFocus() }
        }
    }
}

/**
 * The search field's Search key (kind 0): the list then shows only the rows matching [query]
 * (HomeRow.matching), so it goes back to the top and the first matching row gets the focus.
 */
class SearchSubmit(
    private val query: String,
    private val rows: List<HomeRow>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val focusRequesters: Map<String, FocusRequester>,
    val kind: Int,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(action: KeyboardActionScope) {
        val first = rows.firstNotNullOfOrNull { it.matching(query) } ?: return
        scope.launch {
            listState.scrollToItem(0)
            runCatching { ListItems.focusRequesterFor(first.id, focusRequesters).requestFocus() }
        }
    }
}
