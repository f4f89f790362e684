@file:JvmName("PlayerPanelKt")

package app.ui2

import androidx.compose.runtime.MutableState

/** The epoch-millisecond time a player panel's session state holds. */
fun readLong(state: MutableState<Any?>): Long = state.value as Long
