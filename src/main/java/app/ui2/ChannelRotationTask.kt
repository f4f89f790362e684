package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Advances the rotation every 8 seconds; once the channel index is past the list,
 * waits 10 minutes and resets it.
 */
private suspend fun channelRotationTask(
    channelIndex: MutableState<Int>,
    rotation: MutableState<Int>,
    lastMinute: MutableState<Long>,
) {
    // An index at or past the list end waits 600,000 ms (10 minutes), resets to 0 and skips this
    // rotation step.
    if (channelIndex.value >= cameras.size) {
        delay(10 * 60_000)
        channelIndex.value = 0
        return
    }
    delay(8_000)
    rotation.value = (rotation.value + 1) % cameras.size
    // Stores whole epoch minutes, e.g. 125,000 ms gives 2.
    lastMinute.value = System.currentTimeMillis() / 60_000
}
