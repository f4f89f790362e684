package app.feed

/** A forecast: current readings plus its days and periods. */
data class WeatherForecast(
	val temperature: Int, val feelsLike: Int, val unit: String, val icon: String,
	val days: ArrayList<DaySummary>, val periods: ArrayList<HourlyForecast>,
	val humidity: Int?, val wind: Int?,
) {
	/**
	 * Nested days and periods print through their own "Day(...)" and "Hour(...)" text.
	 */
	override fun toString(): String =
		"Forecast(temperature=$temperature, feelsLike=$feelsLike, unit=$unit, icon=$icon, days=$days, " +
			"periods=$periods, humidity=$humidity, wind=$wind)"
}
