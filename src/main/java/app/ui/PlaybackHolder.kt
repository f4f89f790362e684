package app.ui

import app.activity.helpers.FeatureAccess
import app.activity.helpers.TrialState

/**
 * What TrialCheck checks: the trial that runs now. [fetch] gives it while its time has not run
 * out, else null.
 */
object PlaybackHolder {
    @JvmStatic
    fun instance(): PlaybackHolder = this

    @JvmStatic
    fun fetch(holder: PlaybackHolder): TrialState? =
        FeatureAccess.trialState.value?.takeIf { System.currentTimeMillis() < it.expiresAt }
}
