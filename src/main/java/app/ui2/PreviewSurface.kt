package app.ui2

import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.livetv.LiveTvPlayer

/** The video of a list's preview player: a texture view attached to the player while shown. */
class PreviewSurface {
    /** Shows [player]'s video in [modifier]; [onError] is called when the player reports an error. */
    @Composable
    fun Content(player: LiveTvPlayer, modifier: Modifier, onError: () -> Unit) {
        val currentOnError = rememberUpdatedState(onError)
        DisposableEffect(player) {
            val listener = object : Player.Listener {
                override fun onPlayerError(error: PlaybackException) {
                    currentOnError.value()
                }
            }
            player.player.addListener(listener)
            onDispose { player.player.removeListener(listener) }
        }
        @Suppress("UNCHECKED_CAST")
        AndroidView(
            factory = VideoTextureFactory(player.player, 0) as (android.content.Context) -> TextureView,
            modifier = modifier,
            onRelease = { view: TextureView -> VideoTextureFactory(player.player, 1).invoke(view) },
        )
    }
}

/**
 * Whether [player] is playing. With a [url] the player keeps playing that stream (started here when
 * it plays something else); with none the state follows whatever the player plays.
 */
@Composable
fun rememberPlaybackState(player: LiveTvPlayer, url: String?): State<Boolean> {
    val playing = remember(player) { mutableStateOf(player.player.isPlaying) }
    DisposableEffect(player, url) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                playing.value = isPlaying
            }
        }
        player.player.addListener(listener)
        if (url != null && player.player.currentMediaItem?.localConfiguration?.uri?.toString() != url) player.play(url)
        playing.value = player.player.isPlaying
        onDispose { player.player.removeListener(listener) }
    }
    return playing
}
