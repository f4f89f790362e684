package app.player

import androidx.media3.common.util.UnstableApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

@UnstableApi
suspend fun RecitationPlayer.skipToNextTrackCoroutine(scope: CoroutineScope) {
    val player = this.player

    // Mark the gap before the next track as running
    playingFlow.value = true

    // Wait before seeking
    delay(seekPosition)

    // With no next item the playlist ends through finish(), which runs the completion callback.
    if (player.hasNextMediaItem()) {
        player.seekToNextMediaItem()
        player.play()
    } else {
        finish()
    }
}
