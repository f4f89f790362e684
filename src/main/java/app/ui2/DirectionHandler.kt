package app.ui2

import androidx.compose.runtime.MutableState
import app.feed.Channel

class DirectionHandler : (Any?) -> Unit {

    /**
     * Chooses which constructor's fields invoke reads and how it casts them.
     */
    private var kind: Int = 0

    private var item: Channel? = null
    private var items: List<Channel>? = emptyList()
    private var others: Any? = null
    private var reversed: Boolean = false
    private var stateA: MutableState<Int>? = null

    // A second state for kinds 0 and 1, the target channel for kind 2
    private var stateB: Any? = null

    // Kind 0 steps the selection by a direction, kind 1 by the given offset
    constructor(
        kind: Int,
        item: Channel,
        stateA: MutableState<Int>,
        stateB: MutableState<Int>,
        items: List<Channel>,
        others: List<Channel>,
        reversed: Boolean
    ) {
        this.kind = kind
        this.item = item
        this.items = items
        this.others = others
        this.reversed = reversed
        this.stateA = stateA
        this.stateB = stateB
    }

    // Kind 2: vertical directions move the channel, horizontal ones shift the selection when allowed
    constructor(
        reversed: Boolean,
        items: List<Channel>,
        others: (Any?) -> Unit,
        item: Channel,
        target: Channel,
        stateA: MutableState<Int>
    ) {
        this.kind = 2
        this.reversed = reversed
        this.items = items
        this.others = others
        this.item = item
        this.stateB = target
        this.stateA = stateA
    }

    /**
     * The casts depend on the constructor used; an argument of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            // Kind 0 ignores Left and Right.
            0 -> when (arg as Direction) {
                Direction.Down -> selectSecondItem(1, item!!, stateA!!, stateB as MutableState<Int>, items as List<Channel>, others as List<Channel>, reversed)
                Direction.Up -> selectSecondItem(-1, item!!, stateA!!, stateB as MutableState<Int>, items as List<Channel>, others as List<Channel>, reversed)
                else -> {}
            }
            // Kind 1 expects an Int offset rather than a Direction.
            1 -> selectSecondItem(arg as Int, item!!, stateA!!, stateB as MutableState<Int>, items as List<Channel>, others as List<Channel>, reversed)
            else -> when (arg as Direction) {
                // Up and Down move the channel one place regardless of reversed.
                Direction.Down -> moveChannel(items!!, others as (Any?) -> Unit, item!!, 1)
                Direction.Up -> moveChannel(items!!, others as (Any?) -> Unit, item!!, -1)
                // Horizontal keys do nothing unless reversed is true.
                Direction.Right -> if (reversed) shiftSelection(items!!, item!!, stateB as Channel, stateA!!, 1)
                Direction.Left -> if (reversed) shiftSelection(items!!, item!!, stateB as Channel, stateA!!, -1)
            }
        }
    }
}
