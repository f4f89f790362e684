package app.feed

import java.util.Calendar
import java.util.TimeZone

/** The showings of a scheduled channel's programmes (ChannelCache) over a day. */
object Repeater {
    /** One showing: the programme's [title], its [start] time and how many more times it airs today. */
    data class Event(val title: String, val start: Long, val moreToday: Int)

    /**
     * The showings of [spec] from the programme on air at [now] to the end of its day (local
     * midnight in the schedule's time zone), as ChannelCache.entryAt plays them; a live programme
     * ends the day. Empty when the schedule has nothing to play.
     */
    fun today(spec: ChannelSchedule, now: Long): List<Event> {
        val timeline = spec.timeline
        if (timeline.isEmpty()) return emptyList()
        val dayStart = Calendar.getInstance(TimeZone.getTimeZone(spec.description)).apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val dayEnd = dayStart + 86_400_000L
        val showings = ArrayList<Pair<ChannelRef, Long>>()
        var cursor = dayStart
        var index = 0
        while (cursor < dayEnd) {
            val program = timeline[index]
            val end = if (program.isLive) dayEnd else cursor + program.durationSec * 1000L
            // Showings that ended before now are left out.
            if (end > now) showings += program to cursor
            if (program.isLive || program.durationSec <= 0) break
            cursor = end
            index = (index + 1) % timeline.size
        }
        return showings.mapIndexed { i, (program, start) ->
            Event(program.name, start, showings.drop(i + 1).count { it.first.id == program.id })
        }
    }
}
