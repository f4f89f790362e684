package app.content

/** An item a content list offers for picking: its [id] and the [title] shown for it. */
data class ContentItem(val id: String, val title: String)
