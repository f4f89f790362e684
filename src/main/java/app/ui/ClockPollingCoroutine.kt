/*
 * Fetches the day's prayer list forever on the IO dispatcher and publishes each non-null result to
 * the shared list state.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.feed.PairItem
import app.feed.fetchDayPrayers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun clockPollingCoroutine(itemsState: MutableState<List<PairItem>>) {
    while (true) {
        // first fetch is immediate (withContext), then pause before the next
        withContext(Dispatchers.IO) { fetchDayPrayers() }?.let { itemsState.value = it.items }
        // Retries after 5 minutes while the list is empty, otherwise after 3 hours.
        delay(if (itemsState.value.isEmpty()) 5 * 60L * 1000L else 3 * 60 * 60L * 1000L)
    }
}
