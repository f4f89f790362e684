package app.ui2

import app.activity.helpers.FeatureAccess
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.CountryCatalog
import app.feed.LanguageSection
import app.ui2.SortComparator

/**
 * The derived lists are getters, recomputed on every read. searchResults reruns categoryChannels
 * each time.
 */
data class UiState(
    val loading: Boolean,
    val error: String?,
    val channels: List<Channel>,
    val favorites: Set<String>,
    val query: String,
    val filter: String,
    val languageFilter: Set<String>,
    val countryFilter: Set<String>,
    val category: String?,
    val language: String?,
    val playlistSource: String,
    val playing: Channel?,
    val lastWatchedId: String?,
    val countries: List<LanguageSection>,
    val playlists: List<String>,
    val provider: String,
    val showMta: Boolean,
    val freeOnly: Boolean,
) {
    // Favorite and featured channels after the language and country filters (featured ones always
    // pass); featured channels come first, the rest follow in their own order.
    val visibleChannels: List<Channel>
        get() {
            // Favorites match by channel URL.
            val base = channels.filter { favorites.contains(it.url) || isFeatured(it) }
            val langScoped = base.filter { languageFilter.isEmpty() || languageFilter.contains(it.language) || isFeatured(it) }
            val scoped = langScoped.filter { countryFilter.isEmpty() || countryFilter.contains(it.country) || isFeatured(it) }
            val (status, rest) = scoped.partition { isFeatured(it) }
            val ordered = status.sortedBy { it.title }
            // false sorts before true, so hyphenated country codes go after plain ones. A null
            // country counts as plain. Ties go by catalog position, then title.
            val tail = rest.sortedWith(
                compareBy<Channel>(
                    { (it.country?.split("-")?.size ?: 0) > 1 },
                    { indexOfCountry(it) },
                    { it.title },
                )
            )
            return ordered + tail
        }

    // Channels of the active filter tab (All, Favorites, Spark TV or a group), limited to free
    // channels when freeOnly is set, then narrowed by the language and country filters.
    val categoryChannels: List<Channel>
        get() {
            val inFilter = channels.filter {
                // freeOnly excludes non-free channels before the tab test.
                if (freeOnly && !FeatureAccess.isFree(it)) return@filter false
                // Any other filter value must equal the group exactly.
                when (filter) {
                    "All" -> true
                    "Favorites" -> favorites.contains(it.url) || isFeatured(it)
                    "Spark TV" -> ChannelCache.isSparkTv(it)
                    else -> it.group == filter
                }
            }
            return inFilter
                .filter { languageFilter.isEmpty() || languageFilter.contains(it.language) || isFeatured(it) }
                .filter { countryFilter.isEmpty() || countryFilter.contains(it.country) || isFeatured(it) }
        }

    // Channels of the active tab narrowed by the picked language, category and the search query.
    val searchResults: List<Channel>
        get() {
            // The query is trimmed and matched case-insensitively. A blank query keeps all
            // channels.
            val pool = categoryChannels
                .filter { language == null || it.language == language }
                .filter { category == null || it.category == category }
                .filter { query.isBlank() || it.title.contains(query.trim(), ignoreCase = true) }
            return if (filter == "Favorites") {
                // Featured channels first; the others follow and are renumbered from 101.
                val (statusRows, regular) = pool.partition { isFeatured(it) }
                statusRows.sortedBy { it.title } +
                    regular.sortedWith(
                        compareBy<Channel>(
                            { (it.country?.split("-")?.size ?: 0) > 1 },
                            { indexOfCountry(it) },
                            { it.title },
                        )
                    ).mapIndexed { index, ch -> ch.copy(flag = index + 101) }
            } else {
                // Other tabs order by the uppercased country code rather than catalog position. A
                // null country sorts first.
                pool.sortedWith(
                    compareBy<Channel>(
                        { (it.country?.split("-")?.size ?: 0) > 1 },
                        { it.country?.uppercase() },
                        { it.title },
                    )
                )
            }
        }

    companion object {
        // Position of the channel's country in the country catalog, falling back to the country
        // named like its group; "gb" also matches "uk". Unknown countries sort after all others.
        fun indexOfCountry(ch: Channel): Int {
            // A null country falls back to the catalog entry whose name equals the group.
            val code = ch.country ?: CountryCatalog.countries.firstOrNull { it.name == ch.group }?.country
            val i = CountryCatalog.countries.indexOfFirst { it.country == code || (code == "gb" && it.country == "uk") }
            // Returning size places unknown countries after every catalog index.
            return if (i >= 0) i else CountryCatalog.countries.size
        }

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
        fun isFeatured(ch: Channel): Boolean = ChannelCache.isSparkTv(ch) || SortComparator.isPinned(ch)
    }
}
