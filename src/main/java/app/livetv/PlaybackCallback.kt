package app.livetv

/**
 * Timed jobs of a [StreamPlayer], chosen by [kind]:
 * 0 - the sub URL has played its while after a fallback: go back to the main (channel) URL;
 * 1 - the main URL kept buffering too long: fall back to the sub URL;
 * 2 - retry the current stream after an error.
 */
internal class PlaybackCallback(private val player: StreamPlayer, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                if (!player.useChannelUrl) {
                    player.useChannelUrl = true
                    player.startPlayback()
                }
            }
            1 -> {
                val stream = player.stream
                if (player.useChannelUrl && stream != null && stream.hasDistinctSubUrl) {
                    player.useChannelUrl = false
                    player.lastPositionMs = System.currentTimeMillis()
                    player.startPlayback()
                }
            }
            else -> player.startPlayback()
        }
    }
}
