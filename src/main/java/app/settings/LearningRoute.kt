package app.settings

/** A screen of the Quran app. QuranViewModel keeps a stack of them; the top one is shown. */
interface LearningRoute {
    /** The list of all surahs, to pick any one. */
    object Reset : LearningRoute
}

/** The home screen with its tiles; always the bottom of the stack. */
object HomeRoute : LearningRoute

/**
 * The screens ClickHandler's codes 5, 6 and 8 to 11 (the prayer times) and 26 (the settings) push.
 * Its two-flag form in ClickHandler's codes 3 and 7 is SurahList: the card of code 3 (MultiContentLambda
 * kind 8) picks "a surah and the ayahs to learn".
 */
object ReleaseChecks {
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
