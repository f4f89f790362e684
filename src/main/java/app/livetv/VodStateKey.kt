package app.livetv

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The video on demand that is open, or null when none is. */
object VodStateKey {
    @JvmField val store = MutableStateFlow<VodEntry?>(null)
    @JvmField val state: StateFlow<VodEntry?> = store.asStateFlow()
}
