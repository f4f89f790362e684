package app.components

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.feed.Cam
import app.feed.Channel
import app.ui2.ScreenColors
import app.ui2.cameraItemContent

/**
 * The grid of cams on the webcams screen, one item per cam keyed by its id, each drawn by the
 * first commit's item body (cameraItemContent): a click on another cam selects it (and puts it
 * first among the recent ones); a click on the selected cam opens its channel with [onOpen]
 * (CameraClick); a focused cam is the focus key to return to. Each card's focus requester is kept
 * in [focusRequesters] under "cam:" + the cam id. The cards take the theme's colours, not [colors].
 */
class CamGridContent(
    val cams: List<Cam>,
    val colors: ScreenColors,
    val selected: Cam?,
    val onOpen: (Channel) -> Unit,
    val favoriteIds: MutableState<Set<String>>,
    val focusRequesters: MutableMap<String, FocusRequester>,
    val selectedCamId: MutableState<String?>,
) : (LazyGridScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyGridScope) {
        // cameraItemContent names its callback (Cam) -> Unit; its CameraClick hands it the cam's channel.
        scope.items(
            cams.size,
            key = { index -> cams[index].id },
            itemContent = cameraItemContent(cams, selected, onOpen as (Cam) -> Unit, favoriteIds, focusRequesters, selectedCamId),
        )
    }
}
