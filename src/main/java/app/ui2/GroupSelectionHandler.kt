package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * What picking a tab of the channel list's tab row does: the tab ("All", "Favorites", "Spark TV"
 * or a group) becomes the filter ([onFilter]), a country picked on top of the old tab is dropped
 * ([onCountry] with null), [onTab] hears of the new tab, the list goes back to its first row
 * ([position]) and the tab menu closes ([menu]). Picking the tab that is already active with no
 * country picked changes nothing.
 */
class GroupSelectionHandler(
    private val onTab: (String) -> Unit,
    private val onFilter: (String) -> Unit,
    private val state: ChannelUiState,
    private val onCountry: (String?) -> Unit,
    private val position: MutableIntState,
    private val menu: MutableState<Any?>,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val tab = value as String
        menu.value = false
        if (tab == state.filter && state.countryFilter == null) {
            return
        }
        onFilter(tab)
        onCountry(null)
        onTab(tab)
        position.intValue = 0
    }
}
