package app.util

/**
 * Parses "key:value" pairs separated by commas, as the namaz progress is stored ("1:2024-05-01,
 * 112:2024-05-03"). Blank parts and parts without ':' are skipped; a null text gives no pairs.
 */
fun parsePairs(text: String?): List<Pair<String, String>> {
    if (text.isNullOrBlank()) return emptyList()
    return text.split(',').mapNotNull { part ->
        val i = part.indexOf(':')
        if (i <= 0) null else part.substring(0, i).trim() to part.substring(i + 1).trim()
    }
}
