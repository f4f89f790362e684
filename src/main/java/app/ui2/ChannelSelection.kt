@file:JvmName("ChannelScreensKt")

package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

// The channel list's state steps that ActionRunnable (kind 0, the header card of the channel list)
// calls. They belong with the channel list screen (ChannelScreensKt.kt, area A02), which keeps them
// once it joins the build.

/** Stores [time] (epoch ms) as the list's last interaction. */
fun setTime(state: MutableLongState, time: Long) {
    state.longValue = time
}

/** Makes [index] the list's focused area. */
fun setIndex(index: Int, state: MutableIntState) {
    state.intValue = index
}

/**
 * Moves the current tab [step] places through [tabs], around the ends when [circular], else
 * stopping at them; the focused area and the selected item stay as they are.
 */
fun advanceSelection(
    tabs: List<*>,
    columns: Int,
    circular: Boolean,
    current: MutableState<Any?>,
    selected: MutableState<Any?>,
    area: MutableIntState,
    step: Int,
) {
    if (tabs.isEmpty()) return
    val at = tabs.indexOf(current.value).coerceAtLeast(0)
    val next = if (circular) Math.floorMod(at + step, tabs.size) else (at + step).coerceIn(0, tabs.lastIndex)
    current.value = tabs[next]
}
