/*
 * Derives show-level values from the episodes' channel data, taking the first or last non-null
 * value in episode order, a median season, and genres shared by at least half the episodes.
 */
package app.feed

data class Show(val name: String, val logo: String?, val group: String?, val episodes: List<EpisodeKey>) {
    fun firstTitle(): String? {
        return episodes.mapNotNull { it.channel.name }.firstOrNull()
    }

    fun lastSource(): String? {
        // Reversing first yields the last non-null trailer.
        return episodes.reversed().mapNotNull { it.channel.trailer }.mapNotNull { it }.firstOrNull()
    }

    fun firstYear(): Int? {
        return episodes.mapNotNull { it.channel.year }.firstOrNull()
    }

    fun median(): Int? {
        val verifiedSeasons = episodes.mapNotNull { it.season }.sorted()
        // Null seasons are skipped; for an even count this takes the upper middle, so seasons
        // 1,2,3,4 give index 2, season 3, and no seasons give null.
        return verifiedSeasons.getOrNull(verifiedSeasons.size / 2)
    }

    /**
     * Get last episode summary
     */
    fun lastSummary(): String? {
        return episodes.mapNotNull { it.channel.desc }.lastOrNull()
    }

    fun firstAuthor(): String? {
        return episodes.mapNotNull { it.channel.category }.firstOrNull()
    }

    /**
     * Calculate number of episodes released since `since`
     */
    fun countReleasedSince(since: String): Int {
        return if (episodes.isEmpty()) 0 else episodes.count { it.channel.isNewSince(since) }
    }

    fun commonTags(): List<String> {
        val counted = episodes.flatMap { it.channel.genres }.groupingBy { it }.eachCount()
        // With 5 episodes a genre counted 3 times passes, since 6 >= 5, while 2 fails; repeats
        // within one episode add to the count.
        return counted.filter { it.value * 2 >= episodes.size }
            .entries.sortedWith(compareByDescending { it.value }).map { it.key }.take(2)
    }
}
