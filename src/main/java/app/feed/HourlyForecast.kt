/*
 * Holds one hourly entry and derives its date, hour and 12-hour label from time on every read.
 */
package app.feed

data class HourlyForecast(
	/** Timestamp text: the date in the first 10 characters, the hour at 11..13. */
	val time: String, val temperature: Int, val feelsLike: Int, val code: Int,
	val day: Boolean, val rain: Int, val wind: Int, val uv: Int,
	val pressure: Double,
) {
	val date: String get() = time.substring(0, 10)
	/**
	 * Throws if time is shorter than 13 characters or those two characters are not digits.
	 */
	val hour: Int get() = time.substring(11, 13).toInt()
	/**
	 * For example, hour 0 gives "12 AM" and hour 15 gives "3 PM".
	 */
	val formatHour: String
		get() = when {
			hour == 0 -> "12 AM"
			hour < 12 -> "$hour AM"
			hour == 12 -> "12 PM"
			else -> "${hour - 12} PM"
		}

	override fun toString(): String =
		"Hour(time=$time, temperature=$temperature, feelsLike=$feelsLike, code=$code, day=$day, rain=$rain, " +
			"wind=$wind, uv=$uv, pressure=$pressure)"
}
