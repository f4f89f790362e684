/*
 * Acts as a disposable-effect body: when a channel is present and removeOnDispose is set it calls
 * ViewTracker.onScreenOpened, then returns a PlayerDisposeResult for the player, with 4 when kind
 * is 0 and 5 otherwise.
 */
package app.ui2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.feed.Channel
import app.livetv.LiveTvPlayer
import app.livetv.PlayerDisposeResult
import app.activity.helpers.ViewTracker

class DeviceInfo(
    private val item: Channel?,
    private val removeOnDispose: Boolean,
    private val handler: LiveTvPlayer,
    private val kind: Int,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        if (item != null && removeOnDispose) {
            ViewTracker.onScreenOpened(handler, item)
        }
        return PlayerDisposeResult(handler, if (kind == 0) 4 else 5)
    }
}
