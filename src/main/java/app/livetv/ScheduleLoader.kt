/*
 * Builds one day's programme list for a channel and marks the row playing now. loadSchedule finds
 * local midnight in the zone named by the spec's description. It calls buildDay only when the
 * single cached entry holds another spec or another day. It then asks ChannelCache for the entry
 * at nowMs to pick the current row. buildDay steps through ChannelCache.entryAt, jumping from one
 * show's end to the next.
 */
package app.livetv

import app.feed.Channel
import app.feed.ChannelCache
import app.feed.ChannelCacheEntry
import app.feed.ShowRequest
import java.util.Calendar
import java.util.TimeZone

// Cached per channel spec and local calendar day; the current item is marked again on every load.
suspend fun loadSchedule(channel: Channel, nowMs: Long): List<ScheduleItem> {
    val spec = ChannelCache.specFor(channel) ?: return emptyList()
    // An unrecognised zone ID falls back to GMT.
    val zone = TimeZone.getTimeZone(spec.description)
    val day = Calendar.getInstance(zone).apply {
        timeInMillis = nowMs
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    var c = ScheduleCache.entry
    // The spec is compared by identity, so an equal but distinct spec object still forces a
    // rebuild.
    if (c == null || c.spec !== spec || c.dayStartMs != day) {
        val base = buildDay(channel, nowMs)
        c = ScheduleCacheEntry(spec, day, base)
        ScheduleCache.entry = c
    }
    val base = c.items
    // nowMs is the instant passed in, not midnight, so which item is current depends on the time of
    // day.
    val r = runCatching { ChannelCache.entryAt(spec, nowMs) }.getOrNull() as? ShowRequest
    // An open-ended show counts as ending at the next midnight.
    val showEnd = if (r == null || r.endTime == Long.MAX_VALUE) day + 86_400_000L else r.endTime
    // nowMs - r.startTime is the current show's start, computed the same way buildDay computes row
    // starts; the last row starting no later than that is the candidate.
    val currentIndex = if (r == null || nowMs >= showEnd) -1 else base.indexOfLast { it.startMs <= nowMs - r.startTime }
    // Flags set when the day was built are replaced: a row is current only at that index and only
    // with the URL now playing.
    return base.mapIndexed { i, it ->
        ScheduleItem(it.startMs, it.title, it.url, i == currentIndex && it.url == r?.source?.url)
    }
}

private suspend fun buildDay(
    channel: Channel,
    nowMs: Long,
): List<ScheduleItem> {
    // Walks the day from local midnight, at most 2000 steps; stops on the first failure.
    val spec = ChannelCache.specFor(channel) ?: return emptyList()
    // A schedule with nothing to play has no programmes.
    if (spec.timeline.isEmpty()) return emptyList()
    val day = Calendar.getInstance(TimeZone.getTimeZone(spec.description)).apply {
        timeInMillis = nowMs
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    val items = mutableListOf<ScheduleItem>()
    val end = day + 86_400_000L
    var t = day
    var guard = 0
    while (t < end && guard++ < 2000) {
        runCatching {
            when (val r = ChannelCache.entryAt(spec, t)) {
                is ShowRequest -> {
                    val start = t - r.startTime
                    val showEnd = if (r.endTime == Long.MAX_VALUE) end else r.endTime
                    // Live sources, sources with a fallback and sources under 120 s get no row of
                    // their own.
                    val isHole = r.source.isLive || r.source.fallback != null || r.source.durationSec < 120L
                    val url = r.source.url
                    // A show with the previous row's URL, hole or not, merges into that row and
                    // flags it current only when nowMs falls inside this show.
                    if (!isHole && items.lastOrNull()?.url != url) {
                        val title = r.show.ifEmpty { r.source.name }
                        items += ScheduleItem(start, title, r.source.url, nowMs in start until showEnd)
                    } else if (items.lastOrNull()?.url == url && nowMs in start until showEnd) {
                        val last = items.last()
                        items[items.lastIndex] = ScheduleItem(last.startMs, last.title, last.url, true)
                    }
                    // Jumps to the show's end, and advances at least one second when that end is
                    // not later than t.
                    t = maxOf(showEnd, t + 1_000L)
                }
                is ChannelCacheEntry -> {
                    // Any other entry gives the next time to try in id; a null id ends the walk.
                    t = r.id ?: break
                }
            }
        }.onFailure { break }
    }
    return items
}
