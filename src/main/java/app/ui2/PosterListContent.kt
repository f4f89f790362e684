/*
 * Fills a lazy list with poster tiles. invoke adds a placeholder keyed "empty" when there are no
 * posters, then one ListItemTile per poster, keyed by Poster.key. Every tile gets its index, the
 * whole list and the same shared state holders and callbacks, so one instance of each holder
 * serves all tiles.
 */
package app.ui2

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.livetv.LiveTvPlayer

/**
 * The MutableState and SnapshotStateMap fields are handed on as references, so tiles share these
 * exact instances.
 */
class PosterListContent(
    private val items: List<Poster>,
    private val title: String,
    private val filterState: ColorScheme,
    private val spacing: Float,
    private val counts: Map<String, Int>,
    private val onPosterClick: (Poster) -> Unit,
    private val preferences: SharedPreferences,
    private val onFavoriteToggle: (Poster) -> Unit,
    private val searchQuery: MutableState<String>,
    private val sortOrder: MutableState<SortMode>,
    private val favoriteIds: Set<String>,
    private val listState: LiveTvPlayer,
    private val scope: CacheRef,
    private val showHeader: Boolean,
    private val onOpen: (Poster?) -> Unit,
    private val pendingDelete: MutableState<Poster?>,
    private val dialogVisible: MutableState<Boolean>,
    private val scrollState: SnapshotStateMap<String, String>,
    private val focusedIndex: MutableState<Int>,
    private val selection: MutableState<Pair<String, Poster>?>,
    private val expanded: MutableState<Int?>,
    private val refreshing: SnapshotStateMap<String, String>,
    private val lazyListState: MutableState<LazyListState?>,
) : (LazyListScope) -> Unit {
    override fun invoke(receiver: LazyListScope) {
        // With zero posters the placeholder is the only item, because the items call below then
        // adds nothing.
        if (items.isEmpty()) {
            receiver.item(key = "empty") {
                ListEmptyState(title, filterState)
            }
        }
        // Compose rejects duplicate lazy keys, so each Poster.key must be unique within items.
        receiver.items(items.size, { items[it].key }) { index ->
            ListItemTile(index, items, filterState, spacing, counts, onPosterClick, preferences,
                onFavoriteToggle, searchQuery, sortOrder, favoriteIds, listState, scope, showHeader,
                onOpen, pendingDelete, dialogVisible, scrollState, focusedIndex, selection, expanded,
                refreshing, lazyListState)
        }
    }
}
