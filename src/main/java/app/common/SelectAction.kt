package app.common

import app.feed.HomeTab

/**
 * The "show more" of a weather time frame card (TimeframeItem): hands [onSelect] the name of the
 * weather tab that shows the card's subject in full. Kinds 11 (the short term card) and 21 (the
 * hourly chart) both open the hours.
 */
class SelectAction(private val onSelect: (String) -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() {
        onSelect(HomeTab.Hourly.name)
    }
}
