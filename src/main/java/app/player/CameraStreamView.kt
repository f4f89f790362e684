package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import app.feed.Camera
import app.livetv.StreamPlayer

/**
 * Plays one camera. [sound] turns the camera's audio on (full screen); [lowLatency] plays the
 * smaller sub stream with short buffers (tiles). [onError] gets the player's error text, or null
 * once it plays again.
 */
@Composable
fun CameraStreamView(camera: Camera, sound: Boolean, lowLatency: Boolean, onError: (String?) -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    val currentOnError = rememberUpdatedState(onError)
    val streamPlayer = remember(lowLatency) { StreamPlayer(context, lowLatency) }
    SideEffect { streamPlayer.player.volume = if (sound) 1f else 0f }
    // A new camera reconfigures the same player: new error callback and stream, retries start
    // over, and anything queued for the previous stream is dropped first.
    DisposableEffect(streamPlayer, camera) {
        streamPlayer.onError = { currentOnError.value(it) }
        streamPlayer.stream = camera
        streamPlayer.retryCount = 0
        // The main address is used only with low latency and no sub stream of its own.
        streamPlayer.useChannelUrl = streamPlayer.lowLatency && !camera.hasDistinctSubUrl
        streamPlayer.handler.removeCallbacksAndMessages(null)
        streamPlayer.startPlayback()
        onDispose { streamPlayer.handler.removeCallbacksAndMessages(null) }
    }
    // Leaving the composition frees the player.
    DisposableEffect(streamPlayer) {
        onDispose {
            streamPlayer.onError = null
            streamPlayer.handler.removeCallbacksAndMessages(null)
            streamPlayer.player.release()
        }
    }
    AndroidView(
        factory = { ctx -> PlayerView(ctx).apply { useController = false; player = streamPlayer.player } },
        modifier = modifier,
        update = { view -> view.player = streamPlayer.player },
    )
}
