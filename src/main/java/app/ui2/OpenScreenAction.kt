package app.ui2

import app.feed.HomeTab

/**
 * A weather card's "show more" (ForecastContent kind 3, WeatherNewsItem): hands [navigate] the
 * weather tab that shows the card's subject in full. Kinds 13, 16 and 20 (current conditions, next
 * 24 hours, the current weather's rain) open the hourly tab, 17 (7 days) the week, 14 and 18 (radar)
 * the map, 15 and 19 (monthly) the 14 days, 12 (weather news) the news.
 */
class OpenScreenAction(private val navigate: (Any?) -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() {
        val tab = when (kind) {
            14, 18 -> HomeTab.Maps
            15, 19 -> HomeTab.TwoWeeks
            17 -> HomeTab.Week
            12 -> HomeTab.News
            else -> HomeTab.Hourly
        }
        navigate(tab)
    }
}
