package app.feed

/** An item of a feed list: its key (unique in the list, used for lazy-list keys) and the label shown. */
data class FeedItem(
    val key: String,
    val label: String,
    /** Where the item comes in its list; lists sort by it. */
    val order: Int = 0,
)
