/*
 * Publishes the current Date to dateState right away, then again at each minute boundary until
 * cancelled.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.Date

class MinuteTickerCoroutine2(
    val dateState: MutableState<Any?>
) : suspend (CoroutineScope) -> Nothing {
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        while (true) {
            val now = Date()
            cameras
            dateState.value = now
            // Sleep until the start of the next minute
            val period = 60000L
            // At 45,300 ms into a minute, it waits 14,700 ms.
            delay(period - System.currentTimeMillis() % period)
        }
    }
}
