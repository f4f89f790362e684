package app.ui2

import app.ui.state.ActionDispatcher
import kotlinx.coroutines.delay

internal suspend fun StatePoller(sidebarOpen: Q.b0_2) {
    // Runs until the calling coroutine is cancelled, which delay observes.
    while (true) {
        // The first dispatch comes after 10 seconds, not at once.
        delay(10_000L)
        ActionDispatcher.dispatch(1, sidebarOpen)
    }
}
