package app.activity.helpers

/**
 * What the account holds: the title of the plan it paid for (null without one) and the channels
 * (url or tvg id) open without a plan.
 */
data class AccessInfo(
    @JvmField val plan: String? = null,
    @JvmField val freeChannels: Set<String> = emptySet(),
)
