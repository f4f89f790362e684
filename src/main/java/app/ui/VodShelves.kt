package app.ui

import app.ui2.ChannelSection
import app.ui2.VodShelf
import app.ui2.VodState

/** The library shelf (films, series, shows, kids) kept in [state] under [key], or null. */
fun ChannelSection.findShelf(state: VodState, key: String): VodShelf? = state.logoFree[key]
