package app.data

/** An item of a source list (a webcam, an episode...), known by an id that is unique in its list. */
interface SourceItem {
    val id: String
}
