package app.ui2

/**
 * Whether the fonts have loaded. [load] reads snapshot state, so a snapshotFlow over it (as
 * FlowLoader builds) follows the change; FlowLoader waits until it is true.
 */
fun interface FontLoader {
    fun load(): Boolean
}
