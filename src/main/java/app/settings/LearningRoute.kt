package app.settings

/** A screen of the Quran app. QuranViewModel keeps a stack of them; the top one is shown. */
interface LearningRoute {
    /** The list of all surahs, to pick any one. */
    object Reset : LearningRoute
}

/** The home screen with its tiles; always the bottom of the stack. */
object HomeRoute : LearningRoute

/**
 * The clock screen, in 24-hour or 12-hour form, and the reminder setting screens opened from the
 * settings list.
 */
data class ReleaseChecks(val twentyFourHour: Boolean, val showSeconds: Boolean) : LearningRoute {
    object Disabled : LearningRoute
    object Enabled : LearningRoute
    object Hidden : LearningRoute
    object Shown : LearningRoute
    object Clear : LearningRoute
    object Toggle : LearningRoute
}

/** The hifz review screen. */
sealed interface ReviewItem : LearningRoute {
    object Empty : ReviewItem
}

/** The kids' lessons: the lesson list, or the default first lesson. */
sealed interface Episode : LearningRoute {
    object Empty : Episode
    object Default : Episode
}
