/*
 * Loads items off the main thread for a produceState block, but only when the stored pair matches
 * the current update signal.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProduceStateScope<List<ADItem>?>.DataRefresher(
    pairFlow: MutableState<Pair<Long, Map<*, *>>?>,
    updateSignal: Long,
    items: List<ADItem>,
    loadingState: MutableState<LoadingStatus>,
    errorMsg: MutableState<String?>,

) {
    // A null pair, or one tagged with a different signal, returns early and leaves the previously
    // produced list untouched.
    val pair = pairFlow.value ?: return
    if (pair.first != updateSignal) return
    // loadItems runs on the Default dispatcher, and its result becomes the produced state.
    value = withContext(Dispatchers.Default) {
        loadItems(
            items,
            pair.second,
            pair.first,
            loadingState,
            errorMsg,
        )
    }
}
