package app.feed

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusProperties

/**
 * Focus properties of a list's cards, picked by [kind]: kind 1 lets a card take the focus only
 * once the list in [state] has loaded.
 */
class MultiActionFunction(val kind: Int, val state: State<*>) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        when (kind) {
            1 -> properties.canFocus = state.value != null
        }
    }
}
