package app.player

/** A radio station as a list row shows it: its name, its stream address and whether it is playing now. */
data class Station(val title: String, val url: String, val isPlaying: Boolean)
