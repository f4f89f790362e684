package app.ui2

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

/**
 * Click actions that change a choice kept in [prefs]; [kind] picks one. Kind 1 moves the film
 * list's order ([state], a SortMode) to the next one and keeps its name under "sort_mode".
 */
class PreferenceAction(
    private val prefs: SharedPreferences,
    private val state: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            1 -> {
                val modes = SortMode.entries
                val next = modes[((state.value as SortMode).ordinal + 1) % modes.size]
                (state as MutableState<Any?>).value = next
                prefs.edit().putString("sort_mode", next.name).apply()
            }
            else -> throw IllegalArgumentException("PreferenceAction: no action for kind $kind")
        }
    }
}
