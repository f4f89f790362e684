// Stand-in for compose-ui-text's Android-only WordIterator (not in the desktop jar): word boundaries of a text
// range (with some text around it for context) from the locale's word BreakIterator; -1 when there is none.
package androidx.compose.ui.text.android.selection

import java.text.BreakIterator
import java.text.StringCharacterIterator
import java.util.Locale

class WordIterator(charSequence: CharSequence, private val start: Int, private val end: Int, locale: Locale?) {
    private val iterator: BreakIterator = BreakIterator.getWordInstance(locale ?: Locale.getDefault())

    init {
        require(start in 0..charSequence.length) { "input start index is outside the CharSequence" }
        require(end in 0..charSequence.length) { "input end index is outside the CharSequence" }
        val windowStart = maxOf(0, start - WINDOW_WIDTH)
        val windowEnd = minOf(charSequence.length, end + WINDOW_WIDTH)
        iterator.setText(StringCharacterIterator(charSequence.toString(), windowStart, windowEnd, windowStart))
    }

    /** The first boundary after [offset], or -1 at the end of the text. */
    fun nextBoundary(offset: Int): Int {
        checkOffsetIsValid(offset)
        return iterator.following(offset)
    }

    /** The last boundary before [offset], or -1 at the start of the text. */
    fun prevBoundary(offset: Int): Int {
        checkOffsetIsValid(offset)
        return iterator.preceding(offset)
    }

    private fun checkOffsetIsValid(offset: Int) {
        require(offset in start..end) { "Invalid offset: $offset. Valid range is [$start , $end]" }
    }

    private companion object {
        /** How much text on each side of the range the iterator sees, so words at its edges are whole. */
        const val WINDOW_WIDTH = 50
    }
}
