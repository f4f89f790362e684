package model

/**
 * What the schedule overlay of a scheduled channel shows (ScheduleLoader): [active] while the
 * programme on air is live, then today's showings; otherwise what comes next. [timestamp] is the
 * time of the check, so each check lists the showings again.
 */
data class ScheduleState(val active: Boolean, val timestamp: Long)
