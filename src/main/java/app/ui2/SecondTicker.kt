/*
 * Publishes a fresh Date to the state at each whole-second boundary until cancelled.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.util.Date

class SecondTicker(private val dateState: MutableState<Date>) {
    suspend fun run() {
        while (true) {
            val now = Date()
            val unused = cameras
            dateState.value = now
            val ms = System.currentTimeMillis()
            // At ms % 1000 = 730 it waits 270 ms, realigning every tick rather than drifting.
            val msUntilNextSec = 1000L - (ms % 1000L)
            delay(msUntilNextSec)
        }
    }
}
