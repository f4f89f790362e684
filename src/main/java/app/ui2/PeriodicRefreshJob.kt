package app.ui2

import app.ui.ActionDispatcher
import kotlinx.coroutines.delay

/**
 * Bumps [counter] by one every 12 seconds, without end.
 */
suspend fun PeriodicRefreshJob(counter: Q.b0_2) {
    while (true) {
        // The first bump comes 12 s after start, and the loop ends only when the coroutine is
        // cancelled.
        delay(12000L)
        ActionDispatcher.increment(1, counter)
    }
}
