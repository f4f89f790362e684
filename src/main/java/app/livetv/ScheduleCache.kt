package app.livetv

import app.feed.ChannelSchedule

/** The day loadSchedule built last: one entry, for one schedule and one local day. */
object ScheduleCache {
    @Volatile
    var entry: ScheduleCacheEntry? = null
}

/** The programmes of [spec] on the local day that starts at [dayStartMs]. */
class ScheduleCacheEntry(val spec: ChannelSchedule, val dayStartMs: Long, val items: List<ScheduleItem>)
