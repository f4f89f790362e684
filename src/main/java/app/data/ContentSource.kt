package app.data

/** Where a content list's items come from (RefreshTask loads them). */
fun interface ContentSource {
    /** The items that answer [query]; throws when they can't be loaded. */
    suspend fun load(query: ContentQuery): List<Any?>
}
