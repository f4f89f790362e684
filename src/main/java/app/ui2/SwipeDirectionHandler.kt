package app.ui2

import androidx.compose.runtime.MutableState
import app.feed.Channel
import app.ui.refs.ActionTarget
import app.core2.Animatable2
import kotlinx.coroutines.CoroutineScope

class SwipeDirectionHandler(
    private val actions: List<() -> Unit>,
    private val index: Int,
    private val scope: CoroutineScope,
    private val slotTable: ActionTarget,
    private val onDismiss: Animatable2,
    private val items: List<Channel>,
    private val position: Int,
    private val state: MutableState<Int>,
    private val config: Channel,
    private val onSwipe: Animatable2,
) : (Direction) -> Unit {
    /**
     * NEXT and PREVIOUS move the selected channel by +1 and -1; the two scroll directions pass the
     * same steps to scrollChannelBy.
     */
    override fun invoke(dir: Direction) {
        when (dir) {
            Direction.NEXT -> selectNextChannel(items, position, scope, state, config, slotTable,
                onDismiss, onSwipe, 1)
            Direction.PREVIOUS -> selectNextChannel(items, position, scope, state, config, slotTable,
                onDismiss, onSwipe, -1)
            Direction.SCROLL_DOWN -> scrollChannelBy(index, 1, slotTable, scope, actions,
                onDismiss)
            Direction.SCROLL_UP -> scrollChannelBy(index, -1, slotTable, scope, actions, onDismiss)
        }
    }
}
