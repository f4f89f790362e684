package app.feed

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Texts and classification of library channels: dates and running times, episode titles, and
 * how channels split into the library shelves.
 */
object ChannelTexts {

    // "Name S01E02", "Name s1 e2", "Name - 1x02", "Name Episode 5" / "Ep. 5".
    private val seasonEpisode = Regex("""^(.*?)[\s\-–:|.]*\b[Ss](\d{1,2})\s*[Ee](\d{1,3})\b.*$""")
    private val crossEpisode = Regex("""^(.*?)[\s\-–:|.]*\b(\d{1,2})x(\d{1,3})\b.*$""")
    private val numberedEpisode = Regex("""^(.*?)[\s\-–:|.]*\b(?:Episode|Ep\.?)\s*(\d{1,4})\b.*$""", RegexOption.IGNORE_CASE)

    /** Wording that marks a programme as a show rather than a drama series. */
    val showPattern: Regex = Regex(
        """\b(talk show|game show|quiz|reality|late night|variety|sketch|stand-up|show)\b""",
        RegexOption.IGNORE_CASE,
    )

    /**
     * Splits an episode title into the show title and its (season, episode) numbers, e.g.
     * "Dark S01E02" gives ("Dark", (1, 2)) and "Lost - 2x05" gives ("Lost", (2, 5)); "Kitchen
     * Episode 7" has no season. Null when [title] names no episode or no show before it.
     */
    @JvmStatic
    fun parseEpisodeTitle(title: String): Pair<String, Pair<Int?, Int?>>? {
        seasonEpisode.matchEntire(title)?.let { m ->
            return showTitle(m.groupValues[1])?.let { it to (m.groupValues[2].toInt() to m.groupValues[3].toInt()) }
        }
        crossEpisode.matchEntire(title)?.let { m ->
            return showTitle(m.groupValues[1])?.let { it to (m.groupValues[2].toInt() to m.groupValues[3].toInt()) }
        }
        numberedEpisode.matchEntire(title)?.let { m ->
            return showTitle(m.groupValues[1])?.let { it to (null to m.groupValues[2].toInt()) }
        }
        return null
    }

    private fun showTitle(raw: String): String? = raw.trim().trimEnd('-', '–', ':', '|', '.', ',').trim().ifEmpty { null }

    /** EPISODE for a channel named as an episode of a show, MOVIE for one with film details, else LIVE. */
    @JvmStatic
    fun contentTypeOf(channel: Channel): ContentType = when {
        parseEpisodeTitle(channel.name) != null -> ContentType.EPISODE
        channel.mins != null || channel.year != null || channel.added != null -> ContentType.MOVIE
        else -> ContentType.LIVE
    }

    /**
     * True for an episode of a children's programme (genre, category or group says kids, children,
     * cartoon or animation): those get the library's own Kids shelf, apart from series and shows.
     */
    @JvmStatic
    fun isStandalone(channel: Channel): Boolean =
        (channel.genres + listOfNotNull(channel.category, channel.group)).any { label ->
            kidsWords.any { label.contains(it, ignoreCase = true) }
        }

    private val kidsWords = listOf("kid", "children", "cartoon", "animation")

    /**
     * Groups episodes into shows by the title before the episode number (a channel whose name
     * does not parse is a show of its own), episodes by season then number, shows by name.
     */
    @JvmStatic
    fun sortEpisodes(episodes: List<Channel>): List<Show> {
        val byShow = LinkedHashMap<String, MutableList<EpisodeKey>>()
        for (channel in episodes) {
            val parsed = parseEpisodeTitle(channel.name)
            val title = parsed?.first ?: channel.name
            byShow.getOrPut(title) { ArrayList() }.add(EpisodeKey(channel, parsed?.second?.first, parsed?.second?.second))
        }
        return byShow.map { (title, keys) ->
            val sorted = keys.sortedWith(compareBy<EpisodeKey>({ it.season ?: 0 }, { it.number ?: 0 }))
            Show(title, sorted.firstNotNullOfOrNull { it.channel.logo }, sorted.firstNotNullOfOrNull { it.channel.group }, sorted)
        }.sortedBy { it.name.lowercase() }
    }

    /**
     * The feed language of a channel: its language field (FeedConfig.videoLanguage, English when
     * unset) matched by name against the feed languages; ENGLISH when it is none of them.
     */
    @JvmStatic
    fun entryFor(channel: Channel): Language {
        val name = FeedConfig.videoLanguage(channel)
        val index = FeedConfig.LANGUAGES.indexOfFirst { it.equals(name, ignoreCase = true) }
        return if (index >= 0) Language.entries[index] else Language.ENGLISH
    }

    /**
     * The library's built-in reading sources (FeedConfig.DEFAULT_SOURCES): all of them when [all],
     * else only those for every language (no language of their own).
     */
    @JvmStatic
    fun entries(all: Boolean): List<LanguageEntry> =
        if (all) FeedConfig.DEFAULT_SOURCES else FeedConfig.DEFAULT_SOURCES.filter { it.language == null }

    /**
     * The library's own catalogue playlists and the kind of each: the films and series of the
     * Movies & Dramas library, grouped by language (LOGO_FREE, FilterLogoFreeCoroutine).
     */
    @JvmField
    val items: List<Pair<Playlist, ChannelKind>> = listOf(
        Playlist("Movies & Dramas", "https://tv.example/library/catalogue.m3u") to ChannelKind.LOGO_FREE,
    )

    /** The kind of the playlist at [source] when it is one of [items]; null for any other playlist. */
    @JvmStatic
    fun kindOf(source: String): ChannelKind? = items.firstOrNull { it.first.source == source }?.second

    /** True for a channel kept out of the lists (ChannelRestrictions: adult group, category or name). */
    @JvmStatic
    fun isHidden(channel: Channel): Boolean = ChannelRestrictions.get(channel) != null

    /** The year of a title: its own [year], else the year of its publication date [pub]; null for neither. */
    @JvmStatic
    fun formatYear(year: Int?, pub: String?): String? =
        year?.toString() ?: pub?.take(4)?.takeIf { it.length == 4 && it.all(Char::isDigit) }

    /** What makes two library channels the same entry: their stream address. */
    @JvmStatic
    fun dedupKey(channel: Channel): Any = channel.url

    /** The library group a channel is listed under; "" for none. */
    @JvmStatic
    fun groupOf(channel: Channel): String = channel.group?.trim() ?: ""

    /**
     * [date] (an ISO date, optionally followed by a time, as in "2024-03-05T10:00:00Z") in the
     * given [pattern], e.g. "Mar 5, 2024" for "MMM d, yyyy". Null when there is no date or it
     * does not parse.
     */
    @JvmStatic
    fun formatDate(date: String?, pattern: String): String? {
        if (date.isNullOrBlank() || date.length < 10) return null
        return runCatching {
            LocalDate.parse(date.substring(0, 10)).format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
        }.getOrNull()
    }

    /** A running time in minutes as "1h 32m", "2h" or "45m"; null when unknown or not positive. */
    @JvmStatic
    fun formatDuration(minutes: Int?): String? {
        if (minutes == null || minutes <= 0) return null
        val hours = minutes / 60
        val rest = minutes % 60
        return when {
            hours == 0 -> "${rest}m"
            rest == 0 -> "${hours}h"
            else -> "${hours}h ${rest}m"
        }
    }
}
