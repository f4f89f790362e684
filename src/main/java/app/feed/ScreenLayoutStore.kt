package app.feed

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** What each part of "My Screen" shows; every change is saved to [prefs] once it is set. */
object ScreenLayoutStore {
    /** What fills each slot; a slot without a choice shows its default. */
    data class Layout(val choices: Map<ScreenSlot, Category>) {
        fun categoryFor(slot: ScreenSlot): Category = choices[slot] ?: slot.defaultValue
        fun labelFor(slot: ScreenSlot): String = categoryFor(slot).label
    }

    var prefs: SharedPreferences? = null
        set(value) {
            field = value
            // Saved choices replace the defaults once the preferences are known.
            if (value != null) {
                val saved = ScreenSlot.entries.mapNotNull { slot ->
                    val name = value.getString(slot.name, null) ?: return@mapNotNull null
                    Category.entries.firstOrNull { it.name == name }?.let { slot to it }
                }.toMap()
                mutableState.value = Layout(saved)
            }
        }

    private val mutableState = MutableStateFlow(Layout(emptyMap()))
    val state: StateFlow<Layout> = mutableState.asStateFlow()

    /** Moves the slot to the next category, wrapping around. */
    fun next(slot: ScreenSlot) {
        val layout = mutableState.value
        val options = Category.entries
        val next = options[(options.indexOf(layout.categoryFor(slot)) + 1) % options.size]
        mutableState.value = Layout(layout.choices + (slot to next))
        prefs?.edit()?.putString(slot.name, next.name)?.apply()
    }
}
