package app.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * If the flag is set, clears it again after 3 s.
 */
internal suspend fun delayReset(match: MutableState<Boolean>) {
    // Nothing happens when the flag is already false. If cancelled during the delay, the flag
    // stays set.
    if (match.value) {
        delay(3000)
        match.value = false
    }
}
