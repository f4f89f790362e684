/*
 * Maps one key event to channel navigation and returns whether the event was consumed. The back
 * key is consumed before anything else, and so are the long-press keys when repeatEnabled is set.
 * Select keys tell a tap from a hold through repeatState. Other keys act only on event type 2 and
 * move the focus with selectAdjacentItem or selectSecondItem. pressedState, repeatState and
 * resetRepeatState belong to the caller and carry the long-press status from one event to the
 * next.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.core2.KeyCodes
import app.core2.KeyEventWrapper
import app.core2.ResultUtils
import app.feed.Channel
import app.input.KeyMapper

class KeyEventHandler2(
    private val onBack: () -> Unit,
    private val repeatEnabled: Boolean,
    private val focusedItem: Channel?,
    private val onSelect: (Channel) -> Unit,
    private val verticalNavEnabled: Boolean,
    private val horizontalNavEnabled: Boolean,
    private val pressedState: MutableState<Boolean>,
    private val repeatState: MutableState<Boolean>,
    private val resetRepeatState: MutableState<Boolean>,
    private val items: List<Channel>,
    private val onNavigate: (Channel?) -> Unit,
    private val secondaryItem: Channel?,
    private val onLongPress: MutableState<Int>,
) : (KeyEventWrapper) -> Boolean {
    // Returns whether the key event was consumed.
    override operator fun invoke(event: KeyEventWrapper): Boolean {
        val keyEvent = event.nativeKeyEvent
        val keyCode = KeyMapper.fromKeyCode(keyEvent.keyCode)
        var handled = true

        if (KeyCodes.sameCode(keyCode, KeyCodes.backKey)) {
            // Only event type 1 triggers onBack, yet the back key is consumed for every type.
            if (ResultUtils.eventType(keyEvent) == 1) onBack()
            return handled
        }

        if (repeatEnabled && (KeyCodes.sameCode(keyCode, KeyCodes.longPressKey) || KeyCodes.sameCode(keyCode, KeyCodes.longPressAltKey))) {
            if (ResultUtils.eventType(keyEvent) == 2) {
                setFlag(pressedState, true)
            }
            return handled
        }

        when {
            KeyCodes.sameCode(keyCode, KeyCodes.selectKey) ||
                KeyCodes.sameCode(keyCode, KeyCodes.selectAltKey) ||
                KeyCodes.sameCode(keyCode, KeyCodes.selectExtraKey) -> {
                val action = ResultUtils.eventType(keyEvent)
                if (action == 2) {
                    // Holding the key long enough counts as a long press.
                    if (repeatEnabled && keyEvent.repeatCount >= 6 && !repeatState.value) {
                        repeatState.value = true
                        resetRepeatState.value = false
                        setFlag(pressedState, true)
                    }
                } else if (action == 1) {
                    if (!repeatState.value && focusedItem != null) {
                        onSelect(focusedItem)
                    }
                    // Cleared on every type-1 event, so the next press of a select key starts
                    // again as a tap.
                    repeatState.value = false
                }
            }

            // Placed before the navigation branches, so those keys act only on type-2 events and
            // any other type is returned unconsumed.
            ResultUtils.eventType(keyEvent) != 2 -> {
                handled = false
            }

            KeyCodes.sameCode(keyCode, KeyCodes.previousKey) ||
                KeyCodes.sameCode(keyCode, KeyCodes.previousAltKey) -> {
                selectAdjacentItem(items, onNavigate, focusedItem, -1)
            }

            KeyCodes.sameCode(keyCode, KeyCodes.nextKey) ||
                KeyCodes.sameCode(keyCode, KeyCodes.nextAltKey) -> {
                selectAdjacentItem(items, onNavigate, focusedItem, 1)
            }

            // With verticalNavEnabled set, the step keys are left unconsumed for other handlers,
            // which is why this check comes before the two step-key branches.
            verticalNavEnabled && (KeyCodes.sameCode(keyCode, KeyCodes.stepBackKey) || KeyCodes.sameCode(keyCode, KeyCodes.stepForwardKey)) -> {
                handled = false
            }

            KeyCodes.sameCode(keyCode, KeyCodes.stepBackKey) -> {
                // When horizontal navigation is off, the step key is still consumed but does
                // nothing.
                if (horizontalNavEnabled) {
                    selectSecondItem(items, focusedItem, secondaryItem, onLongPress, -1)
                }
            }

            KeyCodes.sameCode(keyCode, KeyCodes.stepForwardKey) -> {
                if (horizontalNavEnabled) {
                    selectSecondItem(items, focusedItem, secondaryItem, onLongPress, 1)
                }
            }

            else -> {
                handled = false
            }
        }

        return handled
    }
}
