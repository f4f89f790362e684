/*
 * Adds one to an int state every 900,000 ms (15 minutes) until cancelled.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

object RefreshLoop4 {
    suspend fun refreshLoop(player: MutableIntState) {
        while (true) {
            delay(900_000L)
            player.intValue += 1
        }
    }
}
