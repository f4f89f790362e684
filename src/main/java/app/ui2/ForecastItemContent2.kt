/*
 * Picks one channel from the list and renders it through ChannelRowItem, passing every styling,
 * state and callback parameter on unchanged and adding two remembered handlers.
 */
package app.ui2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import app.feed.Channel
import kotlinx.coroutines.CoroutineScope

@Composable
fun ForecastItemContent2(
    itemIndex: Int,
    items: List<Channel>,
    index: Int,
    scope: PagerState,
    seed: Int,
    coroutineScope: CoroutineScope,
    cornerRadius: Float,
    onClick: (Int) -> Unit,
    state: ChannelGroupState,
    style: Boolean,
    flag1: Boolean,
    flag2: Boolean,
    label: String,
    flag3: Boolean,
    map1: SnapshotStateMap<*, *>,
    map2: SnapshotStateMap<*, *>,
    map3: SnapshotStateMap<*, *>,
    flag4: Boolean,
    onLongClick: (Int) -> Unit,
    holder: FocusRequester,
    map4: Map<String, Any?>,
    state1: MutableState<Any?>,
    state2: MutableState<Any?>,
    map5: SnapshotStateMap<*, *>
) {
    // Throws IndexOutOfBoundsException when itemIndex is outside items, so callers must pass a
    // valid position.
    val item = items[itemIndex];
    // Remembered with no keys, so every recomposition reuses the same AlwaysFalsePredicate
    // reference.
    val onItemClick = remember { AlwaysFalsePredicate };
    // Keyed on the five values the action captures, so a new ScrollToPageAction is built whenever
    // any of them changes and stale values are not kept.
    val onRowClick = remember(index, itemIndex, scope, seed, coroutineScope) { ScrollToPageAction(itemIndex, index, scope, seed, coroutineScope) };
    
    ChannelRowItem(
        cornerRadius, onClick, state, style, flag1, flag2, label, flag3, map1, map2, map3, flag4, onLongClick, holder, map4, state1, state2, map5, item, onItemClick, onRowClick)
}
