package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.feed.DayPrayers
import app.feed.fetchDayPrayers

/**
 * Loads the data on the IO dispatcher; retries after 5 minutes while nothing
 * has been loaded, otherwise refreshes every 3 hours.
 */
internal suspend fun refreshLoop2(stateHolder: MutableState<DayPrayers?>) {
    var prayers: DayPrayers? = withContext(Dispatchers.IO) {
        fetchDayPrayers()
    }

    while (true) {
        // A null fetch keeps the previously shown data instead of clearing it.
        if (prayers != null) {
            stateHolder.value = prayers
        }

        // The interval depends on whether anything has ever been shown, not on the latest fetch.
        val delayMs = if (stateHolder.value == null) 5 * 60 * 1000L else 3 * 60 * 60 * 1000L
        delay(delayMs)

        prayers = withContext(Dispatchers.IO) {
            fetchDayPrayers()
        }
    }
}
