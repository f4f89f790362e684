package app.ui2

/**
 * What the webcam and menu screens remember while the app runs: the chosen filters, the
 * selected cam, the cams opened most recently and the focus key to return to.
 */
object RecentIds {
    /** The cam list filter: "all", "recent", "favorites" or a category id. */
    @JvmField
    var filter: String = "all"

    /** The country the cam list is narrowed to, or null for every country. */
    @JvmField
    var country: String? = null

    /** The selected cam's id. */
    @JvmField
    var camId: String? = null

    /** Focus key of the entry that had focus last, e.g. "menu:Home" or "cam:<id>". */
    @JvmField
    var subtitle: String? = null

    /** The menu entry or country code to go back to; null when there is none. */
    @JvmField
    var currentId: String? = null

    /** Set once the country of the device locale has been applied to the cam list. */
    @JvmField
    var dismissed: Boolean = false

    /** Address of the stream picked last. */
    @JvmField
    var currentUrl: String? = null

    /** A source waiting to be opened; cleared once it is opened. */
    @JvmField
    var pendingSource: Any? = null

    private val recent = ArrayList<String>()

    /** The ids of the cams opened or selected, most recent first, each once. */
    val ids: List<String>
        get() = synchronized(recent) { recent.toList() }

    /** Moves [id] to the front of the recent list. */
    @JvmStatic
    fun addRecent(id: String) {
        synchronized(recent) {
            recent.remove(id)
            recent.add(0, id)
        }
    }
}
