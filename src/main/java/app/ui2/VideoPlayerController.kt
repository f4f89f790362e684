/*
 * Wraps the live player's Media3 player, mirroring whether it is playing into Compose state and
 * applying quality presets and audio muting. Both of these work by rebuilding
 * trackSelectionParameters.
 */
package app.ui2

import android.view.TextureView
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.C
import androidx.media3.common.Player
import app.livetv.LiveTvPlayer

// Programmatic quality and audio controller for the live player.
class VideoPlayerController(val host: LiveTvPlayer) {

    var textureView: TextureView? = null
    /**
     * Starts false and then follows onIsPlayingChanged through the listener registered in init.
     */
    val enabledState = mutableStateOf(false)

    init {
        host.player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                enabledState.value = isPlaying
            }
        })
    }

    val isEnabled: Boolean get() = enabledState.value

    /** Applies a quality preset through the player's track-selection limits. */
    fun setQuality(level: ScaleLevel) {
        val player = host.player
        // buildUpon starts from the current parameters, so settings other than these video limits
        // are kept.
        val cfg = player.trackSelectionParameters.buildUpon()
        when (level) {
            ScaleLevel.NATIVE -> {
                // NATIVE removes the size limit and sets bitrate and frame-rate caps to
                // Int.MAX_VALUE.
                cfg.clearVideoSizeConstraints()
                cfg.setMaxVideoBitrate(Int.MAX_VALUE)
                cfg.setMaxVideoFrameRate(Int.MAX_VALUE)
            }
            ScaleLevel.BALANCED -> {
                // BALANCED caps video at 160x90, 225_000 bits per second and 30 fps; MAX uses
                // 80x45 and 112_000 with the same frame rate.
                cfg.setMaxVideoSize(160, 90)
                cfg.setMaxVideoBitrate(225_000)
                cfg.setMaxVideoFrameRate(30)
            }
            ScaleLevel.MAX -> {
                cfg.setMaxVideoSize(80, 45)
                cfg.setMaxVideoBitrate(112_000)
                cfg.setMaxVideoFrameRate(30)
            }
        }
        // Nothing takes effect until this assignment.
        player.trackSelectionParameters = cfg.build()
    }

    /** Sets the volume and enables or disables the audio track type to match. */
    fun setAudioEnabled(enabled: Boolean) {
        val player = host.player
        player.volume = if (enabled) 1.0f else 0.0f
        val params = player.trackSelectionParameters
        val disabled = !enabled
        // Returns early when audio is already in the requested state; for example, with enabled
        // false and audio already disabled, true == true, so the parameters are left as they are.
        if (params.disabledTrackTypes.contains(C.TRACK_TYPE_AUDIO) == disabled) return
        player.trackSelectionParameters = params.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, disabled)
            .build()
    }
}
