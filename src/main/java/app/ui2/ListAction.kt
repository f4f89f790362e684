package app.ui2

import androidx.compose.runtime.MutableState
import app.feed.Cam

/**
 * The webcams screen's "Random" button: plays a random cam from [cams] other than [current]
 * (CameraListScreen.playRandomCam), resetting the tag filter and moving the country filter and
 * the selection to that cam.
 */
class ListAction(
    val cams: List<Cam>,
    val current: Cam?,
    val tagFilter: MutableState<String>,
    val countryFilter: MutableState<String?>,
    val selectedCamId: MutableState<String?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        CameraListScreen.playRandomCam(cams, current, tagFilter, countryFilter, selectedCamId)
    }
}
