package app.ui

import androidx.compose.runtime.MutableState
import app.feed.FeedSource
import app.feed.WeatherReading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 300,000 ms is 5 minutes.
 */
private const val EVERY_FIVE_MINUTES = 300_000L

/**
 * 1,800,000 ms is 30 minutes.
 */
private const val EVERY_HALF_HOUR = 1_800_000L

internal suspend fun PeriodicRefresher(reading: MutableState<WeatherReading?>) {
    // A null fetch keeps the last reading; without any reading the
    // next try comes sooner.
    while (true) {
        // The fetch runs on the IO dispatcher so it does not block the caller's dispatcher.
        withContext(Dispatchers.IO) { FeedSource.load() }?.let { reading.value = it }
        delay(if (reading.value == null) EVERY_FIVE_MINUTES else EVERY_HALF_HOUR)
    }
}
