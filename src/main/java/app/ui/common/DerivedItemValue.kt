package app.ui.common

import androidx.compose.foundation.lazy.LazyListState

/** Kind 3: whether the item keyed [key] is laid out in the visible part of [listState]. */
class DerivedItemValue(private val kind: Int, private val listState: LazyListState, private val key: Any) : () -> Boolean {
    override fun invoke(): Boolean = listState.layoutInfo.visibleItemsInfo.any { it.key == key }
}
