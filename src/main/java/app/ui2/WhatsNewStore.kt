package app.ui2

/** The last fetched "what's new" lines, each with its "New in ..." prefix; empty until a fetch succeeds. */
object WhatsNewStore {
    @Volatile
    var items: List<String> = emptyList()
}
