/*
 * Holds one help entry: an icon, a title and ordered steps.
 */
package app.ui2

data class HelpTopic(val icon: String, val title: String, val steps: List<String>)
