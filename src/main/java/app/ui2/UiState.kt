package app.ui2

import app.activity.helpers.FeatureAccess
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.LanguageSection
import app.feed.Playlist

/**
 * The derived lists are getters, recomputed on every read. searchResults reruns categoryChannels
 * each time.
 */
data class ChannelUiState(
    @JvmField val loading: Boolean = false,
    val loadError: String? = null,
    val channels: List<Channel> = emptyList(),
    // Favorites are channel URLs.
    val favorites: Set<String> = emptySet(),
    val searchQuery: String = "",
    // The filter tab: "All", "Favorites", "Spark TV" or a group name.
    val filter: String = "All",
    val languageFilters: Set<String> = emptySet(),
    val countryFilters: Set<String> = emptySet(),
    // A single country picked on top of the tab; cleared whenever the tab or the source changes.
    val countryFilter: String? = null,
    val category: String? = null,
    val language: String? = null,
    val playlistSource: String? = null,
    // The channel playing full screen, null when nothing is.
    val tuningChannel: Channel? = null,
    // URL of the last channel tuned, full screen or inline.
    val lastWatchedId: String? = null,
    // The country catalog, loaded once.
    val countries: List<LanguageSection> = emptyList(),
    val playlists: List<Playlist> = emptyList(),
    val provider: String = "",
    val showMta: Boolean = false,
    // Set while only channels the account may watch are offered.
    val restricted: Boolean = false,
    // The channel whose sponsor offer is being shown (ShopDialogs' offer dialog), null for none.
    val sponsorChannel: Channel? = null,
) {
    // The favourites (channel URLs), as the sections grid (ResponsiveItemGrid) reads them.
    val favoriteIds: Set<String> get() = favorites

    // Favorite and featured channels after the language and country filters (featured ones always
    // pass); featured channels come first, the rest follow in their own order.
    val visibleChannels: List<Channel>
        get() {
            // Favorites match by channel URL.
            val base = channels.filter { favorites.contains(it.url) || isFeatured(it) }
            val langScoped = base.filter { languageFilters.isEmpty() || languageFilters.contains(it.language) || isFeatured(it) }
            val scoped = langScoped.filter { countryFilters.isEmpty() || countryFilters.contains(it.country) || isFeatured(it) }
            val (status, rest) = scoped.partition { isFeatured(it) }
            val ordered = status.sortedBy { it.name }
            // false sorts before true, so hyphenated country codes go after plain ones. A null
            // country counts as plain. Ties go by catalog position, then title.
            val tail = rest.sortedWith(
                compareBy<Channel>(
                    { (it.country?.split("-")?.size ?: 0) > 1 },
                    { indexOfCountry(it) },
                    { it.name },
                )
            )
            return ordered + tail
        }

    // Channels of the active filter tab (All, Favorites, Spark TV or a group), limited to free
    // channels when restricted is set, then narrowed by the language and country filters.
    val categoryChannels: List<Channel>
        get() {
            val inFilter = channels.filter {
                // restricted excludes non-free channels before the tab test.
                if (restricted && !FeatureAccess.isFree(it)) return@filter false
                // Any other filter value must equal the group exactly.
                when (filter) {
                    "All" -> true
                    "Favorites" -> favorites.contains(it.url) || isFeatured(it)
                    "Spark TV" -> ChannelCache.isSparkTv(it)
                    else -> it.group == filter
                }
            }
            return inFilter
                .filter { languageFilters.isEmpty() || languageFilters.contains(it.language) || isFeatured(it) }
                .filter { countryFilters.isEmpty() || countryFilters.contains(it.country) || isFeatured(it) }
        }

    // Channels of the active tab narrowed by the picked country, language, category and the
    // search query.
    val searchResults: List<Channel>
        get() {
            // The query is trimmed and matched case-insensitively. A blank query keeps all
            // channels.
            val pool = categoryChannels
                .filter { countryFilter == null || it.country == countryFilter }
                .filter { language == null || it.language == language }
                .filter { category == null || it.category == category }
                .filter { searchQuery.isBlank() || it.name.contains(searchQuery.trim(), ignoreCase = true) }
            return if (filter == "Favorites") {
                // Featured channels first; the others follow and are renumbered from 101.
                val (statusRows, regular) = pool.partition { isFeatured(it) }
                statusRows.sortedBy { it.name } +
                    regular.sortedWith(
                        compareBy<Channel>(
                            { (it.country?.split("-")?.size ?: 0) > 1 },
                            { indexOfCountry(it) },
                            { it.name },
                        )
                    ).mapIndexed { index, ch -> ch.copy(number = index + 101) }
            } else {
                // Other tabs order by the uppercased country code rather than catalog position. A
                // null country sorts first.
                pool.sortedWith(
                    compareBy<Channel>(
                        { (it.country?.split("-")?.size ?: 0) > 1 },
                        { it.country?.uppercase() },
                        { it.name },
                    )
                )
            }
        }

    // Position of the channel's country in the country catalog, falling back to the country
    // named like its group; "gb" also matches "uk". Unknown countries sort after all others.
    fun indexOfCountry(ch: Channel): Int {
        // A null country falls back to the catalog entry whose name equals the group.
        val code = ch.country ?: countries.firstOrNull { it.title == ch.group }?.country
        val i = countries.indexOfFirst { it.country == code || (code == "gb" && it.country == "uk") }
        // Returning size places unknown countries after every catalog index.
        return if (i >= 0) i else countries.size
    }

    companion object {
        // The key a channel is counted under in sortedDistinctKeys: its country code ("" when it
        // has none).
        fun keyOf(ch: Channel): String = ch.country ?: ""

        // Distinct keys of the list, ordered by how often they occur and then by key.
        fun sortedDistinctKeys(keys: List<String>): List<String> {
            // Each key is its text after the last hyphen. For example, ["en-us","es-us","fr"]
            // gives us=2 and fr=1, so the result is ["us","fr"]. Keys seen more than once come
            // first, then alphabetical order.
            val counts = keys.groupingBy { it.split("-").last() }.eachCount()
            val entries = counts.entries.sortedWith(
                compareBy<Map.Entry<String, Int>>(
                    { it.value <= 1 },
                    { it.key },
                )
            )
            return entries.map { it.key }
        }

        // Featured channels: Spark TV ones and those SortComparator pins. They always pass the
        // favorites, language and country filters.
        fun isFeatured(ch: Channel): Boolean = ChannelCache.isSparkTv(ch) || ChannelCache.isPinned(ch)
    }
}
