/*
 * Holds one snapshot of present conditions as an immutable value. Only visibility may be null, and
 * pressure is kept twice, as an Int and as the Double pressureHpa.
 */
package app.feed

/** The current block: "right now" details. */
data class CurrentWeather(
	val temperature: Int, val feelsLike: Int, val code: Int, val day: Boolean,
	val humidity: Int, val wind: Int, val windFrom: String, val gusts: Int,
	val pressure: Int, val uv: Int, val visibility: Int?, val clouds: Int,
	val dewPoint: Int, val windDegrees: Int, val pressureHpa: Double,
) {
	/**
	 * Prints under the label "Current(" and lists all fifteen properties in declaration order.
	 */
	override fun toString(): String =
		"Current(temperature=$temperature, feelsLike=$feelsLike, code=$code, day=$day, humidity=$humidity, " +
			"wind=$wind, windFrom=$windFrom, gusts=$gusts, pressure=$pressure, uv=$uv, visibility=$visibility, " +
			"clouds=$clouds, dewPoint=$dewPoint, windDegrees=$windDegrees, pressureHpa=$pressureHpa)"
}
