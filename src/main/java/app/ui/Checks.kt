package app.ui

/**
 * Input checks of the settings dialogs and the search field.
 */
object Checks {
    // A code typed in the number-password field of SwitchDialog: 4 to 8 digits.
    private val codePattern = Regex("[0-9]{4,8}")

    /** True when [code] is a well-formed code: 4 to 8 digits, nothing else. */
    @JvmStatic
    fun matches(code: String): Boolean = codePattern.matches(code)

    /** True when [query] has something to search for (not empty or only blanks). */
    @JvmStatic
    fun isValid(query: String): Boolean = query.isNotBlank()
}
