package app.feed

/** A channel as a list shows it: its id (the stream URL), its name and its number, when it has one. */
data class ChannelEntry(val id: String, val name: String, val number: Int?)
