package market

/** A market's last price and its change since the previous close, in percent. */
data class Quote(val name: String, val price: Double, val changePercent: Double)
