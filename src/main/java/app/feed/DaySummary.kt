package app.feed

/** One day of the daily-weather block. */
data class DaySummary(val high: Int, val low: Int, val rain: Int, val name: String, val icon: String) {
	// Hash and text follow the order name, icon, high, low, rain.
	override fun hashCode(): Int = (((name.hashCode() * 31 + icon.hashCode()) * 31 + high) * 31 + low) * 31 + rain

	/**
	 * Lists name and icon first, unlike the constructor's high, low, rain order.
	 */
	override fun toString(): String = "Day(name=$name, icon=$icon, high=$high, low=$low, rain=$rain)"
}
