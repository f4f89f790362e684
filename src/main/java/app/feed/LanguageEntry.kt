package app.feed

/**
 * A reading source: a page to open, with a short note and the language it is in (null for
 * every language).
 */
data class LanguageEntry(
    val title: String,
    val note: String,
    val url: String,
    val language: String?,
)
