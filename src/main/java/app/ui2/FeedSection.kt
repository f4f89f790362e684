package app.ui2

import app.feed.Channel

/**
 * Both lists default to empty, so a section may carry channels, videos or neither.
 */
internal class FeedSection(
    val key: String,
    val title: String,
    val channels: List<Channel> = emptyList(),
    val videos: List<Any> = emptyList(),
)
