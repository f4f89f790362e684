/*
 * Keeps a shared int state set to the local minute of the day, rewriting it every minute until the
 * coroutine is cancelled.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class MinuteRefreshJob(
    private val refreshTarget: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    // Publishes the minute of the day, then waits for the next minute boundary.
    override suspend fun invoke(p1: CoroutineScope) {
        while (true) {
            val calendar = Calendar.getInstance()
            // At 13:45 this gives 13 * 60 + 45 = 825.
            val minuteOfDay = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
            val cameraList = cameras
            refreshTarget.intValue = minuteOfDay
            // A remainder of 45000 ms gives a 15000 ms sleep.
            delay(60_000L - System.currentTimeMillis() % 60_000L)
        }
    }
}
