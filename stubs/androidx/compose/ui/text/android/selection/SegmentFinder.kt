// Stand-in for compose-ui-text's Android-only SegmentFinder (not in the desktop jar): finds the segment (e.g.
// word) boundaries before and after an offset; -1 when there is none.
package androidx.compose.ui.text.android.selection

interface SegmentFinder {
    fun previousStartBoundary(offset: Int): Int

    fun previousEndBoundary(offset: Int): Int

    fun nextStartBoundary(offset: Int): Int

    fun nextEndBoundary(offset: Int): Int
}
