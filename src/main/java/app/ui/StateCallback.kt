package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Writes what a view reports into [state], by [kind]: 16 takes a focus change (the state holds
 * whether the view is focused), 17 is a graphics layer block that hides the view until the state
 * says it has loaded, 19 is a click that sets the state to true.
 */
class StateCallback(private val state: MutableState<*>, private val kind: Int) : () -> Unit, (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = true
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            16 -> (state as MutableState<Any?>).value = (arg as FocusState).isFocused
            else -> (arg as GraphicsLayerScope).alpha = if (state.value as Boolean) 1f else 0f
        }
    }
}
