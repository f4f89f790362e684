package app.feed

/** A playable media item of a seek bar: where it plays from ([url]), its [title] and length. */
data class MediaEntry(val url: String, val title: String, val durationMs: Long)
