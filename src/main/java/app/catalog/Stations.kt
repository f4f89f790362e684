package app.catalog

/** The kinds of station the catalog offers. */
enum class StationKind {
    Radio,
    Tv,
}

/** A station of the catalog that can be added to the viewer's list. */
data class CatalogStation(val name: String, val kind: StationKind, val url: String)

/** A station the viewer already keeps in the list. */
data class SavedStation(val name: String, val url: String)
