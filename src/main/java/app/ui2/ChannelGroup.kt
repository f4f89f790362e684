/*
 * Bundles a key and title with an ordered list of channels.
 */
package app.ui2

import app.feed.Channel

class ChannelGroup(
    val key: String,
    val title: String,
    val channels: List<Channel>
)
