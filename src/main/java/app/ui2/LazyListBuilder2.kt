/*
 * Describes the rows of a news list to a lazy list scope. It supplies the item count, key and
 * content-type lambdas built over items, and a NewsItemRow content block carrying the section,
 * favorites, focus and click callbacks.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester
import app.ui2.FeedSection
import app.ui.ListIndexLambda
import util.ListTypeLambda

class LazyListBuilder2(
    val items: List<*>,
    val selectedSection: FeedSection,
    val favoriteIds: Set<*>,
    val currentKey: String,
    val focusRequester: FocusRequester,
    val onItemClick: X4.c_2,
    val isActive: Boolean,
    val onItemFocused: X4.c_2,
    val onFavoriteToggle: X4.c_2
) : X4.c_2 {

    override fun invoke(o: Any?): Any? {
        val scope = o as x.e_2
        val keySource = LazyListBuilder2Key(1, 0.toByte())
        val items = this.items
        val size = items.size
        // Keys and content types are computed from the same list whose size is reported, so they
        // stay aligned with the indices.
        val key = ListIndexLambda(22, keySource, items)
        val contentType = ListTypeLambda(8, items)
        val row = NewsItemRow(
            items, selectedSection, favoriteIds, items, currentKey, focusRequester, onItemClick, isActive,
            onItemFocused, onFavoriteToggle
        )
        scope.n(size, key, contentType, Y.f(row, true, -1091073711))
        return Unit
    }
}
