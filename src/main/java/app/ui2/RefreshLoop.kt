package app.ui2

import kotlinx.coroutines.delay

internal class RefreshLoop(private val p: Q.b0_2) {
    suspend fun run(scope: kotlinx.coroutines.CoroutineScope) {
        while (true) {
            // Each advance waits 8 s first; loops until the scope is cancelled.
            delay(8_000)
            ActionDispatcher.advance(1, p)
        }
    }
}
