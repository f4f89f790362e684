package app.places

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.quran.Place
import app.settings.QuranViewModel
import app.settings.appColors
import app.ui2.focusHighlight

/**
 * Cell i of the prayer-place grid (kind 1): the place's city and country. The first cell holds
 * [focus]. OK makes it the prayer place: it is saved, kept from being replaced by the automatic
 * location ("place_fixed") and the prayer pages are worked out again (refreshPages).
 */
class PlaceGridCell(
    val kind: Int,
    val focus: FocusRequester,
    val places: List<Place>,
    val viewModel: QuranViewModel,
) : (Any?, Int, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        (cellContent as ComposableLambda).invoke(this, index, composer, 0)
    }

    fun pick(place: Place) {
        val settings = viewModel.settings
        settings.saveLocation(place)
        settings.prefs.edit().putBoolean("place_fixed", true).apply()
        viewModel.refreshPages()
    }
}

private val cellShape = RoundedCornerShape(10.dp)

private val cellContent: @Composable (PlaceGridCell, Int) -> Unit = { cell, index ->
    val place = cell.places[index]
    val palette = appColors()
    Column(
        Modifier
            .fillMaxWidth()
            .then(if (index == 0) Modifier.focusRequester(cell.focus) else Modifier)
            .focusHighlight(cellShape)
            .background(palette.card, cellShape)
            .clickable { cell.pick(place) }
            .padding(10.dp),
    ) {
        Text(place.city, color = palette.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        Text(place.country, color = palette.muted, fontSize = 12.sp)
    }
}
