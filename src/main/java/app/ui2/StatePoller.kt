/*
 * Increments the counter every 10 seconds until the calling coroutine is cancelled.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

internal suspend fun StatePoller(sidebarOpen: MutableIntState) {
    while (true) {
        delay(10_000L)
        sidebarOpen.intValue += 1
    }
}
