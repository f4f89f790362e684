package app.actions

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/** Keeps whether the element has the focus in [focused] (kind 15: the favourite button). */
class FocusStateUpdater(private val focused: MutableState<Boolean>, val kind: Int) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        focused.value = state.isFocused
    }
}
