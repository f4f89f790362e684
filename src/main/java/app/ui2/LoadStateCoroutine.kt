/*
 * Runs ClearTokenCoroutine with kind 2 on the IO dispatcher, then stores its Place result, which
 * may be null, in stateHolder.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.feed.Place

suspend fun loadStateCoroutine(stateHolder: MutableState<Place?>) {
    @Suppress("UNCHECKED_CAST")
    stateHolder.value = withContext(Dispatchers.IO, ClearTokenCoroutine(2, null) as suspend CoroutineScope.() -> Place?)
}
