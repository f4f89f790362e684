package app.account

/**
 * The package prices an [Offer] starts with, until the team's offer says otherwise: the text shown
 * for a year, six months, three months and a month (the fields of [Prices]).
 */
internal val DEFAULT_PRICES: Map<String, Any?> = linkedMapOf(
    "year" to "$60",
    "sixMonths" to "$35",
    "threeMonths" to "$20",
    "month" to "$8",
)

/** The offer's [Offer.prices] as [Prices]; a package the map lacks keeps its default price. */
internal fun Offer.packagePrices(): Prices {
    fun price(key: String) = (prices[key] ?: DEFAULT_PRICES[key]).toString()
    return Prices(price("year"), price("sixMonths"), price("threeMonths"), price("month"))
}
