package app.feed

/** Where the viewer is in a show: the show's [name] and the episode last watched, if any. */
data class ShowState(val name: String, val episode: EpisodeKey? = null)
