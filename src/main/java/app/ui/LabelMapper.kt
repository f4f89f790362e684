/*
 * Maps one input to a value according to the kind chosen at construction. The input is cast to the
 * type that kind expects, so a mismatched input throws ClassCastException.
 */
package app.ui

import app.feed.Channel

class LabelMapper(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as Profile).id
        1 -> ((p1 as Pair<*, *>).first as Channel).url
        // Integer division truncates, so 7 becomes 2 and -7 becomes -2.
        2 -> (p1 as Int) / 3
        3 -> (p1 as Int) / 3
        4 -> p1 as Long
        // True only when the element at index 1 exceeds 1.2f; an array shorter than two elements
        // throws.
        5 -> { val o = p1 as FloatArray; o[1] > 1.2f }
        // A null input is appended as the text null, giving "Best: null".
        6 -> "Best: " + (p1 as Int?)
        7 -> "Best: " + (p1 as Int?)
        8 -> "Best: " + (p1 as Int?)
        9 -> "Stage " + (p1 as Int?) + " reached"
        10 -> "Wins: " + (p1 as Int?)
        11 -> "Wins: " + (p1 as Int?)
        12 -> "Best: " + (p1 as Int?)
        13 -> "Wins: " + (p1 as Int?)
        14 -> "Wins: " + (p1 as Int?)
        15 -> "Wins: " + (p1 as Int?)
        16 -> "Best: " + (p1 as Int?)
        17 -> "Wins: " + (p1 as Int?)
        18 -> "Best: " + (p1 as Int?)
        19 -> "Wins: " + (p1 as Int?)
        20 -> "Wins: " + (p1 as Int?)
        21 -> "Wins: " + (p1 as Int?)
        22 -> "Wins: " + (p1 as Int?)
        23 -> "Level " + (p1 as Int?) + " done"
        24 -> "Wins: " + (p1 as Int?)
        25 -> "Wins: " + (p1 as Int?)
        26 -> "Best: " + (p1 as Int?)
        27 -> "Best: " + (p1 as Int?)
        28 -> "Level " + (p1 as Int?) + " done"
        else -> "Level " + (p1 as Int?) + " done"
    }
}
