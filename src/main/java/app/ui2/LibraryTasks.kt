package app.ui2

import app.feed.Channel
import app.feed.ChannelTexts
import app.feed.ContentType
import app.feed.Playlist
import app.feed.Show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import model.AppLoadTask

// The steps of the library load (LibraryLoadJob): load, group into shelves and shows, and the
// per-language shelves.

/**
 * The quiet (background) load: records its thread in AppsViewModel.loaderThreadId, so a later
 * refresh can raise it again, lowers the thread to Android's background priority (10; a failure
 * leaves it as it is), then loads one playlist at a time.
 */
class QuietLoadTask(
    private val viewModel: AppsViewModel,
) : suspend (CoroutineScope) -> List<Pair<Playlist, List<Channel>>> {
    override suspend fun invoke(scope: CoroutineScope): List<Pair<Playlist, List<Channel>>> {
        AppsViewModel.loaderThreadId = android.os.Process.myTid()
        runCatching { android.os.Process.setThreadPriority(10) }
        return coroutineScope(AppLoadTask(true, viewModel.playlistSource))
    }
}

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

/**
 * The library per feed language (ChannelTexts.entryFor): its films, series (shows with seasons),
 * other shows, and the children's programmes (ChannelTexts.isStandalone) on a shelf of their own.
 */
class LibraryExtrasTask(
    private val lists: List<Pair<Playlist, List<Channel>>>,
) : suspend (CoroutineScope) -> Map<String, VodShelf> {
    override suspend fun invoke(scope: CoroutineScope): Map<String, VodShelf> {
        return libraryChannels(lists).groupBy { ChannelTexts.entryFor(it).name }.mapValues { (_, channels) ->
            val kids = channels.filter { ChannelTexts.isStandalone(it) }
            val rest = channels - kids.toSet()
            val films = rest.filter { ChannelTexts.contentTypeOf(it) == ContentType.MOVIE }
            val shows = ChannelTexts.sortEpisodes(rest.filter { ChannelTexts.contentTypeOf(it) == ContentType.EPISODE })
            val (series, others) = shows.partition { show -> show.episodes.any { it.season != null } }
            VodShelf(films, series, others, ChannelTexts.sortEpisodes(kids))
        }
    }
}
