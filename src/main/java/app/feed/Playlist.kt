package app.feed

// A named playlist and its source.
data class Playlist(val name: String, val source: String)
