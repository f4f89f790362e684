package app.feed

/**
 * One programme of a channel schedule.
 *
 * @param id the programme id that the schedule's ad list refers to
 * @param name the title shown for it
 * @param url the stream or video address
 * @param type the programme type, e.g. "ad"
 * @param isLive true for a live stream, which has no fixed length
 * @param durationSec the length in seconds, 0 when unknown
 * @param fallback set for filler blocks (trailers, music videos) that are not played in place
 */
data class ChannelRef(
    val id: String,
    val name: String,
    val url: String,
    val type: String,
    val isLive: Boolean,
    val durationSec: Long,
    val fallback: String?,
    /** The line-up (package) of a satellite channel list entry, and its frequency in MHz. */
    val lineUp: String? = null,
    val freq: Int = 0,
)
