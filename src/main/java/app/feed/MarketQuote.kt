/*
 * Holds one market's name, price and change as an immutable value with generated equality.
 */
package app.feed

data class Market(val name: String, val price: Double, val change: Double)
