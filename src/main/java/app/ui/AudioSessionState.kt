package app.ui

/**
 * The audio session id last applied to [player] (a SimpleExoPlayer). TaskRunnable kind 7 stores a
 * new id here and, when it differs from the last one, hands it to the player's audio and video
 * renderers and listeners.
 */
class AudioSessionState(
    @JvmField val player: Any?,
) {
    @JvmField
    var audioSessionId: Any? = null
}
