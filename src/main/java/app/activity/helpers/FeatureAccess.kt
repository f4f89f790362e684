package app.activity.helpers

import app.feed.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The plan gate. A feature is open when the account's plan brings it, when it was bought on its
 * own, or while a trial for it runs; everything else stays locked. Nothing here opens a feature
 * by itself: only the account's access, the offer's plans and a running trial decide.
 */
object FeatureAccess {
    /** Which plan (by title) brings each feature, keyed by [SettingKey.value]. */
    @JvmField
    val defaultFeatures: Map<String, Any?> = linkedMapOf(
        SettingKey.FullScreen.value to "Gold",
        SettingKey.Library.value to "Gold",
        SettingKey.Games.value to "Gold",
        SettingKey.Quran.value to "Gold",
        SettingKey.Weather.value to "Gold",
        SettingKey.Themes.value to "Gold",
        SettingKey.AllChannels.value to "Gold",
        SettingKey.Favorites.value to "Gold",
        SettingKey.Guide.value to "Gold",
    )

    /** Every feature the gate decides on. */
    @JvmField
    val allChannelFeatures: Set<SettingKey> = SettingKey.entries.toSet()

    private val access = MutableStateFlow(AccessInfo())
    /** The account's plan and the channels open to everyone. */
    @JvmField
    val channelFeatures: StateFlow<AccessInfo> = access.asStateFlow()

    private val purchased = MutableStateFlow<Set<SettingKey>>(emptySet())
    /** The features the account bought on their own, apart from its plan. */
    @JvmField
    val enabledFeatures: StateFlow<Set<SettingKey>> = purchased.asStateFlow()

    private val plans = MutableStateFlow(plansFrom(defaultFeatures))
    /** For each feature, the plan that brings it. */
    @JvmField
    val plansFlow: StateFlow<Map<SettingKey, Plan>> = plans.asStateFlow()

    @JvmField
    val mutableTrialState = MutableStateFlow<TrialState?>(null)
    /** The running trial, or null. */
    @JvmField
    val trialState: StateFlow<TrialState?> = mutableTrialState.asStateFlow()

    /** The id of the last trial that ended with a feature still not bought. */
    @JvmField
    val trialEnded = MutableStateFlow<String?>(null)

    private fun plansFrom(features: Map<String, Any?>): Map<SettingKey, Plan> {
        val titles = SettingKey.entries.associateWith { key -> (features[key.value] as? String) ?: PlanTier.Gold.name }
        return titles.mapValues { (_, title) ->
            Plan(
                title,
                PlanTier.entries.firstOrNull { it.name == title } ?: PlanTier.Gold,
                titles.filterValues { it == title }.keys,
            )
        }
    }

    /** The plan that brings [key]. */
    @JvmStatic
    fun findPlanFor(key: SettingKey): Plan = plans.value.getValue(key)

    /** True when the account paid for [key], through its plan or on its own; a trial does not count. */
    @JvmStatic
    fun isPurchased(key: SettingKey): Boolean {
        if (key in purchased.value) return true
        val plan = access.value.plan ?: return false
        return findPlanFor(key).title == plan
    }

    /** True while a trial for [key] runs; it ends once the time reaches its expiry. */
    private fun inTrial(key: SettingKey): Boolean {
        val trial = mutableTrialState.value ?: return false
        return key in trial.features && System.currentTimeMillis() < trial.expiresAt
    }

    /** How long a feature's trial lasts: one minute. */
    const val TRIAL_MS = 60_000L

    /**
     * Starts the one-minute trial of [key] unless [tried] holds it (each feature has one trial);
     * returns whether it started. The trial opens nothing more than [key], and only until it ends.
     */
    @JvmStatic
    fun startTrial(key: SettingKey, tried: Set<String>): Boolean {
        if (key.value in tried || isPurchased(key)) return false
        mutableTrialState.value = TrialState("trial-" + key.value, setOf(key), System.currentTimeMillis() + TRIAL_MS)
        return true
    }

    /** Ends [trial] if it is still the running one; an unbought feature of it is reported in [trialEnded]. */
    @JvmStatic
    fun endTrial(trial: TrialState) {
        if (mutableTrialState.value != trial) return
        mutableTrialState.value = null
        if (trial.features.any { !isPurchased(it) }) trialEnded.value = trial.trialId
    }

    /** True when [key] may be used now: bought, or in a running trial. */
    @JvmStatic
    fun hasFeature(key: SettingKey): Boolean = isPurchased(key) || inTrial(key)

    /**
     * True when [channel] is open without a plan: one the account's access lists, or one of the
     * featured channels (ChannelCache.isFeatured), which the app says are free for everyone: its own
     * Spark TV channels and the MTA channels.
     */
    @JvmStatic
    fun isFree(channel: Channel): Boolean {
        val free = access.value.freeChannels
        return channel.url in free || (channel.tvgId != null && channel.tvgId in free) || app.feed.ChannelCache.isFeatured(channel)
    }

    /** A channel may be watched when it is free or the account has all channels. */
    @JvmStatic
    fun isChannelAccessible(channel: Channel): Boolean = isFree(channel) || hasFeature(SettingKey.AllChannels)

    /**
     * Asks for the feature [name] under [key]. Returns true when it is locked, and then opens the
     * plan dialog for the plan that brings it; returns false when the feature may be used.
     */
    @JvmStatic
    fun requestFeature(name: String, key: SettingKey): Boolean {
        if (hasFeature(key)) return false
        PlanCatalog.request(name, key, findPlanFor(key))
        return true
    }
}
