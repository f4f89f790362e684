package app.ui

/**
 * One programme of the TV guide: its [title] and when it airs, [start] to [end] in epoch
 * milliseconds. A reminder (see [Reminder]) is set for one of these.
 */
data class ReminderEntry(
    val title: String,
    val start: Long,
    val end: Long,
)
