package app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * The library screen's states that the voice assistant works on while that screen is shown
 * (AppAudioState.assistant): the chosen category, the selected item, the logo-free flag, the
 * library state, the two counters and the open tab. Registered by the screen's effect
 * (ChannelScreenCallback kind 0) and cleared when it leaves (ListeningCallback).
 */
class FavoriteEntry(
    val category: MutableState<*>,
    val selection: MutableState<*>,
    val logoFree: MutableState<*>,
    val vodState: MutableState<*>,
    val counter: MutableIntState,
    val resetCounter: MutableIntState,
    val tab: MutableState<*>,
)
