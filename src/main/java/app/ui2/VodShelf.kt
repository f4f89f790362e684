/*
 * Groups a VOD catalogue into movies plus three show lists and answers per-section, emptiness and
 * novelty queries.
 */
package app.ui2

import app.feed.Channel
import app.feed.SearchCategory
import app.feed.Show
import app.feed.isNewSince

data class VodShelf(
    val movies: List<Channel>,
    val series: List<Show>,
    val shows: List<Show>,
    val kids: List<Show>,
) {
    // The first section has no show shelves.
    fun shelvesFor(section: SearchCategory): List<Any> = when (section.ordinal) {
        0 -> emptyList<Show>()
        // Sections map by enum ordinal, so reordering SearchCategory changes which list each
        // returns; any ordinal past 3 throws.
        1 -> series
        2 -> shows
        3 -> kids
        else -> throw NoWhenBranchMatchedException()
    }

    fun getEmpty(): Boolean = movies.isEmpty() && series.isEmpty() && shows.isEmpty() && kids.isEmpty()

    /**
     * A show that sits in two lists is counted twice.
     */
    fun countSince(since: String): Int = movies.count { it.isNewSince(since) } +
        (series + shows + kids).count { it.countReleasedSince(since) > 0 }
}
