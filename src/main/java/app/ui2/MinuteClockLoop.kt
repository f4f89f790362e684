/*
 * Keeps an int state at the minutes since local midnight, refreshing it at each minute boundary
 * forever.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import java.util.Calendar
import kotlinx.coroutines.delay

suspend fun minuteClockLoop(minuteState: MutableIntState) {
    while (true) {
        val now = Calendar.getInstance()
        // E.g. 14:05 gives 845.
        minuteState.intValue = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        val delayMs = 60_000L - System.currentTimeMillis() % 60_000L
        delay(delayMs)
    }
}
