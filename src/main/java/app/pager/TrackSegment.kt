package app.pager

/** A piece of a paged track: the [page] it is laid out on. */
data class TrackSegment(val page: Int)
