package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * The channel list's play action: closes the list's [dialog], clears the last [error], ends the
 * multi-select ([selecting]) and then moves the focus to the player ([playerFocus]). Kinds 0 to 4
 * (grouped, recent, flat and selector views, the sections grid's play key) do the same.
 */
class ScopedAction(
    private val scope: CoroutineScope,
    private val dialog: MutableState<Any?>,
    private val playerFocus: FocusRequester,
    private val error: MutableState<Any?>,
    private val selecting: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            dialog.value = false
            error.value = null
            selecting.value = false
            // The focus target may only be placed once the list has left the screen.
            yield()
            runCatching { playerFocus.requestFocus() }
        }
    }
}
