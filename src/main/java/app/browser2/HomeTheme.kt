/*
 * Holds a named set of colour values for the home screen.
 */
package app.browser2

internal data class HomeTheme(
    val name: String,
    val background: Int,
    val card: Int,
    val text: Int,
    val dim: Int,
    val accent: Int
)
