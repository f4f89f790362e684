package app.ui2

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

/**
 * Tells [attached] whether the player has a video frame on screen: true from the first rendered
 * frame, false again when playback fails, so the still image beneath shows instead.
 */
class VideoStateListener(
    private val attached: MutableState<Boolean>,
    val kind: Int,
) : Player.Listener {
    override fun onRenderedFirstFrame() {
        attached.value = true
    }

    override fun onPlayerError(error: PlaybackException) {
        attached.value = false
    }
}
