/*
 * Loads the channel's schedule as of the current time on the IO dispatcher, then publishes it as
 * the produced state value.
 */
package app.livetv

import androidx.compose.runtime.ProduceStateScope
import app.feed.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateTimestamp(channel: Channel, value: ProduceStateScope<List<ScheduleItem>?>) {
    val currentTimeMillis = System.currentTimeMillis()
    val result = withContext(Dispatchers.IO) {
        loadSchedule(channel, currentTimeMillis)
    }
    value.value = result
}
