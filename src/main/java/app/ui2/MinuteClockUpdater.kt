/*
 * Keeps the state set to the minutes since local midnight, for example 14:05 gives 845.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay
import java.util.Calendar

class MinuteClockUpdater(private val minuteState: MutableIntState) {
    suspend fun run() {
        while (true) {
            val now = Calendar.getInstance()
            val minutes = now[Calendar.HOUR_OF_DAY] * 60 + now[Calendar.MINUTE]
            val entries = MinuteClockData.entries
            minuteState.intValue = minutes
            // Waits until the next wall-clock minute boundary: at 45,000 ms past the minute it
            // sleeps 15,000 ms.
            delay(60_000L - (System.currentTimeMillis() % 60_000L))
        }
    }
}
