package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusState

class IndexSelectionCallback(
    val index: Int,
    val scrollState: MutableIntState,
) : (FocusState) -> Unit {

    override fun invoke(event: FocusState) {
        // Events for which isFocused is false are ignored, and the scroll position stays as it was.
        if (event.isFocused) {
            scrollState.intValue = index
        }
    }
}
