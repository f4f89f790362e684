package app.ui

import androidx.compose.runtime.DisposableEffectResult
import app.livetv.StreamPlayer

/**
 * The dispose side of the camera stream effect (MultiLambda kind 2): kind 3 drops the stream
 * player's pending retries and stops its playback, so nothing of the old camera keeps running
 * when the effect starts again for the next one.
 */
class EffectDisposer(val kind: Int, val target: Any? = null) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            3 -> {
                val player = target as StreamPlayer
                player.handler.removeCallbacksAndMessages(null)
                player.player.stop()
            }
            else -> {}
        }
    }
}
