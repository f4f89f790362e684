/*
 * Pairs a flag and city label with a time zone ID.
 */
package app.ui

internal data class HomeClock(val flag: String, val city: String, val zone: String)
