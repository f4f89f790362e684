/*
 * One schedule row: start time, title, stream URL and a current flag.
 */
package app.livetv

class ScheduleItem(
    val startMs: Long,
    val title: String,
    val url: String,
    val current: Boolean
)
