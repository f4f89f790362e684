/*
 * Fills a lazy list with an optional item keyed "all" built from HeaderContent, followed by one
 * ChannelRowContent item for each channel in items.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.feed.Channel
import app.headers.HeaderContent
import app.livetv.ListKeySelector
import app.ui.ListIndexLambda
import app.ui.ListKeyLambda
import app.ui.lazyItemContent
import app.ui.lazyItemsContent

@Suppress("UNCHECKED_CAST")
class NewsListContent(val queryState: MutableState<String>, val expandedState: MutableState<Boolean>, val items: java.util.ArrayList<Channel>, val headers: List<Channel>, val showHeader: Boolean) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // The "all" entry is only listed while no query is entered.
        val showAll = queryState.value.isBlank()
        // isBlank treats whitespace as empty, so a query of only spaces still lists the all entry.
        if (showAll) {
            val header = HeaderContent(showHeader, headers, expandedState, 1)
            p1.item("all", content = lazyItemContent(composableLambdaInstance(1027711874, true, header)))
        }
        val keyOf = ListKeySelector(4)
        // The count is taken once per invoke, and the key, content type and row lambdas all
        // receive this same items list, so they agree on positions 0 until size.
        val size = items.size
        val key = ListKeyLambda(6, keyOf, items)
        val contentType = ListIndexLambda(6, items)
        val content = ChannelRowContent(items, expandedState, 1)
        p1.items(size, key as (Int) -> Any, contentType as (Int) -> Any?, lazyItemsContent(composableLambdaInstance(-632812321, true, content)))
    }
}
