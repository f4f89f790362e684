/*
 * Supplies the content of a lazy list with one entry per element of items. Each entry gets key and
 * content-type functions built over items, and a body delegated to CardListItems, which receives
 * every constructor value.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.ui.ActionDispatcher2
import app.ui.ListIndexLambda

private class LazyListBuilder(
    private val items: List<Any?>,
    private val count: Int,
    private val listState: MutableState<Any?>,
    private val spacing: Float,
    private val enabled: Boolean,
    private val padding: Float,
    private val elevation: Float,
    private val keys: Set<Any?>,
    private val context: Context,
    private val prefs: SharedPreferences,
    private val content: (Any?) -> Unit,
    private val extras: Map<Any?, Any?>,
    private val selected: MutableState<Any?>,
    private val visible: MutableState<Any?>,
    private val channelState: MutableIntState
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The entry count is items.size; count is only forwarded to CardListItems.
        val size = items.size
        val keyFn = ActionDispatcher2(24, ScreenActionLambda(15), items)
        val typeFn = ListIndexLambda(12, items)
        val contentFn = CardListItems(
            items, count, listState, spacing, enabled, padding, elevation,
            keys, context, prefs, content, extras, selected, visible, channelState
        )
        // Compose requires the keys produced per index to be unique across the list, or it throws
        // at layout.
        scope.items(size, keyFn as (Int) -> Any, typeFn) { index -> contentFn(this, index) }
    }
}
