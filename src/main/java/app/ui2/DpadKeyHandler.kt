/*
 * Handles remote-control key events for one channel row. Back hides the popup or dismisses
 * navigation, and a held select key arms a long press. Left, Right, Down or a short select release
 * pick a neighboring channel and launch a DpadTarget job for it. keyHeld is shared between KeyDown
 * and KeyUp handling, so the release that ends a long press is consumed instead of counting as a
 * short press. Events the handler does not act on return false.
 */
package app.ui2

import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.feed.Channel

internal class DpadKeyHandler(
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val items: List<Channel>,
    private val anchor: Channel,
    private val showPopup: MutableState<Boolean>,
    private val pendingSearch: MutableState<Boolean>,
    focusState: FocusRequester,
    private val focusRequester: MutableState<*>,
    private val inputState: MutableState<*>,
    private val keyHeld: MutableState<Boolean>,
    private val focusRequesterHolder: FocusRequester,
    private val labels: List<Channel>,
    private val wrap: Boolean,
    private val order: MutableState<*>,
    private val direction: MutableState<*>,
    private val colors: ChannelUiState,
    private val requester: FocusRequester,
    private val collapsedState: Map<String, Any?>
) : (t0.b_2) -> Boolean {

    override fun invoke(p1: t0.b_2): Boolean {
        val keyEvent: KeyEvent = p1.a
        // Every event of this key is consumed. The popup is hidden or navigation dismissed only
        // when keyEvent.type is KeyUp.
        val isDismissKey = keyEvent.key == Key.Back
        if (isDismissKey) {
            if (keyEvent.type == KeyEventType.KeyUp) {
                // enabled chooses between hiding the popup and leaving channel navigation through
                // ChannelNavigation.dismiss.
                if (enabled) {
                    showPopup.value = false
                } else {
                    ChannelNavigation.dismiss(focusRequester, inputState)
                }
            }
            return true
        }
        val selectKey = t0.a_2.b
        // KeyDown of the select key is always consumed. repeatCount 0 clears keyHeld, so each new
        // press starts as a short press.
        if (t0.a_2.a(keyEvent.key, selectKey) &&
            keyEvent.type == KeyEventType.KeyDown) {
            // The first repeat of a held select key counts as a long press
            if (keyEvent.nativeKeyEvent.repeatCount == 0) {
                keyHeld.value = false
            }
            // Only repeat 1 arms the long press, so later repeats (2, 3, ...) neither set
            // pendingSearch again nor relaunch FocusRequestJob.
            if (keyEvent.nativeKeyEvent.repeatCount == 1) {
                keyHeld.value = true
                // While disabled, a long press marks a search as pending and requests focus by
                // launching FocusRequestJob on scope.
                if (!enabled) {
                    pendingSearch.value = true
                    scope.launch(block = FocusRequestJob(focusRequesterHolder))
                }
            }
            return true
        }
        val command = t0.a_2.a(keyEvent.key, selectKey) &&
            keyEvent.type == KeyEventType.KeyUp
        // A release that ends a long press only clears keyHeld and is consumed, so it does not
        // also move to an adjacent channel.
        if (command && keyHeld.value) {
            keyHeld.value = false
            return true
        }
        // Past this point only KeyDown events and the short select release are handled, and every
        // other KeyUp returns false.
        if (!command && keyEvent.type != KeyEventType.KeyDown) {
            return false
        }
        val list = items
        // Linear search for anchor by name: id ends as its index, or -1 when no item matches.
        var id = 0
        val iterator = list.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                id = -1
                break
            }
            if (iterator.next().name == anchor.name) {
                break
            }
            id++
        }
        // With more than two items Left and Right wrap around. With two or fewer they stop at the
        // ends, where getOrNull returns null. Example: 5 items and id 0, Left gives (5 + -1) % 5 =
        // 4; 2 items and id 1, Right gives index 2 and so null.
        val listSize = list.size > 2
        val channel = if (keyEvent.key == Key.DirectionLeft) {
            list.getOrNull(
                if (listSize) {
                    (list.size + (id - 1)) % list.size
                } else {
                    id - 1
                }
            )
        } else if (keyEvent.key == Key.DirectionRight) {
            list.getOrNull(
                if (listSize) {
                    (id + 1) % list.size
                } else {
                    id + 1
                }
            )
        } else {
            // Keys other than Left, Right, Down and the select release, such as DirectionUp,
            // return false here.
            if (!command && keyEvent.key != Key.DirectionDown) {
                return false
            }
            // The select release passes -1 to adjacentChannel; the DirectionDown key passes 1.
            val mode = if (command) -1 else 1
            ChannelNavigation.adjacentChannel(
                mode,
                anchor,
                order,
                direction,
                list,
                labels,
                wrap
            )
        }
        // A null channel launches nothing but the event is still consumed.
        if (channel != null) {
            scope.launch(
                block = DpadTarget(
                    channel,
                    colors,
                    requester,
                    collapsedState
                )
            )
        }
        return true
    }
}
