/*
 * Every 12 seconds, adds one to the shared int state, looping until the calling coroutine is
 * cancelled.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

internal class PeriodicRefresher(private val p: MutableIntState) {
    suspend fun run(scope: kotlinx.coroutines.CoroutineScope) {
        while (true) {
            delay(12_000)
            p.intValue += 1
        }
    }
}
