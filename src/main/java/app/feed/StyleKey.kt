package app.feed

/**
 * The style lines of a home-screen tile. Each is stored under "<tile id>/<name>" in AppSettings2;
 * the first option is the one used while nothing is stored ([defaults]).
 */
enum class StyleKey(val label: String, val options: List<String>) {
    Text("Text size", listOf("Normal", "Large", "Extra large", "Small")),
    Background("Background", listOf("Usual", "60%", "70%", "75%", "85%")),
    Corners("Corners", listOf("Round", "Square")),
    Border("Border", AppSettings2.OFF_ON),
    Accent("Accent colour", listOf("Theme", "Gold", "Red", "Green", "Blue", "Purple", "White")),
    Spacing("Spacing", listOf("Usual", "Tight", "Roomy")),
    Rows("Rows", listOf("Usual", "3", "5", "8")),
    Forecast("Forecast", listOf("Off", "3 days", "5 days")),
    FeelsLike("Feels like", AppSettings2.OFF_ON),
    City("City name", listOf("On", "Off")),
    Format("Clock", listOf("12-hour", "24-hour")),
    Seconds("Seconds", AppSettings2.OFF_ON),
    Date("Date", listOf("On", "Off")),
    Islamic("Islamic date", AppSettings2.OFF_ON),
    AllTimes("All prayer times", AppSettings2.OFF_ON),
    Progress("Time to next prayer", listOf("On", "Off")),
    Ramadan("Sehri and iftar", AppSettings2.OFF_ON),
    Speed("Scroll speed", listOf("Usual", "Slow", "Fast")),
    Lines("Lines", listOf("Usual", "1", "2", "3"));

    val defaults: String get() = options.first()
}
