package app.feed

/** A camera: its stream URLs, credentials and whether it streams over TCP. */
data class Camera(
    val id: String,
    val name: String,
    val mainUrl: String,
    val subUrl: String,
    val username: String,
    val password: String,
    val tcp: Boolean,
) {
    /**
     * Whitespace around either URL is ignored, and a blank subUrl never counts as distinct.
     */
    val hasDistinctSubUrl: Boolean
        get() = subUrl.isNotBlank() && subUrl.trim() != mainUrl.trim()
}
