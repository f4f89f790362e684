package app.activity.helpers

import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.atomic.AtomicReference

/**
 * State of the plan dialog. [requested] names the feature the viewer asked for while it was
 * locked; the dialog is shown while it is not null. [selection] is the feature the dialog offers a
 * plan for and [tier] the tier it offers.
 */
object PlanCatalog {
    @JvmField val defaultSelection: SettingKey? = null
    @JvmField val selection = AtomicReference<SettingKey?>(defaultSelection)
    @JvmField val tier = MutableStateFlow(PlanTier.Gold)
    @JvmField val requested = MutableStateFlow<String?>(null)

    /** Opens the plan dialog for the feature [name] and offers the plan that unlocks it. */
    @JvmStatic
    fun request(name: String, key: SettingKey, plan: Plan) {
        selection.set(key)
        tier.value = plan.tier
        requested.value = name
    }

    /** Closes the plan dialog. */
    @JvmStatic
    fun dismiss() {
        requested.value = null
        selection.set(defaultSelection)
    }
}
