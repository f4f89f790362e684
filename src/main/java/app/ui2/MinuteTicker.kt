/*
 * Keeps a Date state current by writing the time and then sleeping until the next epoch minute
 * boundary, until the coroutine is cancelled.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.util.Date

object MinuteTicker {
    suspend fun tickEveryMinute(state: MutableState<Date>) {
        while (true) {
            state.value = Date()
            // At 45,200 ms past a minute, this gives 14,800 ms.
            val msToNextMinute = 60_000L - (System.currentTimeMillis() % 60_000L)
            delay(msToNextMinute)
        }
    }
}
