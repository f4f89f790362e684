/*
 * Every 8 seconds, adds one to the shared int state until its coroutine is cancelled.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

internal class RefreshLoop(private val p: MutableIntState) {
    suspend fun run(scope: kotlinx.coroutines.CoroutineScope) {
        while (true) {
            delay(8_000)
            p.intValue += 1
        }
    }
}
