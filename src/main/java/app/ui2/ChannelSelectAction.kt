package app.ui2

import app.feed.Channel

/**
 * Click action of a library tile: hands the tile's focus key and its channel to [itemAction].
 * kind 0 is a single video, kind 1 an episode of a show; both report the same way.
 */
class ChannelSelectAction(
    val itemAction: (String, Channel) -> Unit,
    val key: String,
    val channel: Channel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        itemAction(key, channel)
    }
}
