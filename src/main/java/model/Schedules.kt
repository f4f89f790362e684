package model

import app.feed.ChannelSchedule
import app.feed.Repeater

/** The showings the schedule overlay lists, as Repeater plays the channel's day. */
object Schedules {
    /** Today's showings from the one on air at [now]. */
    fun current(overlay: ChannelSchedule, now: Long): List<Repeater.Event> = Repeater.today(overlay, now)

    /** At most [count] showings after the one on air at [now], today. */
    fun upcoming(overlay: ChannelSchedule, now: Long, count: Int): List<Repeater.Event> =
        Repeater.today(overlay, now).drop(1).take(count)
}
