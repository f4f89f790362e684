package app.settings

import androidx.compose.runtime.MutableState

/** Small helpers of the settings screens' state. */
object SettingsUtils {
    /** Sets the boolean [state] to [value]. */
    @JvmStatic
    fun setFlag(state: MutableState<Any?>, value: Boolean) {
        state.value = value
    }
}
