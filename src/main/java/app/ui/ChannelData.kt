package app.ui

/**
 * One day of a locked channel's grid (ChannelFetcher): the day [dayKey] (yyyy-MM-dd in the channel
 * server's time zone), which starts at [dayStartMs], and its entries played back to back from then.
 */
class ChannelData(val dayStartMs: Long, val dayKey: String, val grid: List<ChannelEntry>)

/**
 * One entry of a locked channel's day: it runs [seconds]; [videoId] is the video it plays (null for
 * an entry without one) and [title] what the guide shows, null for clips and trailers.
 */
class ChannelEntry(val seconds: Int, val videoId: String?, val title: String?)
