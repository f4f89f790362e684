/*
 * Turns a swipe direction into a channel move with a step of +1 or -1. Vertical swipes call
 * selectNextChannel over the menu groups at position, and horizontal swipes call scrollChannelBy
 * over the flat channel list at index.
 */
package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.feed.Channel
import kotlinx.coroutines.CoroutineScope

class SwipeDirectionHandler(
    private val actions: List<Channel>,
    private val index: Int,
    private val scope: CoroutineScope,
    private val slotTable: MutableIntState,
    private val onDismiss: Animatable<Float, *>,
    private val items: List<MenuGroup<Channel>>,
    private val position: Int,
    private val state: MutableState<String?>,
    private val config: Channel?,
    private val onSwipe: Animatable<Float, *>,
) : (Direction) -> Unit {
    /**
     * Up and Left both pass +1, while Down and Right pass -1.
     */
    override fun invoke(dir: Direction) {
        when (dir) {
            Direction.Up -> selectNextChannel(items, position, scope, state, config, slotTable,
                onDismiss, onSwipe, 1)
            Direction.Down -> selectNextChannel(items, position, scope, state, config, slotTable,
                onDismiss, onSwipe, -1)
            // Horizontal moves use index and actions, not position and items, and pass onDismiss
            // but not onSwipe.
            Direction.Left -> scrollChannelBy(index, 1, slotTable, scope, actions,
                onDismiss)
            Direction.Right -> scrollChannelBy(index, -1, slotTable, scope, actions, onDismiss)
        }
    }
}
