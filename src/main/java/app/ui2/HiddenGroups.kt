package app.ui2

import app.feed.ChannelCache

/** Channel groups that get no tab in the channel list. */
object HiddenGroups {
    /** The MTA playlist's group: its channels are pinned into Favorites and All instead. */
    val names: Set<String> = setOf(ChannelCache.MTA_GROUP)
}
