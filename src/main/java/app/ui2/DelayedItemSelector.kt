/*
 * After a 120 ms delay, moves focus to the requester for the current index within its page, or to
 * defaultItem when the items list is empty.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedItemSelector(
    val defaultItem: FocusRequester,
    val itemList: List<FocusRequester>,
    val groupIndex: Int,
    val pageSize: Int,
    val itemsState: MutableState<*>,
    val indexState: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(120L)

        val fallback = defaultItem
        val list = itemList
        val page = groupIndex
        val pageSz = pageSize
        val itemsHolder = itemsState
        val idxHolder = indexState

        // For example, index 23 on page 2 with page size 10 picks list[3], while index 5 is
        // clamped to list[0]. Any failure, such as a list shorter than the page or a pageSize of
        // 0, is swallowed.
        runCatching {
            (
                if ((itemsHolder.value as List<*>).isNotEmpty())
                    list[((idxHolder.value as Number).toInt() - page * pageSz).coerceIn(0, pageSz - 1)]
                else fallback
            ).requestFocus()
        }
    }
}
