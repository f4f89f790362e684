package app.livetv

/**
 * What the live TV preview shows about playback: how far it lags behind the live schedule, whether
 * it is paused, an overlay text, and the position and duration of the loaded source.
 */
data class LiveTvPlaybackState(
    val behindLiveMs: Long,
    val paused: Boolean,
    val overlayText: String?,
    val positionMs: Long,
    val durationMs: Long
)
