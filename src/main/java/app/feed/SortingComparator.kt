/*
 * Picks one of several orderings by the integer kind and reads the delegate per kind: as a
 * comparator that decides first, with a tie-break used only when it returns 0, or as a board,
 * page, list or Context that supplies data. Both the delegate and the compared items are cast
 * without checks, so a mismatch throws ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.feed

import android.content.Context
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsNode
import app.pager.TrackSegment
import app.ui2.SortComparator
import app.ui2.StringRecord
import games.Board
import games.Move
import games.Tables
import kotlin.math.abs

internal class SortingComparator(
    private val kind: Int, private val delegate: Any?,
) : Comparator<Any?> {
    /**
     * Kind 1: the given comparator decides first, and ties fall back to layout node Z order.
     */
    constructor(delegate: Comparator<*>?) : this(1, delegate)

    /**
     * Any kind outside 0 to 9 takes the else branch, which breaks the delegate's ties by the first
     * element's CountryInfo rank, ascending.
     */
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        // ties: by the first video's pub (or added) value, descending
        0 -> (delegate as EntryComparator).compare(a, b).takeIf { it != 0 } ?: compareValues(
            (b as Programme).videos.firstOrNull()?.let { v -> v.pub ?: v.added } ?: "",
            (a as Programme).videos.firstOrNull()?.let { v -> v.pub ?: v.added } ?: "",
        )
        // ties: by node order
        1 -> (delegate as java.util.Comparator<Any?>).compare(a, b)
            .takeIf { it != 0 } ?: LayoutNode.ZComparator.compare((a as SemanticsNode).layoutNode, (b as SemanticsNode).layoutNode)
        // ties: by zIndex
        2 -> (delegate as SortingComparator).compare(a, b).takeIf { it != 0 }
            ?: compareValues((a as SemanticsNode).id, (b as SemanticsNode).id)
        // highest score first: captured piece's weight * 10 minus the moving piece's weight, 0 for no capture
        3 -> {
            // Cells are looked up by square index, and 0 means an empty square.
            val cells = (delegate as Board).cells as IntArray
            fun score(move: Move): Int {
                val victim = cells[move.to]
                // As a worked case, with a victim weight of 9 and a mover weight of 1, the score
                // is 9 * 10 - 1 = 89.
                return if (victim != 0) Tables.weights[abs(victim)] * 10 - Tables.weights[abs(cells[move.from])] else 0
            }
            // b is scored first so that higher scores sort earlier. Non-captures score 0, so they
            // come after any capture with a positive score.
            compareValues(score(b as Move), score(a as Move))
        }
        // segments on the given page first
        4 -> (delegate as Int?).let { page ->
            compareValues((a as TrackSegment).page != page, (b as TrackSegment).page != page)
        }
        // oldest first, missing year as 0
        5 -> (delegate as SortComparator).compare(a as Any, b as Any).takeIf { it != 0 }
            ?: compareValues((a as Channel).year ?: 0, (b as Channel).year ?: 0)
        // newest first, missing year as 0
        6 -> (delegate as SortComparator).compare(a as Any, b as Any).takeIf { it != 0 }
            ?: compareValues((b as Channel).year ?: 0, (a as Channel).year ?: 0)
        // highest rated first
        7 -> (delegate as SortComparator).compare(a as Any, b as Any).takeIf { it != 0 }
            ?: compareValues((b as Channel).rating ?: 0f, (a as Channel).rating ?: 0f)
        // by position in the given list
        8 -> compareValues((delegate as List<String>).indexOf(a as String), (delegate as List<String>).indexOf(
            b as String),
        )
        // Kind 9 puts the largest stored "t|" value first. A key without a stored value reads as
        // 0, so it sorts last.
        9 -> compareValues(
            FavoritesStore.prefs(delegate as Context).getLong("t|" + (b as StringRecord).key, 0),
            FavoritesStore.prefs(delegate).getLong("t|" + (a as StringRecord).key, 0),
        )
        else -> (delegate as SortComparator).compare(a as Any, b as Any).takeIf { it != 0 }
            ?: compareValues(((a as Pair<*, *>).first as CountryInfo).rank, ((b as Pair<*, *>).first as CountryInfo).rank)
    }
}
