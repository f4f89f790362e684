package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Focus listener that selects [name] in [selection] as soon as its chip takes the focus, so moving
 * along the chips with the remote selects each one in turn. Losing the focus changes nothing.
 */
class FocusAction(
    val kind: Int,
    private val name: String,
    private val selection: MutableState<Any?>,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.isFocused) selection.value = name
    }
}
