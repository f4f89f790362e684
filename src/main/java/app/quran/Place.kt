/*
 * Coordinates plus city and country names for one location.
 */
package app.quran

data class Place(val latitude: Double, val longitude: Double, val city: String, val country: String)
