/*
 * Runs the loader and stores the returned list in the viewers state; on failure it writes a
 * message to the error state instead.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException

suspend fun loadViewersTask(
    loader: suspend () -> List<String>,
    viewersState: MutableState<List<String>>,
    errorState: MutableState<String?>,
) {
    try {
        viewersState.value = loader()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorState.value =
            "Couldn't load viewers: ${e.message ?: "check the internet connection"}"
    }
}
