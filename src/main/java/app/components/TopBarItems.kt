package app.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import app.feed.Cam
import app.feed.DestinationCatalog
import app.ui2.CameraListScreen
import app.ui2.ChannelSection
import app.ui2.RecentIds
import app.ui2.ScreenColors

/**
 * The rail of the webcams screen: a Back entry ([onBack]), then the cam filters: all cams, the
 * recently watched ones, the favorites, and each category that at least one of [cams] has. The
 * chosen filter goes to [tagFilter] and is remembered in RecentIds.filter. Each entry's focus
 * requester is kept in [focusRequesters] under its filter id ("back" for Back).
 */
class TopBarItems(
    val onBack: () -> Unit,
    val focusRequesters: MutableMap<String, FocusRequester>,
    val colors: ScreenColors,
    val cams: List<Cam>,
    val selected: Cam?,
    val tagFilter: MutableState<String>,
    val countryFilter: MutableState<String?>,
    val selectedCamId: MutableState<String?>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item(key = "back") {
            // Below the sheet's round close button, which stands over the rail's top.
            ChannelSection.SectionChip(
                "\u2190 Back", false, Modifier.padding(top = 80.dp).focusRequester(CameraListScreen.getOrCreateState("back", focusRequesters)),
                onClick = onBack,
            )
        }
        val filters = listOf("all" to "All cams", "recent" to "Recently watched", "favorites" to "Favorites") +
            DestinationCatalog.categories.filter { (id, _) -> cams.any { (it.categories as List<*>).contains(id) } }
        scope.items(filters.size, key = { index -> filters[index].first }) { index ->
            val (id, label) = filters[index]
            ChannelSection.SectionChip(
                label, tagFilter.value == id, Modifier.focusRequester(CameraListScreen.getOrCreateState(id, focusRequesters)),
                onClick = {
                    tagFilter.value = id
                    RecentIds.filter = id
                },
            )
        }
    }
}
