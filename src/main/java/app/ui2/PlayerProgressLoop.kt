/*
 * While playingState is true, polls an ExoPlayer every 250 ms. It writes the remaining whole
 * seconds to progressState and the position to bufferedState, and calls onFinished once the
 * position reaches the end.
 */
package app.ui2

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

class PlayerProgressLoop(val player: ExoPlayer, val durationMs: Long, val onFinished: () -> Unit, val playingState: MutableState<Boolean>, val progressState: MutableIntState, val bufferedState: MutableLongState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) { runProgressLoop(p1) }
    suspend fun runProgressLoop(
        scope: CoroutineScope) {
        while (playingState.value) {
            // ExoPlayer reports a non-positive duration while it is unknown, so durationMs is used
            // then; otherwise the shorter value wins, e.g. 90000 and 60000 give 60000.
            val totalMs = if (player.duration > 0) minOf(player.duration, durationMs) else durationMs
            // Remaining whole seconds, rounded up and never negative.
            var remaining = ((totalMs - player.currentPosition + 999) / 1000).toInt()
            // Example: totalMs 10000 at position 8500 gives 2499 / 1000 = 2; position 12000 gives
            // -1001 / 1000 = -1, which is clamped here.
            if (remaining < 0) {
                remaining = 0
            }
            progressState.intValue = remaining
            bufferedState.longValue = player.currentPosition
            // The end check uses totalMs; once it passes, onFinished runs and the
            // loop stops.
            if (bufferedState.longValue >= totalMs) {
                onFinished()
                break
            }
            kotlinx.coroutines.delay(250)
        }
    }
}
