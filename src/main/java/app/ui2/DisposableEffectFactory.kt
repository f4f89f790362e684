package app.ui2

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.livetv.LiveTvPlayer
import app.ui.StateUpdater
import app.ui.refs.DisposableResult

internal class DisposableEffectFactory(
    private val kind: Int,
    private val host: LiveTvPlayer,
    private val valueState: MutableState<Any?>,
    private val pendingState: MutableState<Any?>,
) : (DisposableEffectScope) -> DisposableResult {
    override fun invoke(scope: DisposableEffectScope): DisposableResult {
        // Non-zero kind installs a RetryCallback; zero installs a StateUpdater.
        if (kind != 0) {
            val listener = Answer(valueState, 6)
            host.player.addListener(listener)
            // Assignment replaces any existing message listener, while player listeners
            // accumulate.
            host.messageListener = RetryCallback(pendingState, 9)
            // Each branch returns its own result code along with the host and listener.
            return DisposableResult(13, host, listener)
        }
        val listener = Answer(valueState, 3)
        host.player.addListener(listener)
        host.messageListener = StateUpdater(pendingState, 20)
        return DisposableResult(11, host, listener)
    }
}
