/*
 * Handles key-down events for one entry of a row. A right press on the last entry, or a left press
 * on the first, selects program's url with startTime or endTime - 1 respectively, moves a shared
 * counter by 2 within 0 to 42, and consumes the event. All other cases return false.
 */
package app.ui

import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.feed.Channel
import kotlin.math.max
import kotlin.math.min

class ChannelKeyHandler(
    val channelIndex: Int,
    val items: ArrayList<*>,
    val program: Channel,
    val startTime: Long,
    val endTime: Long,
    val countState: MutableIntState,
    val selectionState: MutableState<Pair<String, Long>?>,
) : Function1<Any?, Boolean> {
    override fun invoke(
        event: Any?,
    ): Boolean {
        val k = event as KeyEvent
        // Only key-down events are handled
        if (k.type != KeyEventType.KeyDown) return false
        // Example: a count of 41 becomes min(42, 43) = 42, and at 42 the right press is no longer
        // handled. With empty items, lastIndex is -1 and never matches.
        if (k.key == Key.DirectionRight && channelIndex == items.lastIndex &&
            countState.intValue < 42
        ) {
            selectionState.value = Pair(program.url, startTime)
            countState.intValue = min(42, countState.intValue + 2)
            return true
        }
        if (
            k.key == Key.DirectionLeft && channelIndex == 0 &&
                countState.intValue > 0
        ) {
            selectionState.value = Pair(program.url, endTime - 1)
            countState.intValue = max(0, countState.intValue - 2)
            return true
        }
        return false
    }
}
