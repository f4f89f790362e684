package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.util.Date

/** Sets [clock] to the current time now and again at the start of each minute. */
class MinuteTickerJob(val clock: MutableState<Date>) {
    suspend fun run() {
        while (true) {
            clock.value = Date()
            val delayMs = 60_000L
            // At 45.3 s past the minute, 60000 − 45300 = 14700 ms wait.
            delay(delayMs - System.currentTimeMillis() % delayMs)
        }
    }
}
