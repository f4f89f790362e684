package app.activity.helpers

/**
 * A running trial: the features it opens until [expiresAt] (epoch ms). Once the time reaches
 * expiresAt the trial no longer counts.
 */
data class TrialState(
    @JvmField val trialId: String,
    @JvmField val features: Set<SettingKey>,
    @JvmField val expiresAt: Long,
)
