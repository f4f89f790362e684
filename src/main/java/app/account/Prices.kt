package app.account

/** Package prices for a year, six months, three months and a month. */
internal data class Prices(val year: String, val sixMonths: String, val threeMonths: String, val month: String)
