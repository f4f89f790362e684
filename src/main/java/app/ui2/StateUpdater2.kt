/*
 * Acts as a click handler that writes a string into shared state according to kind. Kind 0 always
 * sets the value and records it in LangKeys.selected, while the other kinds toggle the value.
 */
package app.ui2

import androidx.compose.runtime.MutableState

internal class StateUpdater2(
    private val value: String,
    private val state: MutableState<String?>,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                state.value = value
                LangKeys.selected = value
            }
            // Setting the value that is already stored clears it to null.
            1 -> state.value = value.takeIf { it != state.value }
            2 -> state.value = value.takeIf { it != state.value }
            else -> {
                // Genre entries use a NUL-prefixed key.
                val next = "\u0000genre:$value"
                state.value = next.takeIf { it != state.value }
            }
        }
    }
}
