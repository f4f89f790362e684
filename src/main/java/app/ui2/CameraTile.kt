package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.feed.Cam

/**
 * A cam's card in the webcams grid (CameraListScreen.VideoCard), under the name and click type
 * that cameraItemContent calls: [marked] is the favourite star, [onClick] a CameraClick.
 */
@Composable
internal fun CameraTile(camera: Cam, selected: Boolean, marked: Boolean, modifier: Modifier, onClick: () -> Any?) =
    CameraListScreen.VideoCard(camera, selected, marked, modifier) { onClick() }
