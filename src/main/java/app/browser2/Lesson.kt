/*
 * Holds one lesson: its id, title, match keys and steps.
 */
package app.browser2

data class Lesson(
    val id: String,
    val title: String,
    val keys: List<String>,
    val steps: List<String>
)
