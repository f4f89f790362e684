/*
 * Builds one item of the forecast row by working out its selected state, checked state and
 * position for the place at index, then passing them to ForecastItemRenderer. It also passes a
 * remembered ForecastClickHandler and ForecastLoader.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.feed.Channel

/**
 * Content of one item in the forecast row.
 */
@Composable
fun ForecastItemContent(
    index: Int,
    places: List<Channel>,
    itemWidth: Float,
    itemSpacing: Float,
    isCurrentSelected: Boolean,
    selectedIndex: Int,
    selectedIds: Set<String>,
    uiState: WeatherUiState,
    context: Context,
    prefs: SharedPreferences,
    onItemClick: (Int) -> Unit,
    placeIdsState: MutableState<List<String>>,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    resultHolder: Q.b0_2,
) {
    // Throws if index is outside places.
    val place = places[index]
    // An item counts as selected only when it is at selectedIndex and isCurrentSelected is also
    // true.
    val isSelected = index == selectedIndex && isCurrentSelected
    // Position of this place's url in the id list, or -1 if absent. For example, ids [a, b] and
    // url b give 1.
    val counter = placeIdsState.value.indexOf(place.url)
    val isChecked = selectedIds.contains(place.url)
    
    // The keys leave out the state holders and resultHolder, so changing only those keeps the
    // existing handler.
    val clickHandler = remember(place, index, uiState, context, prefs) {
        ForecastClickHandler(uiState, index, place, loadingState, errorState, context, placeIdsState, resultHolder, prefs)
    }
    
    val actions = remember(place, index, uiState, selectedIds, onItemClick, context) {
        ForecastLoader(uiState, index, place, loadingState, errorState, selectedIds, onItemClick, context)
    }
    
    ForecastItemRenderer(
        place,
        itemWidth,
        itemSpacing,
        isSelected,
        counter,
        isChecked,
        clickHandler,
        actions
    )
}
