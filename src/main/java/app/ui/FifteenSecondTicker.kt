/*
 * Stores the current time in timeState every 15 seconds, starting after one wait, until cancelled.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun FifteenSecondTicker(
    timeState: MutableState<Long>,
) {
delay(15000)
while (true) {
    timeState.value = System.currentTimeMillis()
    delay(15000)}
}
