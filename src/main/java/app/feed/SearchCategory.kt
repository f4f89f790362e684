package app.feed

/**
 * The library sections, in tab order. MOVIES lists single channels; the other three list shows
 * (see app.ui2.VodShelf.shelvesFor, which picks by ordinal).
 */
enum class SearchCategory(val title: String) {
    MOVIES("Movies"),
    SERIES("Series"),
    SHOWS("Shows"),
    KIDS("Kids"),
}
