package app.livetv

/**
 * The video on demand being opened: its video id, whether it plays embedded in the page, and
 * whether it is still waiting to start.
 */
data class VodEntry(
    val videoId: String,
    val embed: Boolean,
    val waiting: Boolean,
)
