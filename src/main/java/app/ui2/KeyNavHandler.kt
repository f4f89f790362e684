/*
 * Turns key events into navigation over a list of videos. The handler is a (KeyEvent) -> Boolean
 * built from a snapshot of the focus and list state, and returning true marks an event as
 * consumed. Up and down pass the neighbouring video's url to launchVideo. When there is no
 * neighbour they hand off to moveChannel with a direction of 1 or -1. Center relaunches the
 * focused item, and Back calls loadChannelPlaylist only on release.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import app.feed.Channel
import kotlinx.coroutines.CoroutineScope

/** Back acts on release; up/down step through the videos, center reopens the current one. */
class KeyNavHandler(
    val focusedItem: Channel?,
    val scope: CoroutineScope,
    val focusedIndexState: MutableState<Int>,
    val itemsState: MutableState<List<Channel>>,
    val itemList: List<Channel>,
    val position: Int,
    val navigator: ChannelGroupState,
    val focusRequester: FocusRequester,
    val itemMap: Map<String, Any?>,
    val rowItems: List<Channel>,
    val columnItems: List<Channel>,
    val wrapState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.key == Key.Back) {
            if (event.type == KeyEventType.KeyUp) loadChannelPlaylist(focusedIndexState, itemsState)
            // Back is consumed on press and release alike.
            return true
        }
        // Past Back, only presses lead to an action; every other event type of the remaining keys
        // returns false, so it is not consumed.
        if (event.type != KeyEventType.KeyDown) return false

        when (event.key) {
            // At either end of the list, move on to the neighbouring list.
            Key.DirectionDown -> {
                // Example: with 5 items and position 4, index 5 is out of range, so getOrNull
                // yields null and moveChannel runs with direction 1 instead of an exception being
                // thrown.
                val next = itemList.getOrNull(position + 1)
                if (next != null) {
                    launchVideo(scope, navigator, focusRequester, itemMap, next.url)
                } else {
                    moveChannel(itemList, rowItems, columnItems, focusedItem, wrapState, scope, navigator, focusRequester, itemMap, 1)
                }
            }
            Key.DirectionUp -> {
                // At position 0 the index is -1, which getOrNull also maps to null, so Up falls
                // through to moveChannel with -1.
                val previous = itemList.getOrNull(position - 1)
                if (previous != null) {
                    launchVideo(scope, navigator, focusRequester, itemMap, previous.url)
                } else {
                    moveChannel(itemList, rowItems, columnItems, focusedItem, wrapState, scope, navigator, focusRequester, itemMap, -1)
                }
            }
            // Consumed without an action.
            Key.Enter -> Unit
            // With no focused item this does nothing, yet the key still counts as consumed.
            Key.DirectionCenter -> {
                val current = focusedItem
                if (current != null) {
                    launchVideo(scope, navigator, focusRequester, itemMap, current.url)
                }
            }
            else -> return false
        }
        // Reached by every key the when handles, Enter included, so all of them are consumed.
        return true
    }
}
