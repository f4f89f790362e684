/*
 * Produces a disposable effect's result for a list of live TV players. The constructor used
 * decides which of two behaviours runs, and only the order of the arguments tells the two
 * constructors apart.
 */
package app.ui2

import androidx.compose.runtime.DisposableEffectScope
import app.livetv.LiveTvPlayer
import app.collections.ChannelMap
import app.ui.refs.DisposeAction

class DisposableEffectFactory2 private constructor(
    private val kind: Int,
    private val state: ChannelMap,
    private val items: List<LiveTvPlayer>,
) : (DisposableEffectScope) -> Any {
    /**
     * The (items, state) order selects kind 0.
     */
    constructor(
        items: List<LiveTvPlayer>,
        state: ChannelMap
    ) : this(0, state, items)

    /**
     * The (state, items) order selects kind 1.
     */
    constructor(
        state: ChannelMap,
        items: List<LiveTvPlayer>
    ) : this(1, state, items)

    /**
     * Kind 0 passes everything to DisposeAction. Kind 1 returns a ListenerCleanup holding the new
     * listeners and needs at least two players, since items[1] throws otherwise.
     */
    override fun invoke(receiver: DisposableEffectScope): Any = when (kind) {
        0 -> DisposeAction(10, items, state)
        else -> {
            // One listener for each of the first two players.
            val listeners = List(2) { index ->
                PlayerStateListener(state, index).also { items[index].player.listeners.add(it) }
            }
            ListenerCleanup(items, listeners, 1)
        }
    }
}
