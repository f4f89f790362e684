package app.ui2

import androidx.compose.runtime.MutableState

/**
 * Opens or closes one of the settings dialog's sub-dialogs by writing its flag. Kinds 0 to 9
 * close a Boolean flag (false); 12 to 14 and 16 to 21 open one (true); 11 and 15 open the Int
 * dialog flag with the value 1 or 2.
 */
class FlowCollectAction(val state: MutableState<*>, val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            in 0..9 -> (state as MutableState<Boolean>).value = false
            11 -> (state as MutableState<Int>).value = 1
            15 -> (state as MutableState<Int>).value = 2
            12, 13, 14, in 16..21 -> (state as MutableState<Boolean>).value = true
            else -> throw IllegalArgumentException("FlowCollectAction: no action for kind $kind")
        }
    }
}
