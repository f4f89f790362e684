/*
 * Runs the loader once and publishes the result: success writes the list to valueState and failure
 * raises flagState, with neither state cleared by the other outcome.
 */
package app.ui2

import androidx.compose.runtime.MutableState

class LoadingStateCollector(
    private val loader: suspend () -> Result<List<Any>>,
    private val valueState: MutableState<List<Any>?>,
    private val flagState: MutableState<Boolean>
) {
    suspend fun collect() {
        val result: Result<List<Any>> = loader()
        if (result.isSuccess) {
            valueState.value = result.getOrNull()
        }
        if (result.isFailure) {
            flagState.value = true
        }
    }
}
