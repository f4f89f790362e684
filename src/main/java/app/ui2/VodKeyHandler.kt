/*
 * Handles key-down events for a horizontal row of channels. rowLocked holds the first index of a
 * window of top visible items, and idx is the focused item. Left and Right move idx by one,
 * shifting the window through LazyRowHelper when idx sits on its edge, then launch
 * vodPlayCoroutine to focus the channel at the new index. Up hands focus to bottom, and Down is
 * swallowed.
 */
package app.ui2

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import app.feed.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VodKeyHandler(
    private val newAlpha: List<Channel>,
    private val top: Int,
    boxScope: BoxWithConstraintsScope,
    private val idx: Int,
    private val rowLocked: MutableIntState,
    private val bottom: FocusRequester,
    private val scope: CoroutineScope,
    private val visibleKeys: ContentScope,
    private val playBootSuccess: FocusRequester,
    private val m3uLabel: Map<String, FocusRequester>
) : Function1<KeyEvent, Boolean> {

    override fun invoke(event: KeyEvent): Boolean {

        // Only handle key-down
        if (event.type != KeyEventType.KeyDown) return false

        val first = rowLocked.intValue

        // Prevent going out of range
        val safeFirst = first.coerceIn(0, (newAlpha.size - top).coerceAtLeast(0))

        val last = safeFirst + top

        val hasNextPage = last < newAlpha.size

        val key = event.key

        // Up moves focus out of the row
        if (key == Key.DirectionUp) {
            // requestFocus throws when the requester is not attached, so the failure is dropped
            // and the key still counts as handled.
            runCatching {
                bottom.requestFocus()
            }
            return true
        }

        val newIndex: Int = when {
            // Left: move inside the window, scrolling it back at its start
            key == Key.DirectionLeft -> {
                if (idx > safeFirst) idx - 1
                else if (safeFirst > 0) {
                    LazyRowHelper.scrollTo(safeFirst - 1, rowLocked)
                    idx - 1
                } else -1
            }

            // Right: move inside the window, scrolling it on at its end
            key == Key.DirectionRight -> {
                if (idx < last - 1) idx + 1
                else if (hasNextPage) {
                    LazyRowHelper.scrollTo(safeFirst + 1, rowLocked)
                    idx + 1
                } else -1
            }

            // Down is consumed without moving
            key == Key.DirectionDown -> {
                -1
            }

            else -> return false
        }

        // An index of -1 or one past the end finds no channel, so no focus move is launched, yet
        // the key is still consumed.
        val targetItem = newAlpha.getOrNull(newIndex)

        if (targetItem != null) {
            scope.launch {
                vodPlayCoroutine(targetItem, visibleKeys, playBootSuccess, m3uLabel)
            }
        }

        return true
    }
}
