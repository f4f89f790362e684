package app.data

/** A news article to open in the reader: its [url] and the [title] shown above it. */
data class ArticleLink(val url: String, val title: String)
