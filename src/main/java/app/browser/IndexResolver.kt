/*
 * Picks the offset that a selection handle snaps to. It takes the range around index, clamps both
 * ends to the handle's current line, and then returns one end based on the handle's side and
 * whether it is crossed.
 */
package app.browser

import app.text.TextLayoutResult

class IndexResolver(private val state: BasicTextFieldState, private val index: Int, private val target: Int, private val range: TextRange, private val provider: Lazy<Int>) : () -> Int {
    override fun invoke(): Int {
        val lay      = state.layout as TextLayoutResult
        val line     = provider.value
        val isStart  = range.isStartHandle
        val crossed  = range.direction == CrossStatus.CROSSED
        val j        = lay.rangeAt(index)
        val metrics  = lay.map
        // rangeAt packs the start into the high 32 bits and the end into the low 32 bits.
        var start    = (j shr 32).toInt()
        var d        = metrics[start]
        val lineCount = metrics.lineCount
        // If an end lies on a different line, it is moved to that line's start or end, or to the
        // last line's when the line is past lineCount.
        if (d != line) {
            start = if (line >= lineCount) {
                lay.lineStart(lineCount - 1)
            } else {
                lay.lineStart(line)
            }
        }
        var end      = (j and 0xffffffffL).toInt()
        val d2       = metrics[end]
        if (d2 != line) {
            end = if (line >= lineCount) {
                metrics.lineEnd(lineCount - 1, false)
            } else {
                metrics.lineEnd(line, false)
            }
        }
        // Never collapse the selection onto the other boundary
        if (start == target) {
            return state.select(end)
        } else if (end == target) {
            return state.select(start)
        }
        // Example: with range 10..15 and index 12, an uncrossed start handle gets 10 and an
        // uncrossed end handle gets 15; crossing swaps these.
        val sel : Boolean
        if (isStart != crossed) {
            sel = index > end
        } else {
            sel = index >= start
        }
        return state.select(if (sel) end else start)
    }
}
