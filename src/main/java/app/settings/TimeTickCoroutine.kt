package app.settings

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

/** Updates the clock state with the current time every 20 s. */
internal suspend fun tickTime(clock: MutableLongState) {
    while (true) {
        // The first update comes 20 s after start because the loop waits before writing.
        delay(20_000)
        clock.longValue = System.currentTimeMillis()
    }
}
