package app.feed

/** One result of a library search: its title, a second line (may be blank) and the channel it opens. */
data class SearchResult(val title: String, val subtitle: String, val item: Channel)
