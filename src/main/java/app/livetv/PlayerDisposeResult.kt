package app.livetv

import androidx.compose.runtime.DisposableEffectResult
import app.activity.helpers.ViewTracker

/**
 * The dispose side of a player screen's effect (DeviceInfo): tells ViewTracker the screen of
 * [player] is closed, so viewing time stops going to its channel. [code] tells the effect cases
 * apart (4 and 5).
 */
class PlayerDisposeResult(private val player: LiveTvPlayer, val code: Int) : DisposableEffectResult {
    override fun dispose() {
        ViewTracker.onScreenClosed(player)
    }
}
