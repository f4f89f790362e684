/*
 * A schedule entry for one show on a channel over a time span.
 */
package app.feed

class ShowRequest(val source: ChannelRef, val startTime: Long, val endTime: Long, val index: Int = -1, val durationMs: Long = Long.MAX_VALUE, val show: String = "") : ScheduleEntry()
