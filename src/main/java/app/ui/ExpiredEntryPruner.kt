/*
 * Loops until its coroutine is cancelled. Each pass stores the current time in state, removes
 * every reminder whose start is more than 300,000 ms old, then waits five seconds; each removeById
 * rewrites the saved list once.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ExpiredEntryPruner(val state: MutableState<Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            val now = System.currentTimeMillis()
            state.value = now
            // Drops reminders that started more than five minutes ago.
            val expired = ReminderStorage.entryFlow.value.filter { (state.value as Number).toLong() > it.start + 5 * 60_000L }
            for (e in expired) {
                ReminderStorage.removeById(e.key)
            }
            delay(5000L)
        }
    }
}
