/*
 * Holds coordinates and place names; formatLocation joins non-blank city and region, so equal city
 * and region give one name.
 */
package app.feed

data class Place(
    val latitude: Double,
    val longitude: Double,
    val city: String,
    val country: String,
    val region: String
) {
    val formatLocation: String
        get() = listOf(city, region).filter { !it.isBlank() }.distinct().joinToString(", ")
}
