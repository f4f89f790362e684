package app.effect

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import app.livetv.LiveTvPlayer

/**
 * The dispose side of a player listener effect: takes [listener] off the host's player again.
 * [code] tells the effect that added it apart (the DisposableEffectFactory3 case it came from).
 */
class ListenerDisposal(
    val code: Int,
    private val host: LiveTvPlayer,
    private val listener: Player.Listener,
) : DisposableEffectResult {
    override fun dispose() {
        host.player.removeListener(listener)
    }
}
