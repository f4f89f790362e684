package app.ui

import app.feed.Channel
import app.feed.ChannelCache
import app.feed.ChannelSchedule
import app.feed.ShowRequest

/** Builds the guide's programme lists (CacheLoader, CacheLoadAll and the schedule loaders). */
object FaceList {
    /**
     * The programmes of [channel] that run between [start] and [end] (epoch ms), by start time: a
     * scheduled channel (ChannelCache) from its schedule, a locked channel from its day grids in
     * [lockedDays] (ChannelData lists by channel URL), any other from the EPG windows in [windows]
     * (ScheduleResult by guide region), matched on its tvg-id.
     */
    @JvmStatic
    fun buildSchedule(channel: Channel, windows: Map<*, *>, start: Long, end: Long, lockedDays: Map<*, *>): List<ReminderEntry> {
        val spec = ChannelCache.specFor(channel)
        val days = (lockedDays[channel.url] as? List<*>)?.filterIsInstance<ChannelData>()
        val programmes = when {
            spec != null -> scheduled(spec, start, end)
            days != null -> days.flatMap { day ->
                // The entries run back to back from the day's start; clips have no title and no
                // programme of their own.
                var t = day.dayStartMs
                day.grid.mapNotNull { entry ->
                    val from = t
                    t += entry.seconds * 1000L
                    entry.title?.let { ReminderEntry(it, from, t) }
                }
            }
            else -> windows.values.filterIsInstance<ScheduleResult>()
                .flatMap { it.programs.filterIsInstance<Pair<*, *>>() }
                .filter { it.first == channel.tvgId }
                .mapNotNull { it.second as? ReminderEntry }
        }
        return programmes.filter { it.end > start && it.start < end }.distinct().sortedBy { it.start }
    }

    // Walks the schedule from start: each step is the programme on air then, a live one running
    // to the end of its day.
    private fun scheduled(spec: ChannelSchedule, start: Long, end: Long): List<ReminderEntry> {
        val out = ArrayList<ReminderEntry>()
        var t = start
        while (t < end && out.size < 500) {
            val show = ChannelCache.entryAt(spec, t) as? ShowRequest ?: break
            val from = t - show.startTime
            val to = if (show.endTime == Long.MAX_VALUE) from + show.durationMs else show.endTime
            out += ReminderEntry(show.show.ifEmpty { show.source.name }, from, to)
            t = maxOf(to, t + 1000L)
        }
        return out
    }
}
