package app.feed

/** A row of the library's list: its title and the videos on it. */
data class VodEntry(val title: String, val channels: List<Channel>)
