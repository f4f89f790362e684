package app.feed

/**
 * Where a web film was left ("watch_progress" preferences, kept under the film's id): the
 * position and duration in seconds, and when it was saved (epoch ms).
 */
data class PlaceRecord(val id: String, val position: Long, val duration: Long, val at: Long)
