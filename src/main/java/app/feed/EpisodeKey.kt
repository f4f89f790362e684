/*
 * Keys an episode by channel, season and number. Its label reads "S1 E2" or "Episode 2", or gives
 * the channel name when there is no number.
 */
package app.feed

data class EpisodeKey(val channel: Channel, val season: Int?, val number: Int?) {
    val label: String get() = number?.let {episodeNumber -> season?.let { seasonNumber -> "S$seasonNumber E$episodeNumber" } ?: "Episode $episodeNumber" } ?: channel.name

    override fun toString(): String = "Episode(channel=$channel, season=$season, number=$number)"
}
