/*
 * Stores the current time in timeState every minute, starting after one wait, until cancelled.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun MinuteTicker(timeState: MutableState<Long>) {
    delay(60_000)
    while (true) {
        timeState.value = System.currentTimeMillis()
        delay(60_000)
    }
}
