/*
 * Sets a true visibility flag to false after ten seconds, but only when enabled.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun AutoHideEffect(enabled: Boolean, visibleState: MutableState<Boolean>) {
    if (enabled && visibleState.value) {
        delay(10000L)
        visibleState.value = false
    }
}
