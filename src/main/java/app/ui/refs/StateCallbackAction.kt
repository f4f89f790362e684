package app.ui.refs

import androidx.compose.runtime.MutableState
import app.feed.CountryInfo

/**
 * Click on a country of the channel filter list (kind 6): the country's code becomes the selection
 * in [selectedState], and [pendingState] (what was being picked before) is cleared.
 */
class StateCallbackAction(
    private val country: CountryInfo,
    private val selectedState: MutableState<Any?>,
    private val pendingState: MutableState<Any?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        selectedState.value = country.code
        pendingState.value = null
    }
}
