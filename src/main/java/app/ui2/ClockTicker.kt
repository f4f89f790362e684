/*
 * Keeps a date state current: each pass stores the present time, then suspends until the next
 * whole second.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.Date

internal class ClockTicker(private val timeState: MutableState<Date>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        do {
            val date = timeState
            date.value = Date()
            // Wait until the start of the next full second.
            val deltaMs = 1000 - System.currentTimeMillis() % 1000
            // At a time ending in .250 s the remainder is 250, so this waits 750 ms; the loop ends
            // only when its coroutine is cancelled.
            delay(deltaMs)
        } while (true)
    }
}
