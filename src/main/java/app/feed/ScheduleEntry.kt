package app.feed

/**
 * What a channel schedule holds at one moment: a [ShowRequest] while a programme is on, or a
 * [ChannelCacheEntry] (the next programme and when it starts) while the channel is off air.
 */
abstract class ScheduleEntry
