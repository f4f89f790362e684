package app.actions

import androidx.compose.runtime.MutableState

/**
 * A click or key action that writes the Boolean flag held by [state]; [kind] is the lambda group's
 * case. The channel list (ChannelListContent3) uses: 13, 15, 16 and 20 close its dialog (false);
 * 14 and 21 turn the selection flag on (true); 17 (selection), 18 (favorites only) and 19 (search)
 * flip their flag.
 */
class StateAction(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            13, 15, 16, 20 -> state.value = false
            14, 21 -> state.value = true
            // A flag that was never set (null) counts as off, so the first flip turns it on.
            17, 18, 19 -> state.value = state.value != true
            else -> throw IllegalArgumentException("StateAction: no action for kind $kind")
        }
    }
}
