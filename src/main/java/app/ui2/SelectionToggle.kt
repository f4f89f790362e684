package app.ui2

import androidx.compose.runtime.MutableState

/**
 * Turns the channel list's multi-select on or off ([selecting] holds the flag); turning it off
 * also empties the set of marked channels [selected] holds. [kind] is the lambda group's case.
 */
class SelectionToggle(
    private val selected: MutableState<Any?>,
    private val selecting: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val on = selecting.value != true
        selecting.value = on
        if (!on) {
            selected.value = emptySet<String>()
        }
    }
}
