/*
 * Connects a Media3 player to the caller's Compose state and finish callback, and is meant to be
 * registered as a Player.Listener. The listener keeps no state of its own: the MutableState and
 * the onEnded lambda belong to whoever builds it, and both are touched only from inside player
 * callbacks. Nothing here removes the listener, so it keeps acting for as long as it stays
 * attached to the player.
 */
package app.ui2

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.compose.runtime.MutableState

/**
 * Only three callbacks act. onRenderedFirstFrame sets endedState without calling onEnded, while onPlaybackStateChanged with state 4 and onPlayerError
 * both call onEnded, so a playback error is handled like a finished item. Every other callback
 * does nothing.
 */
class PlayerStateListener2(
    val endedState: MutableState<Boolean>,
    val onEnded: () -> Unit
) : Player.Listener {
    /**
     * The empty overrides keep the Player.Listener contract satisfied without reacting, so adding
     * behaviour means filling in one of these bodies.
     */
    override fun onPlaybackSuppressionReasonChanged(i: Int) {}
    override fun onPlaybackParametersChanged(m_: PlaybackParameters) {}
    override fun onVideoSizeChanged(i0_: VideoSize) {}
    override fun onTrackSelectionParametersChanged(c0_: TrackSelectionParameters) {}
    override fun onMediaMetadataChanged(f_: MediaMetadata) {}
    /**
     * A change of the error, including its clearing to null, has no effect; only onPlayerError
     * below triggers onEnded.
     */
    override fun onPlayerErrorChanged(l_: PlaybackException?) {}
    override fun onAvailableCommandsChanged(n_: Player.Commands) {}
    override fun onPositionDiscontinuity(q_: Player.PositionInfo, q_1: Player.PositionInfo, i: Int) {}
    override fun onSurfaceSizeChanged(i: Int, i1: Int) {}
    override fun onTracksChanged(e0_: Tracks) {}
    override fun onCues(list: MutableList<Cue>) {}
    /**
     * endedState is set to true here and nowhere else, so it stays true for as long as the caller
     * leaves it unchanged.
     */
    override fun onRenderedFirstFrame() {
        endedState.value = true
    }
    override fun onRepeatModeChanged(i: Int) {}
    override fun onShuffleModeEnabledChanged(z: Boolean) {}
    override fun onIsLoadingChanged(z: Boolean) {}
    override fun onDeviceVolumeChanged(i: Int, z: Boolean) {}
    override fun onPlaybackStateChanged(i: Int) {
        // 4 is the ended playback state
        if (i == 4) {
            // Idle, buffering and ready states (1 to 3) fall through without any effect.
            onEnded()
        }
    }
    override fun onSkipSilenceEnabledChanged(z: Boolean) {}
    override fun onPlayerError(error: PlaybackException) {
        // The PlaybackException is neither inspected nor kept, so the caller cannot tell an error
        // from a normal end.
        onEnded()
    }
    override fun onIsPlayingChanged(z: Boolean) {}
    override fun onAudioSessionIdChanged(i: Int) {}
    override fun onMetadata(h_: Metadata) {}
    override fun onPlayWhenReadyChanged(z: Boolean, i: Int) {}
    override fun onPositionDiscontinuity(i: Int) {}
    override fun onVolumeChanged(f: Float) {}
    override fun onMediaItemTransition(c_: MediaItem?, i: Int) {}
    /**
     * The bundled events callback is ignored, so each reaction comes only from the individual
     * callbacks above.
     */
    override fun onEvents(player: Player, o_: Player.Events) {}
    override fun onCues(c_: CueGroup) {}
}
