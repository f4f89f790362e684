package app.feed

/** A reading: degrees, unit and condition. */
data class WeatherReading(val degrees: Int, val unit: String, val condition: String) {
    /**
     * For example, "Sunny", 21, "C" gives "Sunny 21°C", with no space before the unit.
     */
    override fun toString(): String = "$condition $degrees\u00b0$unit"
}
