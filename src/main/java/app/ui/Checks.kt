package app.ui

/**
 * Input checks of the settings dialogs and the search field.
 */
object Checks {
    /** True when [query] (a search, or a new profile's name) is not empty or only blanks. */
    @JvmStatic
    fun isValid(query: String): Boolean = query.isNotBlank()
}
