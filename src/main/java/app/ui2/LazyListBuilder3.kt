/*
 * Fills a lazy list scope with one row per Channel in list. It builds a per-index key, a content
 * type and a ChannelListItem that receives every constructor value unchanged. All of these are
 * passed, with the list size as the count, to scope.n.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.MutableState
import common.IndexedContentType
import common.IndexedKey
import common.KeySelector
import kotlinx.coroutines.CoroutineScope
import app.feed.Channel

/**
 * Only list is read directly. Every other field is handed to ChannelListItem as is.
 */
internal class LazyListBuilder3(
    private val list: List<Channel>,
    private val selectedIndex: Int,
    private val modifier: app.pager.A_2,
    private val padding: Int,
    private val coroutineScope: CoroutineScope,
    private val itemHeight: Float,
    private val content: (Any?) -> Unit,
    private val state: ChannelUiState,
    private val enabled: Boolean,
    private val expanded: Boolean,
    private val showHeader: Boolean,
    private val title: String,
    private val loading: Boolean,
    private val onRefresh: a0.v_2<*>,
    private val onDismiss: a0.v_2<*>,
    private val onSelect: a0.v_2<*>,
    private val compact: Boolean,
    private val onChannelClick: (Any?) -> Unit,
    private val focusRequester: FocusRequester,
    private val focusRequesters: Map<String, FocusRequester>,
    private val selection: MutableState<*>,
    private val stream: MutableState<*>,
    private val recentChannels: a0.v_2<*>
) : (y.k_2) -> Unit {

    override fun invoke(scope: y.k_2) {
        val keySelector = KeySelector(28)
        val list = this.list
        val size = list.size
        // itemKey and contentType are both built over the same list, so they are indexed the same
        // way as the row content.
        val itemKey = IndexedKey(20, keySelector, list)
        val contentType = IndexedContentType(6, list)
        val itemContent = ChannelListItem(
            list,
            selectedIndex,
            modifier,
            padding,
            coroutineScope,
            itemHeight,
            content,
            state,
            enabled,
            expanded,
            showHeader,
            title,
            loading,
            onRefresh,
            onDismiss,
            onSelect,
            compact,
            onChannelClick,
            focusRequester,
            focusRequesters,
            selection,
            stream,
            recentChannels
        )
        // The count is the list size read at the start of invoke. itemContent goes through Y.f
        // together with the constant 1229287273 and true.
        scope.n(size, itemKey, contentType, Y.f(itemContent, true, 1229287273))
    }
}
