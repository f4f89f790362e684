package app.ui2

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/** Effect block: hands [pageIndex] to [state] unless [items] is empty. */
class FetchJob(
    val items: List<*>,
    val state: LazyListState,
    val pageIndex: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * An empty items list skips the call entirely, whatever pageIndex is.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (items.isNotEmpty()) state.scrollToItem(pageIndex)
    }
}
