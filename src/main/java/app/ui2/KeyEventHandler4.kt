/*
 * Maps key events to focus moves and actions on a channel list and reports whether each event was
 * consumed. Focus lives in listState, owned outside the handler, while index is a fixed row read
 * by circular moves and by selection. An open dialog swallows every key. Arrows act on press, and
 * Back and the centre keys act on release, with longPressHandled carried from a centre key's press
 * to its release.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import app.feed.Channel
import app.livetv.LiveTvCallbacks
import kotlin.math.max

class KeyEventHandler4(
    private val items: List<Channel>,
    private val onBack: () -> Unit,
    private val circular: Boolean,
    private val index: Int,
    private val defaultItem: Channel?,
    private val onSelect: (Channel) -> Unit,
    private val onExit: () -> Unit,
    private val tabs: List<String>,
    private val dialogOpen: MutableState<Boolean>,
    private val lastKeyTime: MutableLongState,
    private val listState: MutableIntState,
    private val selectedId: MutableState<String?>,
    private val longPressHandled: MutableState<Boolean>,
    private val pending: Set<String>,
    private val onLongPress: (Channel) -> Unit,
    private val context: Context,
    private val columns: Int,
    private val lastFocus: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    private fun KeyEvent.isKey(expected: Key) = key == expected

    // Non-negative focus indices address the channel list; -1, -2 and -3 address the areas around it.
    override fun invoke(event: KeyEvent): Boolean {
        // Only unrecognised keys clear this, so every Back and centre-key event is reported as
        // consumed even when it changes nothing.
        var handled = true
        if (dialogOpen.value) {
            if (event.isKey(Key.Back) && event.type == KeyEventType.KeyUp) {
                (LiveTvCallbacks.dialogBackHandler ?: LiveTvCallbacks.defaultBackHandler)?.invoke()
            }
        } else if (event.type == KeyEventType.KeyDown) {
            setLastKeyTime(lastKeyTime, System.currentTimeMillis())
        }
        // Checked again after the Back forward, so every key, press or release, is consumed while
        // the dialog is up.
        if (dialogOpen.value) {
            return true
        }
        if (event.isKey(Key.Back)) {
            if (event.type == KeyEventType.KeyUp) {
                when (listState.intValue) {
                    -2 -> { onBack() }
                    -3 -> {
                        // Returns to the selected channel's row; if selectedId matches no url,
                        // indexOfFirst gives -1 and max turns it into row 0.
                        val returnIndex = items.indexOfFirst { it.url == selectedId.value }
                        setIndex(max(returnIndex, 0), listState)
                    }
                    else -> { setIndex(-2, listState) }
                }
            }
        } else if (event.isKey(Key.DirectionCenter) || event.isKey(Key.Enter) || event.isKey(Key.NumPadEnter)) {
            if (event.type == KeyEventType.KeyDown) {
                // Long press works only in circular mode: at a repeatCount of 6 the favourite
                // toggles once, and the flag blocks both further toggles and the release action.
                if (circular && event.nativeKeyEvent.repeatCount >= 6 && !longPressHandled.value) {
                    longPressHandled.value = true
                    items.getOrNull(index)?.let { favoriteChannel -> toggleFavorite(favoriteChannel, onLongPress, context, pending) }
                }
            } else if (event.type == KeyEventType.KeyUp) {
                if (!longPressHandled.value) {
                    when (listState.intValue) {
                        -2 -> { onExit() }
                        -3 -> { defaultItem?.let(onSelect) }
                        -1 -> {
                            // From -1 a centre release does the same as Right, advancing by one.
                            advanceSelection(tabs, columns, circular, lastFocus, selectedId, listState, 1)
                        }
                        else -> { items.getOrNull(index)?.let { selectedId.value = it.url } }
                    }
                }
                longPressHandled.value = false
            }
        } else if (event.type == KeyEventType.KeyDown) {
            if (event.isKey(Key.DirectionUp)) {
                // Example, non-circular: focus 0 goes to -1, then -1 goes to -2, where Up stops.
                if (listState.intValue != -3 && listState.intValue != -2) {
                    setIndex(
                        when {
                            circular && index == 0 -> -1
                            circular -> index - 1
                            else -> listState.intValue - 1
                        },
                        listState,
                    )
                }
            } else if (event.isKey(Key.DirectionDown)) {
                // Circular mode steps from index and stops at the last item; otherwise -1 jumps to
                // 0 and any other value, including -2, adds one.
                if (listState.intValue != -3) {
                    if (circular) {
                        if (index < items.size - 1) {
                            setIndex(index + 1, listState)
                        }
                    } else {
                        setIndex(
                            if (listState.intValue == -1) 0 else listState.intValue + 1,
                            listState,
                        )
                    }
                }
                // Clamps overshoot: with 5 items, Down at 4 in non-circular mode gives 5, which is
                // reset to 4; an empty list clamps to 0.
                if (listState.intValue >= items.size) {
                    setIndex(max(items.size - 1, 0), listState)
                }
            } else if (event.isKey(Key.DirectionLeft)) {
                // With one tab or fewer, Left at -1 falls through and moves focus to -3.
                if (listState.intValue == -1 && tabs.size > 1) {
                    advanceSelection(tabs, columns, circular, lastFocus, selectedId, listState, -1)
                } else if (listState.intValue != -3) {
                    setIndex(-3, listState)
                }
            } else if (event.isKey(Key.DirectionRight)) {
                if (listState.intValue == -1) {
                    advanceSelection(tabs, columns, circular, lastFocus, selectedId, listState, 1)
                } else if (listState.intValue == -3) {
                    // Same return rule as Back from -3.
                    val valid = items.indexOfFirst { it.url == selectedId.value }
                    setIndex(max(valid, 0), listState)
                }
            } else if (event.isKey(Key.ChannelDown)) {
                advanceSelection(tabs, columns, circular, lastFocus, selectedId, listState, -1)
            } else if (event.isKey(Key.ChannelUp)) {
                advanceSelection(tabs, columns, circular, lastFocus, selectedId, listState, 1)
            } else {
                handled = false
            }
        } else {
            // Any other non-press event, for a key other than Back or the centre keys, is left
            // unconsumed.
            handled = false
        }
        return handled
    }
}
