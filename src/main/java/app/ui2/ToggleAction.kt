package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.feed.Channel
import app.ui.AppState

/**
 * Click actions that flip a choice; [kind] picks one. Kind 0 adds [item] to the Set held by
 * [state] or, when [selected], takes it out; kind 1 does the same with the name of the channel
 * [item] in the List of names [state] holds; kind 13 turns the live cricket score on or off;
 * kinds 2 and 18 (SettingsContentLambda's buttons) flip the Boolean [state] holds.
 */
class ToggleAction(
    private val selected: Boolean,
    private val item: Any?,
    private val state: State<*>,
    private val kind: Int,
) : () -> Unit {

    /** A toggle of the value [state] holds. */
    constructor(state: State<*>, kind: Int) : this(false, null, state, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val target = state as MutableState<Set<Any?>>
                target.value = if (selected) target.value - item else target.value + item
            }
            1 -> {
                val target = state as MutableState<List<String>>
                val name = (item as Channel).name
                target.value = if (selected) target.value - name else target.value + name
            }
            2, 18 -> (state as MutableState<Boolean>).value = !(state.value as Boolean)
            13 -> {
                val enabled = !(state.value as Boolean)
                AppState.cricketCorner.value = enabled
                runCatching { AppState.prefs.edit().putBoolean("cricket_corner", enabled).apply() }
            }
            else -> throw IllegalArgumentException("ToggleAction: no action for kind $kind")
        }
    }
}
