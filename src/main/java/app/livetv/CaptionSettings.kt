/*
 * Exposes the flag as a read-only StateFlow. loadCaptions fills it from preferences on its first
 * call, and setCaptions writes changes through with apply(). Both setters load first, so a later
 * load cannot overwrite a value they set.
 */
package app.livetv

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// Closed-caption switch, kept as "cc" in the "live_tv" preferences and loaded once.
internal object CaptionSettings {
    private val captionsState = MutableStateFlow(false)
    private val captionsFlow = captionsState.asStateFlow()
    val getCaptionsFlow: StateFlow<Boolean>
        get() = captionsFlow
    private var loaded = false

    fun loadCaptions(context: Context) {
        if (loaded) return
        loaded = true
        captionsState.value = context.applicationContext.getSharedPreferences("live_tv", Context.MODE_PRIVATE).getBoolean("cc", false)
    }
    fun setCaptions(context: Context, on: Boolean) {
        loadCaptions(context)
        // An unchanged value skips the preference write.
        if (captionsState.value == on) return
        captionsState.value = on
        context.applicationContext.getSharedPreferences("live_tv", Context.MODE_PRIVATE)
            .edit().putBoolean("cc", on).apply()
    }
    fun toggleCaptions(context: Context) {
        loadCaptions(context)
        // Loading first makes the toggle invert the stored setting rather than the default false.
        setCaptions(context, !captionsState.value)
    }
}
