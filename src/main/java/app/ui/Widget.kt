package app.ui

/**
 * The small boxes that can be shown over full screen (Settings > Widgets on full screen). [key]
 * is stored comma-joined under "widgets" in AppState.prefs.
 */
enum class Widget(val key: String, val label: String) {
    DateWeather("date_weather", "Date and weather"),
    PrayerTimes("prayer_times", "Prayer times"),
    UpNext("up_next", "What's on next"),
    CricketScore("cricket", "Cricket score"),
}
