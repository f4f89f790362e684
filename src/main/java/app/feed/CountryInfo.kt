package app.feed

/**
 * A country of the cam catalog.
 *
 * @param code the ISO 3166-1 alpha-2 code the catalog keys it by
 * @param name the display name
 * @param region the region or capital shown under the name
 * @param timezone the IANA time zone id, "UTC" when the catalog gives none
 * @param rank the country's place in the catalog's list, 0 for the first
 */
data class CountryInfo(
    val code: String,
    val name: String,
    val region: String,
    val timezone: String,
    val rank: Int = 0,
)
