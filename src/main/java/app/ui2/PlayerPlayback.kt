package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.livetv.LiveTvPlayer

/**
 * The playback of the channel screen's centre card. While [url] plays in [player], the state is
 * true whenever the player shows its overlay over the picture (LiveTvPlayer's overlay text, e.g.
 * a "my channel" that is off air); the screen's key handler then lets the overlay take the keys.
 * With no url playing it is false.
 */
object PlayerPlayback {
    private val playbackContent: @Composable (LiveTvPlayer, String?, Array<Any?>) -> Unit = { player, url, result ->
        val overlayShown = remember(player) { mutableStateOf(false) }
        LaunchedEffect(player, url) {
            if (url == null) {
                overlayShown.value = false
                return@LaunchedEffect
            }
            player.playbackStateFlow.collect { overlayShown.value = it.overlayText != null }
        }
        result[0] = overlayShown
    }

    /** Remembers the playback state of [url] in [player] (see the class). */
    fun rememberPlayback(player: LiveTvPlayer, url: String?, composer: Composer): MutableState<Boolean> {
        val result = arrayOfNulls<Any?>(1)
        (playbackContent as ComposableLambda).invoke(player, url, result, composer, 0)
        @Suppress("UNCHECKED_CAST")
        return result[0] as MutableState<Boolean>
    }
}
