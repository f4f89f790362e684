/*
 * Runs one player-control step chosen by the integer action, using state held on the given
 * LiveTvPlayer. Actions 0 and 1 share owner.retryCount, which 0 raises and 1 clears.
 */
package app.livetv

import app.feed.ChannelCache

class ChannelTask(
    val owner: LiveTvPlayer,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // While buffering, retry a few times before giving up on the channel.
                val active = owner.isLiveChannelActive
                val player = owner.player
                if (active && player.playbackState == 2) {
                    var retries = owner.retryCount
                    // Starting from zero, three runs of action 0 each advance to the next stream,
                    // and the fourth run finds 3 and stops playback instead.
                    if (retries >= 3) {
                        player.stop()
                        val listener = owner.messageListener
                        listener?.invoke("This channel stopped sending pictures. Try again in a minute.")
                    } else {
                        retries++
                        owner.retryCount = retries
                        owner.nextStream()
                    }
                }
            }
            1 -> {
                owner.retryCount = 0
            }
            2 -> {
                owner.nextStream()
            }
            3 -> {
                val player = owner.player
                val config = player.getTrackSelectionParameters()
                // The track parameters are rewritten only when the lowest-bitrate flag is set, and
                // are left untouched otherwise.
                if (config.forceLowestBitrate) {
                    val builder = config.buildUpon()
                    builder.setForceLowestBitrate(false)
                    player.setTrackSelectionParameters(builder.build())
                }
            }
            else -> {
                // Other action codes refresh playback only for channels that ChannelCache reports
                // as custom.
                if (ChannelCache.isCustomChannel(owner.channel)) {
                    owner.updatePlayback()
                }
            }
        }
    }
}
