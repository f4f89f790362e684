package app.ui2

import app.coroutine.ActionTarget
import app.events.ActionDispatcher
import kotlinx.coroutines.delay

object RefreshLoop4 {
    suspend fun refreshLoop(player: ActionTarget) {
        while (true) {
            // 900,000 ms is 15 minutes. The first dispatch comes after one full wait.
            delay(900_000L)
            ActionDispatcher.dispatch(1, player)
        }
    }
}
