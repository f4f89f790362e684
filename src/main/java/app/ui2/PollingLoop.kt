package app.ui2

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

/** Bumps [tick] every [intervalMs] for as long as the calling coroutine runs. */
suspend fun PollingLoop(intervalMs: Long, tick: MutableIntState) {
    while (true) {
        // The first bump comes one full interval after start; cancellation ends the loop here.
        delay(intervalMs)
        tick.intValue += 1
    }
}
