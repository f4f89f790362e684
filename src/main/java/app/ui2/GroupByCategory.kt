package app.ui2

import app.feed.Channel
import app.feed.ChannelKind
import app.feed.ChannelTexts
import app.feed.Playlist
import app.feed.Programme

/**
 * Groups the loaded playlists and returns:
 * - first: the channels of playlists without a [ChannelKind], grouped by [groupByLanguage];
 * - second: one non-empty [Programme] per [ChannelKind]; comedy is taken from playlists
 *   without a kind.
 */
fun groupByCategory(lists: List<Pair<Playlist, List<Channel>>>): Pair<Map<String, Programme>, Map<ChannelKind, Programme>> {
    // A channel listed by several playlists is kept only where it appears first.
    val seen = HashSet<String>()
    // This runs in list order, so the first playlist to list a url keeps that channel in every
    // later grouping.
    val bySource: List<Pair<ChannelKind?, List<Channel>>> = lists.map { (playlist, channels) ->
        ChannelTexts.kindOf(playlist.source) to channels.filter { seen.add(it.url) }
    }

    val main: Map<ChannelKind, Programme> = ChannelKind.entries.associateWith { kind ->
        val collected = if (kind == ChannelKind.COMEDY) {
            bySource
                .filter { (source, _) -> source == null }
                .flatMap { it.second }
                .filter { it.comedy && !ChannelTexts.isHidden(it) }
        } else {
            bySource.filter { (source, _) -> source == kind }
                .flatMap { (_, channels) -> channels }
        }
        // A second dedupe by dedupeKey within each kind drops entries whose urls differ but whose
        // keys match.
        programmeOf(collected.distinctBy { ChannelTexts.dedupKey(it) })
    }.filterValues { !it.isEmpty() }

    // Comedy is not filtered out here, so a kindless comedy channel appears in both maps.
    val moreTv = groupByLanguage(bySource.filter { it.first == null }.flatMap { it.second })

    return moreTv to main
}

/** The videos of one kind as a programme, named by the group of its first video ("" for none). */
fun programmeOf(videos: List<Channel>): Programme = Programme(videos.firstNotNullOfOrNull { it.group } ?: "", videos)

/** Videos by their language (FeedConfig.videoLanguage), one programme each, named after it. */
fun groupByLanguage(videos: List<Channel>): Map<String, Programme> =
    videos.groupBy { app.feed.FeedConfig.videoLanguage(it) }.mapValues { (language, list) -> Programme(language, list) }
