package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedItemSelector(
    val defaultItem: h0.q_2,
    val itemList: List<h0.q_2>,
    val groupIndex: Int,
    val pageSize: Int,
    val itemsState: Q.W_2,
    val indexState: Q.W_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits 120 ms before picking an item.
        delay(120L)

        val fallback = defaultItem
        val list = itemList
        val page = groupIndex
        val pageSz = pageSize
        val itemsHolder = itemsState
        val idxHolder = indexState

        // Example: index 27, page 2, page size 10 gives list[7]. Failures are dropped, including a
        // pageSize of 0 or a list shorter than pageSize.
        runCatching {
            h0.q_2.b(
                if ((itemsHolder.value as List<*>).isNotEmpty())
                    list[((idxHolder.value as Number).toInt() - page * pageSz).coerceIn(0, pageSz - 1)]
                else fallback
            )
        }
    }
}
