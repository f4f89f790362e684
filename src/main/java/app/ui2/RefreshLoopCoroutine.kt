package app.ui2

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

// Resets the counter, then bumps it every ten seconds.
internal suspend fun refreshLoop(target: MutableIntState) {
    // Each launch restarts the count from zero.
    target.intValue = 0
    while (true) {
        // The loop ends only when the coroutine is cancelled.
        delay(10_000)
        target.intValue += 1
    }
}
