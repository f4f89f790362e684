/*
 * Writes SystemClock.elapsedRealtime() into the Compose state every 250 ms until the calling
 * coroutine is cancelled.
 */
package app.ui2

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

class ElapsedTimeTicker(private val timeState: MutableLongState) {
    suspend fun run() {
        while (true) {
            val elapsed = SystemClock.elapsedRealtime()
            val entries = RefreshTimer.entries
            timeState.longValue = elapsed
            delay(250L)
        }
    }
}
