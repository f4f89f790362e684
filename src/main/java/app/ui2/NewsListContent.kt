package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.feed.Channel
import app.headers.HeaderContent
import app.lists.IndexContentType

class NewsListContent(val queryState: MutableState<String>, val expandedState: MutableState<Boolean>, val items: java.util.ArrayList<Channel>, val headers: List<Channel>, val showHeader: Boolean) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // The "all" entry is only listed while no query is entered.
        val showAll = queryState.value.isBlank()
        // isBlank treats a query of only spaces as empty, so the all entry still shows.
        if (showAll) {
            val header = HeaderContent(showHeader, headers, expandedState, 1)
            n.a_2.l(p1, "all", Y.f(header, true, 1027711874), 2)
        }
        val keyOf = ChannelKey(4)
        // Count, keys, content types and rows are all built from the same items list.
        val size = items.size
        val key = IndexKey(6, keyOf, items)
        val contentType = IndexContentType(6, items)
        val content = ChannelRowContent(items, expandedState, 1)
        p1.items(size, key, contentType, Y.f(content, true, -632812321))
    }
}
