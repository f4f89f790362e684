/*
 * Brings the layout item with trackKey's key into view. If it is absent, a segment is added at
 * startIndex instead. Otherwise the rows that share its track are measured, and the scope scrolls
 * by the offset needed.
 */
package app.ui2

import app.pager.TrackScope
import app.scroll.Delay
import kotlinx.coroutines.CoroutineScope

class SelectTrackSegmentAction(
    private val scope: TrackScope,
    private val trackKey: TrackKey,
    private val startIndex: Int
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val key = trackKey.key
        val layout = scope.layout
        if (layout.items.find { it.key == key } == null) {
            scope.addSegment(startIndex)
            return
        }

        val selectedTrack = layout.items.find { it.key == key } ?: return
        val rowItems = layout.items.filter { it.track == selectedTrack.track }

        // start and size are packed values; the low 32 bits hold the vertical part
        val rowStart = rowItems.minOf { (it.start and 0xffffffffL).toInt() }
        val rowEnd = rowItems.maxOf { (it.start and 0xffffffffL).toInt() + (it.size and 0xffffffffL).toInt() }
        val visibleRows = layout.visibleEnd - layout.visibleStart
        // Rows from 10 to 50 with 30 visible scroll by min(20, 10) = 10, so the top stays in view;
        // a negative start scrolls back by that amount.
        val offset = if (rowStart >= 0) {
            if (rowEnd > visibleRows) minOf(rowEnd - visibleRows, rowStart) else 0
        } else {
            rowStart
        }
        if (offset != 0) {
            Delay.scrollBy(scope, offset)
        }
    }
}
