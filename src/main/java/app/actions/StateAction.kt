package app.actions

import androidx.compose.runtime.MutableState

/**
 * A click or key action that writes the Boolean flag held by [state]; [kind] is the lambda group's
 * case. The channel list (ChannelListContent3) uses: 13, 15, 16 and 20 close its dialog (false);
 * 14 and 21 turn the selection flag on (true); 17 (selection), 18 (favorites only) and 19 (search)
 * flip their flag. The sections grid (ResponsiveItemGrid) closes the same dialog when a card takes the
 * focus: 22 (the detail view's main card), 23 (a compact grid card) and 24 (a side card). 22 is
 * also the button of SettingsContentLambda's case 6, which turns its flag off.
 */
class StateAction(
    private val state: MutableState<in Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            13, 15, 16, 20, 22, 23, 24 -> state.value = false
            14, 21 -> state.value = true
            // A flag that was never set (null) counts as off, so the first flip turns it on.
            17, 18, 19 -> state.value = state.value != true
            else -> throw IllegalArgumentException("StateAction: no action for kind $kind")
        }
    }
}
