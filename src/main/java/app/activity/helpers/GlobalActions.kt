package app.activity.helpers

import app.tasks.PendingAction

/** What the app keeps to be done later, across screens. */
object GlobalActions {
    /** The action a screen left to be run when its player returns; null when none. */
    @JvmField @Volatile var pending: PendingAction? = null
}
