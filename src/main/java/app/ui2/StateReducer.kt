package app.ui2

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

/**
 * Player listener that keeps [state] true while the player shows a picture: set when the first
 * frame of a source is rendered, cleared when playback stops with an error or goes idle. [kind] is
 * the effect case it was made for (DisposableEffectFactory3); every case tracks the same thing.
 */
class StateReducer(
    private val state: MutableState<Boolean>,
    val kind: Int,
) : Player.Listener {
    override fun onRenderedFirstFrame() {
        state.value = true
    }

    override fun onPlayerError(error: PlaybackException) {
        state.value = false
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_IDLE) state.value = false
    }
}
