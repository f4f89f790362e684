/*
 * Holds one forecast day as an immutable value, with date, sunrise and sunset kept as plain
 * strings.
 */
package app.feed

/** One day of the daily forecast. */
data class DailyForecast(
	val date: String, val code: Int, val high: Int, val low: Int, val rain: Int,
	val rainAmount: Double, val snow: Double, val sunrise: String, val sunset: String,
	val uv: Int, val wind: Int, val gusts: Int,
) {
	/**
	 * Prints under the short label "Day(" and lists all twelve properties in declaration order.
	 */
	override fun toString(): String =
		"Day(date=$date, code=$code, high=$high, low=$low, rain=$rain, rainAmount=$rainAmount, snow=$snow, " +
			"sunrise=$sunrise, sunset=$sunset, uv=$uv, wind=$wind, gusts=$gusts)"
}
