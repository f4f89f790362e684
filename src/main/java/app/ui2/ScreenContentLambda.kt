/*
 * Packs five untyped slots and a mode into one (Any?) -> Unit callback whose invoke casts the
 * slots back by mode and then starts a search, adds channel row items to a LazyListScope, updates
 * name and category selection state, or adds a header and item grid. Slot order differs per mode,
 * so callers must fill first through fifth as the matching branch casts them; a wrong type fails
 * with ClassCastException only when the callback runs.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import app.feed.Channel
import app.feed.SearchCategory
import app.list.ChannelContentType
import app.list.ChannelKey
import app.ui2.VodState
import app.util.KeySelector
import app.vod.FullSpan
import app.vod.VodActions
import kotlinx.coroutines.CoroutineScope

/**
 * Shared one-argument callback; [mode] selects the search action (0), the channel row (1),
 * the name selection (2) or the VOD grid (any other value).
 */
class ScreenContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val mode: Int
) : (Any?) -> Unit {

    /**
     * Builds a mode 1 callback, putting label in first and items in second to match branch 1's
     * casts, so parameter order differs from slot order.
     */
    constructor(
        items: List<*>,
        selected: Channel,
        label: String,
        focusRequester: FocusRequester,
        onSelect: (Any?) -> Unit
    ) : this(label, items, selected, focusRequester, onSelect, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Unit {
        when (mode) {
            0 -> {
                val query = first as String
                val results = second as List<*>
                val filters = third as CoroutineScope
                val selection = fourth as x.w_2
                val callback = fifth as Map<*, *>
                // A blank query, including empty or whitespace-only text, does nothing; otherwise
                // the other four slots and the fixed tag go to CacheStore.runSearch.
                if (!query.isBlank()) CacheStore.runSearch(results, filters, selection, callback, "search")
            }
            1 -> {
                val items = second as List<*>
                val selected = third as Channel
                val label = first as String
                val focusRequester = fourth as FocusRequester
                val onSelect = fifth as (Any?) -> Unit
                // arg must be the LazyListScope this callback is invoked with; one row is added
                // per entry of items, with key and content type taken from the same list.
                val scope = arg as LazyListScope
                val keySelector = KeySelector(12)
                val size = items.size
                val key = ChannelKey(23, keySelector, items)
                val contentType = ChannelContentType(9, items)
                val content = ChannelRowItem(items, selected, label, focusRequester, onSelect)
                scope.items(size, key, contentType, Y.f(content, true, -632812321))
            }
            2 -> {
                val selectedName = first as MutableState<String>
                val catalog = second as State<Catalog>
                val categoryName = third as MutableState<String>
                val selectedGroup = fourth as MutableState<Any?>
                val selectedItem = fifth as MutableState<Any?>
                val name = arg as String
                selectedName.value = name
                val entry = CatalogLookup.find(catalog.value, name)
                // First category that has anything for this name
                val firstCategory = SearchCategory.entries.firstOrNull { category ->
                    (if (entry == null) emptyList() else if (category == SearchCategory.MOVIES) entry.movies else entry.itemsFor(category)).isNotEmpty()
                }
                // For example, an entry with no movies but items in a later category stores that
                // category's name; with no entry, or every category empty, MOVIES is the fallback.
                categoryName.value = firstCategory?.name ?: "MOVIES"
                // Clearing both after the name changes keeps no group or item from the previous
                // name selected.
                selectedGroup.value = null
                selectedItem.value = null
            }
            else -> {
                // Every mode other than 0, 1 or 2 lands here; arg must be the scope the header and
                // grid are added to.
                val vod = first as VodState
                val sections = second as State<*>
                val focusRequester = third as FocusRequester
                val actions = fourth as VodActions
                val focusTrigger = fifth as Q.b0_2
                val scope = arg as y.k_2
                val span = FullSpan(5)
                val header = SectionContent(10, vod, sections)
                // The header is added before the items, so it precedes them in the scope.
                n.a_2.m(scope, null, span, Y.f(header, true, 1593726569), 5)
                val items = vod.items
                val size = items.size
                val itemType = GridItemType(8, items)
                val content = GridItemContent(items, focusRequester, actions, focusTrigger, 1)
                scope.n(size, null, itemType, Y.f(content, true, 1229287273))
            }
        }
        return Unit
    }
}
