/*
 * Handles a picked place. If it matches the selected one, tab 0 is chosen. Otherwise the place is
 * moved to the end of the saved places and the list state is reloaded from storage. The chosen tab
 * is then baseIndex plus the place's position among the saved places other than the selection.
 * busyState is cleared first in both cases.
 */
package app.ui2

import app.feed.Place
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.feed.ForecastStrings
import app.feed.NewsStory
import app.feed.WeatherReport
import java.util.ArrayList

/**
 * Moves the picked place to the end of the stored list and scrolls to its
 * position, or to position 0 when it matches the current selection.
 */
class ModeToggleAction(
    val baseIndex: Int,
    val busyState: MutableState<Boolean>,
    val selectedMode: MutableState<Place?>,
    val scrollState: MutableIntState,
    val focusTarget: MutableState<WeatherReport?>,
    val anchorState: MutableState<List<NewsStory>>,
    val modeListState: MutableState<List<Place>>
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val place = p1 as Place
        busyState.value = false
        val value = selectedMode.value
        var i = 0
        // A null selection never matches, so the place is always re-saved in that case.
        if (value != null && ForecastStrings.samePlace(value, place)) {
            selectTab(scrollState, focusTarget, anchorState, 0)
            return Unit
        }
        val others = ArrayList<Place>()
        for (item in ForecastStrings.savedPlaces()) {
            val entry = item as Place
            if (!ForecastStrings.samePlace(entry, place)) {
                others.add(entry)
            }
        }
        // others + place drops every entry that samePlace matches and puts the picked place last,
        // so it appears once.
        ForecastStrings.savePlaces(others + place)
        modeListState.value = ForecastStrings.savedPlaces()
        val destination = ArrayList<Place>()
        for (item in modeListState.value) {
            val entry = item as Place
            if (value != null && ForecastStrings.samePlace(value, entry)) continue
            destination.add(entry)
        }
        // Example: destination [A, B, P] with place P leaves i at 2, giving tab baseIndex + 2. If
        // no entry matches, i is -1 and the tab is baseIndex - 1.
        val size = destination.size
        var index = 0
        while (true) {
            if (index >= size) {
                i = -1
                break
            }
            val entry = destination[index]
            index++
            if (ForecastStrings.samePlace(entry, place)) {
                break
            }
            i++
        }
        selectTab(scrollState, focusTarget, anchorState, baseIndex + i)
        return Unit
    }
}
