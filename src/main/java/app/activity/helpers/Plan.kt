package app.activity.helpers

/** A plan of the offer: its title (e.g. "Gold"), its tier and the features it brings. */
data class Plan(
    val title: String,
    val tier: PlanTier,
    val features: Set<SettingKey>,
)
