package app.feed

// A named playlist and its source.
private data class Playlist(val name: String, val source: String)
