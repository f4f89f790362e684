/*
 * After ten seconds, clears the flag state back to false.
 */
package app.ui2

import androidx.compose.runtime.MutableState

suspend fun resetFlagTask(flagState: MutableState<Boolean>) {
    kotlinx.coroutines.delay(10000L)
    flagState.value = false
}
