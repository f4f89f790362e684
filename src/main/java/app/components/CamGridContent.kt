package app.components

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.feed.Cam
import app.feed.Channel
import app.ui2.CameraListScreen
import app.ui2.ValidateBrandAction
import app.ui2.ScreenColors

/**
 * The grid of cams on the webcams screen. A click on another cam selects it (and puts it first
 * among the recent ones); a click on the selected cam opens its channel with [onOpen]
 * (ValidateBrandAction). Each card's focus requester is kept in [focusRequesters] under "cam:" +
 * the cam id.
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
        scope.items(cams.size, key = { index -> cams[index].id }) { index ->
            val cam = cams[index]
            CameraListScreen.VideoCard(
                cam = cam,
                isSelected = cam == selected,
                isFavorite = cam.id in favoriteIds.value,
                modifier = Modifier.focusRequester(CameraListScreen.getOrCreateState("cam:" + cam.id, focusRequesters)),
                onClick = ValidateBrandAction(cam, selected, onOpen, selectedCamId) as () -> Unit,
            )
        }
    }
}
