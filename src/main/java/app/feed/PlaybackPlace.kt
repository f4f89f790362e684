/*
 * Bundles an id string with three Long values: seconds, length and at.
 */
package app.feed

data class PlaybackPlace(val id: String, val seconds: Long, val length: Long, val at: Long)
