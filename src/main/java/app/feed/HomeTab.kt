package app.feed

/** The tabs of the weather screen, in the order they are shown. */
enum class HomeTab(val label: String) {
    Weather("Weather"),
    Hourly("Hourly"),
    Week("Week"),
    TwoWeeks("14 days"),
    Maps("Radar"),
    News("News"),
    Video("Videos"),
}
