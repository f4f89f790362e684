package app.activity.helpers

/** The tiers a plan can have; Free holds no paid feature. */
enum class PlanTier {
    Free,
    Gold,
}
