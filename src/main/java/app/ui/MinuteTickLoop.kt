/*
 * Writes the current time into state immediately, then again at each minute boundary, until its
 * coroutine is cancelled.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class MinuteTickLoop(val state: MutableState<Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            val now = System.currentTimeMillis()
            state.value = now
            val value = (state.value as Number).toLong()
            // Sleeps until the start of the next minute.
            delay(60_000L - value % 60_000L)
        }
    }
}
