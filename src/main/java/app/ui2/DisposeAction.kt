package app.ui2

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.activity.helpers.ViewTracker
import app.common.SessionFlags
import app.livetv.LiveTvPlayer

/**
 * The dispose side of the player effects.
 *
 * With a player only (kinds 0 and 7): the screen the player showed is closed in ViewTracker, so
 * its viewing time stops being counted.
 *
 * With an owner, an observer and a player: the observer is taken off the owner's lifecycle, then
 * the player is released: kind 1 an ExoPlayer, kind 2 a MediaPlayer (which may be null when the
 * sound could not be prepared).
 *
 * With the kind only (ItemMapper's session effects): kind 1 clears SessionFlags.effectActive, which
 * the effect set; kind 2 has nothing to undo.
 */
class DisposeAction private constructor(
    val kind: Int,
    val player: Any?,
    val owner: LifecycleOwner?,
    val observer: LifecycleObserver?,
) : DisposableEffectResult {

    constructor(player: LiveTvPlayer, kind: Int) : this(kind, player, null, null)

    constructor(kind: Int) : this(kind, null, null, null)

    constructor(owner: LifecycleOwner, observer: LifecycleObserver, player: Any?, kind: Int) :
        this(kind, player, owner, observer)

    override fun dispose() {
        val owner = owner
        if (owner == null && player == null) {
            if (kind == 1) SessionFlags.effectActive = false
            return
        }
        if (owner == null) {
            ViewTracker.onScreenClosed(player as LiveTvPlayer)
            return
        }
        owner.lifecycle.removeObserver(observer!!)
        when (kind) {
            1 -> (player as ExoPlayer).release()
            else -> (player as MediaPlayer?)?.release()
        }
    }
}
