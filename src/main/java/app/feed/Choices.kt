package app.feed

/**
 * What the news screen shows: the category chosen for each box, and the bottom line. A box with
 * no choice shows its [PageEntry.defaultValue].
 */
data class Choices(val panels: Map<PageEntry, Category>, val bottomBarTab: BottomBarTab) {
    fun categoryFor(entry: PageEntry): Category = panels[entry] ?: entry.defaultValue
}
