package app.ui2

import androidx.compose.runtime.MutableState

/**
 * Closes a sub-dialog of the settings dialog by resetting the flag that opened it. Kind 24 resets
 * the Int flag of the clicks dialog to 0; kinds 25 to 29 set a Boolean flag back to false.
 */
class ResetStateAction2(val state: MutableState<*>, val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            24 -> (state as MutableState<Int>).value = 0
            else -> (state as MutableState<Boolean>).value = false
        }
    }
}
