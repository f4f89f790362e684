/*
 * Disposable-effect body that adds a StateReducer over the value state as a listener on the host's
 * player, sets the host's message listener to write into the pending state, and returns a
 * ListenerDisposal holding the host and that listener.
 */
package app.ui2

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.livetv.LiveTvPlayer
import app.ui.StateUpdater
import app.effect.ListenerDisposal

internal class DisposableEffectFactory(
    private val kind: Int,
    private val host: LiveTvPlayer,
    private val valueState: MutableState<Any?>,
    private val pendingState: MutableState<Any?>,
) : (DisposableEffectScope) -> ListenerDisposal {
    override fun invoke(scope: DisposableEffectScope): ListenerDisposal {
        // Any nonzero kind takes this branch and uses a RetryCallback as the message listener;
        // kind 0 falls through to a StateUpdater instead.
        if (kind != 0) {
            val listener = StateReducer(valueState as MutableState<Boolean>, 6)
            host.player.addListener(listener)
            host.messageListener = RetryCallback(pendingState, 9)
            return ListenerDisposal(13, host, listener)
        }
        val listener = StateReducer(valueState as MutableState<Boolean>, 3)
        host.player.addListener(listener)
        host.messageListener = StateUpdater(20, pendingState)::invoke
        return ListenerDisposal(11, host, listener)
    }
}
