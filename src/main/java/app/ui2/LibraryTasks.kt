package app.ui2

import app.feed.Channel
import app.feed.ChannelTexts
import app.feed.ContentType
import app.feed.Playlist
import app.feed.Show
import kotlinx.coroutines.CoroutineScope

// The grouping step of the library load (LibraryLoadJob): the films into shelves and the shows.

/** The library's channels: each stream once (the first playlist listing it keeps it), live ones left out. */
private fun libraryChannels(lists: List<Pair<Playlist, List<Channel>>>): List<Channel> {
    val seen = HashSet<Any>()
    return lists.flatMap { it.second }
        .filter { seen.add(ChannelTexts.dedupKey(it)) }
        .filter { ChannelTexts.contentTypeOf(it) != ContentType.LIVE }
}

/**
 * Groups the loaded playlists: first the films by their group (the shelves), then the shows the
 * episodes make up, by show name (the folders).
 */
class LibraryGroupingTask(
    private val lists: List<Pair<Playlist, List<Channel>>>,
) : suspend (CoroutineScope) -> Pair<Map<String, List<Channel>>, Map<String, Show>> {
    override suspend fun invoke(scope: CoroutineScope): Pair<Map<String, List<Channel>>, Map<String, Show>> {
        val channels = libraryChannels(lists)
        val films = channels.filter { ChannelTexts.contentTypeOf(it) == ContentType.MOVIE }
        val shelves = films.groupBy { ChannelTexts.groupOf(it) }
        val shows = ChannelTexts.sortEpisodes(channels.filter { ChannelTexts.contentTypeOf(it) == ContentType.EPISODE })
        return shelves to shows.associateBy { it.name }
    }
}
