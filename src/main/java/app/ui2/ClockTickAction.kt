/*
 * Refreshes now with the current time every 20 seconds without end; the loop stops only when its
 * coroutine is cancelled, since delay throws on cancellation.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ClockTickAction(
    private val now: MutableState<ZonedDateTime>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        while (true) {
            delay(20000L)
            now.value = ZonedDateTime.now()
        }
    }
}
