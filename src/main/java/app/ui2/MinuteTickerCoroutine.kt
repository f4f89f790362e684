package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.util.Date

// Publishes the current time, then waits until the next wall-clock minute boundary; loops forever.
internal suspend fun minuteTickerCoroutine(nowState: MutableState<Date>) {
    while (true) {
        nowState.value = Date()
        // The wait runs up to the next whole minute. For example, 45,300 ms into a minute gives
        // 14,700 ms. It is never zero, so the loop cannot spin.
        val ms = ONE_MIN_MS - System.currentTimeMillis() % ONE_MIN_MS
        delay(ms)
    }
}

private const val ONE_MIN_MS = 60_000L
