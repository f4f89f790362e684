package app.feed

/**
 * The catalogue sources the settings dialog offers: "famelack:all" (every country),
 * "famelack:mix" (the countries of the language sections) and "famelack:pick:<codes>" (a list).
 */
object FeedCatalogue {
    /** The news sections by language; "famelack:mix" takes their countries. Set when they load. */
    @Volatile
    var allLanguageSections: List<LanguageSection> = emptyList()

    /** The country codes a "famelack:pick:a,b" source names, in order; null for any other source. */
    fun sourcesFor(source: String): ArrayList<String>? {
        if (!source.startsWith("famelack:pick:")) return null
        return source.removePrefix("famelack:pick:").split(',')
            .map { it.trim() }
            .filterTo(ArrayList()) { it.isNotEmpty() }
    }
}
