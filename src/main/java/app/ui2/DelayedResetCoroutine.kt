/*
 * Clears the flag once StartupLoader finishes within five seconds and an event accepted by
 * ResultHandler arrives, or at once on timeout or null.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.events.EventBus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun delayedReset(flag: MutableState<Boolean>) {
    val outcome = withTimeoutOrNull(5_000) { StartupLoader().run() }
    if (outcome != null) {
        EventBus.events.first(ResultHandler(2, null))
    }
    flag.value = false
}
