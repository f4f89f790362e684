/*
 * Holds one cached float that plays two roles depending on the constructor. Built over a
 * TextLayout, offsetAt caches the last horizontal position it looked up. Built over a
 * ScrollDistanceContinuation, advance sums the distances actually scrolled. Calling the method
 * that does not match the source fails on the cast.
 */
package app.lanrevan

import layoututil.LineLookup
import text.TextLayout

class ScrollAnimator {

    var lastValue: Float = 0f

    var lastKey: Int

    val source: Any

    constructor(lastKey: Int, source: ScrollDistanceContinuation) {
        this.lastKey = lastKey
        this.source = source
    }

    constructor(source: TextLayout) {
        this.source = source
        lastKey = -1
    }

    fun offsetAt(
        i: Int,
        horizontal: Boolean, cache: Boolean,


        noFlip: Boolean,
    ): Float {
        val paragraph = source as TextLayout
        val isBoundary = if (horizontal) {
            val line = LineLookup.lineForOffset(paragraph.layout, i, horizontal)
            val lineStart = paragraph.layout.getLineStart(line)
            val lineEnd = paragraph.lineEnd(line)
            val isBoundary = i == lineStart || i == lineEnd
            isBoundary
        } else {
            false
        }
        // Each offset has four cache slots, chosen by direction and line boundary.
        val base = i shl 2
        // For example, offset 5 with noFlip on a non-boundary gives key 21. The initial lastKey of
        // -1 never matches, and only the most recent key is kept.
        val key = base + if (noFlip) { if (isBoundary) 0 else 1 } else { if (isBoundary) 2 else 3 }
        if (lastKey != key) {
            val value = if (noFlip) {
                paragraph.primaryHorizontal(i, horizontal)
            } else {
                paragraph.secondaryHorizontal(i, horizontal)
            }
            if (cache) {
                lastKey = key
                lastValue = value
            }
            return value
        }
        return lastValue
    }

    suspend fun advance(f: Float) {
        lastValue += (source as ScrollDistanceContinuation).invoke(f)
    }
}
