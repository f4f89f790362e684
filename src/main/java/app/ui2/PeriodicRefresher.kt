package app.ui2

import kotlinx.coroutines.delay

internal class PeriodicRefresher(private val p: Q.b0_2) {
    suspend fun run(scope: kotlinx.coroutines.CoroutineScope) {
        while (true) {
            // Each advance waits 12 s first; loops until the scope is cancelled.
            delay(12_000)
            ActionDispatcher.advance(1, p)
        }
    }
}
