/*
 * When a disposable effect starts, registers a new StateReducer on the host's player and returns a
 * ListenerDisposal built from the host and that same listener instance. caseId picks the reducer's
 * mode and the handle's code as fixed pairs, and any value outside 0 to 4 uses the last pair.
 */
package app.ui2

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.effect.ListenerDisposal
import app.livetv.LiveTvPlayer

class DisposableEffectFactory3(
    val host: LiveTvPlayer,
    val stateHolder: MutableState<Boolean>,
    val caseId: Int,
) : (DisposableEffectScope) -> ListenerDisposal {

    override fun invoke(disp: DisposableEffectScope): ListenerDisposal {
        // For example, caseId 3 pairs reducer mode 4 with handle code 12, and caseId 7 falls
        // through to the else branch with mode 9 and code 16.
        val handle = when (caseId) {
            0 -> {
                val l = StateReducer(stateHolder, 0)
                host.player.addListener(l)
                ListenerDisposal(6, host, l)
            }
            1 -> {
                val l = StateReducer(stateHolder, 1)
                host.player.addListener(l)
                ListenerDisposal(7, host, l)
            }
            2 -> {
                val l = StateReducer(stateHolder, 2)
                host.player.addListener(l)
                ListenerDisposal(8, host, l)
            }
            3 -> {
                val l = StateReducer(stateHolder, 4)
                host.player.addListener(l)
                ListenerDisposal(12, host, l)
            }
            4 -> {
                val l = StateReducer(stateHolder, 7)
                host.player.addListener(l)
                ListenerDisposal(14, host, l)
            }
            else -> {
                val l = StateReducer(stateHolder, 9)
                host.player.addListener(l)
                ListenerDisposal(16, host, l)
            }
        }
        return handle
    }
}
