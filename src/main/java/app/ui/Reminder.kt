/*
 * Plain reminder record; key pairs the url with the start time.
 */
package app.ui

data class Reminder(
    val url: String,
    val channel: String?,
    val number: Int,
    val title: String,
    val start: Long,
    val end: Long,
) {
    val key: String get() = "$url|$start"
}
