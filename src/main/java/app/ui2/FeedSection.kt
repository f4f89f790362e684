package app.ui2

import app.feed.Channel

/**
 * Both lists default to empty, so a section may carry channels, videos or neither.
 */
class FeedSection(
    val key: String,
    val title: String,
    val channels: List<Channel> = emptyList(),
    val videos: List<Any> = emptyList(),
) {
    /** The section's key, as the sections grid names it (favourites, pressed card, list keys). */
    val id: String get() = key
    val itemKey: String get() = key
}
