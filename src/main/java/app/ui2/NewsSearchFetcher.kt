/*
 * Gathers up to 24 weather news stories for a place, dropping repeats by lower-cased title. It
 * first runs a city query and a generic query under one market code. If at least six distinct
 * stories with images come back, it returns early. Otherwise it adds time-limited regional
 * searches.
 */
package app.ui2

import app.feed.ForecastStrings
import app.feed.NewsStory
import app.feed.Place

/**
 * Collects weather news stories for the place, deduplicated by title.
 */
internal suspend fun newsSearchFetcher(place: Place): List<NewsStory> {
    val city = place.city
    val country = place.country
    
    // Market code for the first search
    val topic = if (country == "US" || country == "GB" || country == "CA" || country == "AU" || country == "IN") "en-$country" else "en-US"
    val query = if (city.isBlank().not()) ForecastStrings.searchStories(topic, "$city weather") else emptyList()
    
    val rssItems = query.take(12)
    val localStories = ForecastStrings.searchStories(topic, "weather forecast")
    val stories = rssItems + localStories
    // Only stories with a non-blank image count toward the early-return threshold.
    val results = stories.filter { it.image.isBlank().not() }.distinctBy { it.title.lowercase() }

    if (results.size >= 6) {
        // Image stories come first, and the remaining stories fill up to 24.
        return (results + stories).distinctBy { it.title.lowercase() }.take(24)
    }

    val region = when(country) {
        "US" -> "en-US" to "US"
        "GB" -> "en-GB" to "GB"
        "CA" -> "en-CA" to "CA"
        "AU" -> "en-AU" to "AU"
        "IN" -> "en-IN" to "IN"
        "PK" -> "en-PK" to "PK"
        else -> "en-US" to "US"
    }

    val regionalRss = if (city.isBlank().not()) ForecastStrings.searchRegionalStories(region.first, region.second, "$city weather when:7d") else emptyList()
    val newsBase = ForecastStrings.searchRegionalStories(
        region.first, 
        region.second, 
        "weather forecast OR storm OR heat wave OR snowstorm when:2d"
    )
    val regional = (regionalRss.take(12) + newsBase).distinctBy { it.title.lowercase() }
    
    // The first-round stories keep priority, so regional results only add titles that are not
    // already present.
    return (stories + regional.take(24))
        .distinctBy { it.title.lowercase() }
        .take(24)
}
