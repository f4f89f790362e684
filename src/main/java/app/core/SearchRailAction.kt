package app.core

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The rail's Search entry (kind 1): opens the search field (the home screen focuses it once it is
 * shown) and scrolls the list back to its top, where the results start.
 */
class SearchRailAction(
    private val scope: CoroutineScope,
    private val searchExpanded: MutableState<Boolean>,
    private val listState: LazyListState,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        searchExpanded.value = true
        scope.launch { listState.scrollToItem(0) }
    }
}
