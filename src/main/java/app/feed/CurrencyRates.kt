package app.feed

/**
 * Exchange rates against [base]: how much of each currency (by code) one [base] buys, as of
 * [updatedAt] (ms).
 */
data class CurrencyRates(val base: String, val rates: Map<String, Double>, val updatedAt: Long) {
    /** What [amount] of [base] is in [code]; null when there is no rate for it. */
    fun convert(amount: Double, code: String): Double? = if (code == base) amount else rates[code]?.let { amount * it }
}
