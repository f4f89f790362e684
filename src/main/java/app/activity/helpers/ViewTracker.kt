package app.activity.helpers

import android.content.SharedPreferences
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.ChannelCacheEntry
import app.feed.ShowRequest
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

// Viewing time per day, channel, programme and hour; held in memory and written to prefs by save().
object ViewTracker {
    var prefs: SharedPreferences? = null
    private var lastUpdate = 0L
    private var currentChannel: Channel? = null
    var enabled = true
    // The live stat maps of the screens that show viewing stats; a screen takes its map off again
    // when it leaves (CleanupTask kind 7).
    val listeners: MutableList<SnapshotStateMap<*, *>> = java.util.concurrent.CopyOnWriteArrayList()
    // Channel shown by each open screen; the one opened last is current.
    private val screens = LinkedHashMap<Any, Channel>()

    @Synchronized
    fun onScreenOpened(screen: Any, channel: Channel) {
        // Flush first so the time so far goes to the previous channel. Removing and re-adding the
        // screen moves it to the end, which makes it the current one.
        flush(); screens.remove(screen); screens[screen] = channel; currentChannel = channel
        if (enabled) { channel.name.take(80); System.currentTimeMillis() }
    }
    @Synchronized
    fun onScreenClosed(screen: Any) {
        // An unknown screen changes nothing. It is not even flushed.
        if (screens.remove(screen) == null) return
        // Flush before switching channel. With no screens left the channel becomes null, and later
        // time goes uncredited.
        flush(); currentChannel = screens.values.lastOrNull()
    }

    // day → (channel url hash → ChannelStat)
    private val dayStats = LinkedHashMap<String, LinkedHashMap<String, ChannelStat>>()
    // day → (programme hash → ProgrammeStat)
    private val programmeStats = LinkedHashMap<String, LinkedHashMap<String, ProgrammeStat>>()
    // day → ("station|weekday-hour" → seconds)
    private val hourStats = LinkedHashMap<String, LinkedHashMap<String, Long>>()

    /* Credits the time since the last update to the current channel, split at local midnights. */
    fun flush() {
        val now = System.currentTimeMillis()
        val ch = currentChannel

        if (ch != null && enabled) { ch.name.take(80) }

        // A lastUpdate of 0 means there is no baseline yet. The first call only records the time.
        if (ch != null && enabled && lastUpdate > 0) {
            var segmentStart = lastUpdate
            while (segmentStart < now) {
                // Each pass ends at the next midnight in the default time zone. From 23:30 to
                // 00:45 the old day gets 30 min and the new day gets 45 min.
                val d = formatDay(segmentStart); val cal = Calendar.getInstance()
                cal.timeInMillis = segmentStart; cal.set(Calendar.HOUR_OF_DAY,0); cal.set(Calendar.MINUTE,0); cal.set(Calendar.SECOND,0)
                cal.set(Calendar.MILLISECOND,0); cal.add(Calendar.DATE,1)
                val midnight = cal.timeInMillis; val segEnd = minOf(now, midnight)
                val elapsed = segEnd - segmentStart
                // A gap of 21,600,000 ms or more since the last update is dropped as a whole.
                // lastUpdate still moves past it.
                if (elapsed < 21_600_000 && now - lastUpdate < 21_600_000) { // gaps of six hours or more are not counted
                    // The key is the hex hashCode of the url, so two urls can share one entry.
                    val ck = Integer.toHexString(ch.url.hashCode())
                    val map = dayStats.getOrPut(d) { LinkedHashMap() }
                    val stats = map.getOrPut(ck) { ChannelStat( ch.name.take(80), ch.country ?: "", (ch.group ?: "").take(60), (ch.category ?: "").take(40), 0L ) }
                    // Whole seconds only: 1,999 ms adds 1.
                    stats.seconds += (elapsed / 1000)
                    if (ChannelCache.shouldRecord(ch)) {
                        // A guide failure is swallowed, so the day loop and the channel totals
                        // carry on.
                        runCatching {
                            recordViewing(d, ch, segmentStart, segEnd)
                        }
                    }
                }
                segmentStart = segEnd
            }
        }
        // This runs even when disabled or with no channel, so that time is never credited later.
        lastUpdate = now
    }

