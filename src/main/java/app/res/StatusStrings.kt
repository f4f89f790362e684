package app.res

import androidx.compose.runtime.Composer

/** The status lines of the sync phases (SyncPhase). */
object StatusStrings {
    val phaseStart = StatusText("Starting sync…")
    val phaseProgress = StatusText("Syncing…")
    val phaseEnd = StatusText("Sync complete")
}

/** A status line; text(composer) gives it to composable code that holds a composer. */
class StatusText(private val value: String) {
    fun text(composer: Composer): String = value
}
