package app.feed

import org.json.JSONArray

// Feed languages, the default sources and parsing of a JSON source list.
internal object FeedConfig {
    val LANGUAGES: List<String> = listOf(
        "Urdu", "English", "Arabic", "French", "German", "Bengali", "Swahili",
        "Indonesian", "Spanish", "Turkish", "Tamil", "Malayalam", "Russian",
    )
    internal val sourceOrder = EntryComparator(3)

    /** A video's language, trimmed and capitalized, or English when unset or blank. */
    internal fun videoLanguage(video: Channel): String = video.language?.trim()?.toString()?.takeIf { it.isNotEmpty() }
        ?.replaceFirstChar { it.uppercase() } ?: "English"

    /** Default sources. */
    @JvmField
    val DEFAULT_SOURCES: List<LanguageEntry> = listOf(
        LanguageEntry("Holy Quran", "Read, with translations", "https://www.alislam.org/quran/", null),
        LanguageEntry("Friday Sermon", "This week's sermon to read", "https://www.alislam.org/friday-sermon/", null),
        LanguageEntry("Books", "English books", "https://www.alislam.org/books/", "English"),
        LanguageEntry("Books", "Urdu books", "https://www.alislam.org/urdu/books/", "Urdu"),
    )

    /** Parses a JSON array of sources, skipping entries without an https URL or a title; empty on any error. */
    @JvmStatic
    fun parseSources(json: String?): List<LanguageEntry> = runCatching {
        // Malformed input throws here, and runCatching turns any throw into an empty list.
        val arr = JSONArray(json)
        (0 until arr.length()).mapNotNull { i ->
            val o = arr.optJSONObject(i) ?: return@mapNotNull null
            // optString gives "" for a missing key, so a missing url fails the https check and a
            // missing title counts as blank.
            val url = o.optString("url"); val title = o.optString("title")
            if (!url.startsWith("https://") || title.isBlank()) return@mapNotNull null
            // A blank or missing language becomes null; a missing note stays "".
            LanguageEntry(title, o.optString("note"), url, o.optString("language").takeIf { it.isNotBlank() })
        }
    }.getOrElse { emptyList() }
}
