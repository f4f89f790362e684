/*
 * Writes the formatted current time into a state once a minute until the coroutine is cancelled.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date

class ClockUpdater(private val format: SimpleDateFormat) {
    suspend fun run(output: MutableState<String>) {
        while (true) {
            val now = Date()
            output.value = format.format(now)
            val ms = System.currentTimeMillis()
            val msUntilNextMin = 60_000L - (ms % 60_000L)
            // At ms % 60000 = 59000 it sleeps 1050 ms, waking just past the minute boundary so the
            // new minute shows.
            delay(msUntilNextMin + 50)
        }
    }
}
