package components

import androidx.compose.runtime.ProduceStateScope
import app.feed.ChannelCache
import app.feed.ChannelSchedule
import app.feed.ShowRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay
import model.ScheduleState

/**
 * The producer of the schedule overlay's state for [overlay]: every 30 s whether the programme on
 * air is live, with the time of the check.
 */
@Suppress("UNUSED_PARAMETER")
fun ScheduleLoader(overlay: ChannelSchedule, continuation: Continuation<*>?): suspend ProduceStateScope<ScheduleState?>.() -> Unit = {
    while (true) {
        val now = System.currentTimeMillis()
        val onAir = ChannelCache.entryAt(overlay, now) as? ShowRequest
        value = ScheduleState(onAir?.source?.isLive == true, now)
        delay(30_000)
    }
}
