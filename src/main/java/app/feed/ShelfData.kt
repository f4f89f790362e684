package app.feed

/** A shelf of videos under a title, such as the Friday Sermons of a language. */
data class ShelfData(val title: String, val items: List<Channel>)