    /**
     * Walks the segment hour by hour in the station's time zone and credits
     * each chunk to the programme the guide lists for it (at most 500 steps).
     */
    private fun recordViewing(
        d: String, ch: Channel, segStart: Long, segEnd: Long,
    ) {
        if (ChannelCache.lookupError(ch) != null) return
        val spec = ChannelCache.specFor(ch) ?: return
        val id = spec.id
        val tz = TimeZone.getTimeZone(spec.description)
        var steps = 0
        val maxSteps = 500
        var pos = segStart
        // The post-increment caps the loop at 500 chunks.
        while (pos < segEnd && steps++ < maxSteps) {
            val cal = Calendar.getInstance(tz).also { it.timeInMillis = pos }
            // The next full hour in the station's time zone.
            val boundary = (cal.clone() as Calendar).apply {
                set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                add(Calendar.HOUR_OF_DAY, 1)
            }.timeInMillis
            val policy = ChannelCache.entryAt(spec, pos)
            val chunkEnd = minOf(segEnd, boundary)
            when (policy) {
                is ShowRequest -> {
                    val cappedTo = minOf(chunkEnd, policy.endTime)
                    // Move at least one second ahead, so a show that has already ended cannot
                    // stall the loop.
                    val advanceTo = maxOf(cappedTo, pos + 1_000L)
                    val liveEnd   = minOf(advanceTo, segEnd)
                    val liveSec = (liveEnd - pos) / 1000L
                    if (liveSec > 0L) {
                        val showName = policy.source.url.take(80)
                        val progKey  = Integer.toHexString("$id|$showName".hashCode())
                        programmeStats
                            .getOrPut(d) { LinkedHashMap() }
                            .getOrPut(progKey) { ProgrammeStat(showName, spec.id, policy.show.take(80), 0L) }
                            .seconds += liveSec

                        val dow = cal.get(Calendar.DAY_OF_WEEK)
                        val hhmm = String.format(Locale.US, "%02d", cal.get(Calendar.HOUR_OF_DAY))
                        // DAY_OF_WEEK starts at 1 for Sunday, so Monday at 9h gives "id|1-09".
                        val hourKey = "$id|${dow - 1}-$hhmm"
                        hourStats.getOrPut(d) { LinkedHashMap() }
                            .let { it[hourKey] = (it[hourKey] ?: 0L) + liveSec }
                    }
                    pos = advanceTo
                }
                is ChannelCacheEntry -> {
                    val windowEnd = minOf(chunkEnd, policy.id ?: chunkEnd)
                    // Always moves at least one second ahead.
                    pos = maxOf(windowEnd, pos + 1_000L)
                }
                else -> pos = chunkEnd
            }
        }
    }

    /**
     * Does nothing until prefs is set. All maps are rewritten in full, and apply() writes in the
     * background.
     */
    fun save() {
        val p = prefs ?: return
        val daysJson = JSONObject()
        for ((day, map) in dayStats) {
            val dayObj = JSONObject()
            for ((key, stats) in map) {
                dayObj.put(key, JSONObject()
                    .put("n", stats.name).put("c", stats.country).put("g", stats.group).put("t", stats.category).put("s", stats.seconds))
            }
            daysJson.put(day, dayObj)
        }
        val progJson = JSONObject()
        for ((day, map) in programmeStats) {
            val dayObj = JSONObject()
            for ((id, s) in map) {
                dayObj.put(id, JSONObject()
                    .put("t", s.title).put("st", s.station).put("sh", s.show).put("s", s.seconds))
            }
            progJson.put(day, dayObj)
        }
        // day → (key → seconds)
        val hourJson = JSONObject()
        for ((day, map) in hourStats) {
            val dayObj = JSONObject()
            for ((cell, sec) in map) dayObj.put(cell, sec)
            hourJson.put(day, dayObj)
        }
        p.edit()
            .putString("days", daysJson.toString())
            .putString("programmes", progJson.toString())
            .putString("hours", hourJson.toString())
            .apply()
    }

    /**
     * The yyyy-MM-dd strings sort in date order; the week cutoff in viewStatsLoadCoroutine depends
     * on that.
     */
    fun formatDay(ms: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(ms))

}
