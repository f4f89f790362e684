package app.ui2

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

/**
 * Bumps [counter] by one every 12 seconds, without end.
 */
suspend fun PeriodicRefreshJob(counter: MutableIntState) {
    while (true) {
        // The first bump comes 12 s after start, and the loop ends only when the coroutine is
        // cancelled.
        delay(12000L)
        counter.intValue += 1
    }
}
