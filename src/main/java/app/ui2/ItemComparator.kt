package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import kotlin.math.abs

/**
 * The orders the lists of the app are sorted in; [kind] chooses one:
 * 4 = visible grid items (LazyGridItemInfo) nearest to the item at index [anchor] first, in their
 * own order when there is no anchor; 7 and 8 = market listings (ItemRef), newest first.
 */
class ItemComparator(private val kind: Int, private val anchor: Any? = null) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        4 -> {
            val center = anchor as Int?
            if (center == null) 0
            else abs((a as LazyGridItemInfo).index - center).compareTo(abs((b as LazyGridItemInfo).index - center))
        }
        // The labels are fixed-width timestamps, so comparing them as text orders them in time.
        else -> (b as ItemRef).label.compareTo((a as ItemRef).label)
    }
}
