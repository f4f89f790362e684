package app.feed

/** A named programme and its group of streams. */
data class Programme(val name: String, val videos: List<Channel>) {
    /** True if at least one of the videos passes [isPlayable]. */
    val hasPlayableVideo: Boolean get() = videos.any { isPlayable(it) }

    /** True when the programme has no videos. */
    fun isEmpty(): Boolean = videos.isEmpty()
}
