package app.feed

/** The languages the feeds are offered in, in the order of [FeedConfig.LANGUAGES]. */
enum class Language {
    URDU,
    ENGLISH,
    ARABIC,
    FRENCH,
    GERMAN,
    BENGALI,
    SWAHILI,
    INDONESIAN,
    SPANISH,
    TURKISH,
    TAMIL,
    MALAYALAM,
    RUSSIAN,
}
