package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.feed.Camera
import app.feed.DropdownEnumOne
import app.feed.DropdownEnumTwo
import app.ui2.CameraListScreen
import app.ui2.Draft
import app.ui2.MainScreenContent2
import kotlinx.coroutines.CoroutineScope

/**
 * The form of one camera (CameraListScreen.SettingsScreen): the dialog of MainScreenContent2 with
 * CameraSetupContent's fields, Save (checked by CameraAddCheckAction), Remove ([onReset], offered
 * for a saved camera) and Cancel. The make's stream addresses follow the host, channel, name and
 * Wyze model while they change (CUSTOM and ONVIF keep theirs). [disableOnvif] and [disableRtsp]
 * are the open flags of the make and the Wyze model menus, [showConfirmation] is set while the
 * camera is being looked for, [pendingAction] is the status or error line.
 */
@Composable
fun SettingsContent(
    draft: Draft,
    coroutineScope: CoroutineScope,
    cameraName: MutableState<String>,
    cameraBrand: MutableState<DropdownEnumOne>,
    cameraHost: MutableState<String>,
    channelNumber: MutableState<String>,
    mainStream: MutableState<String>,
    subStream: MutableState<String>,
    cameraUsername: MutableState<String>,
    cameraPassword: MutableState<String>,
    cameraTcp: MutableState<Boolean>,
    cameraType: MutableState<DropdownEnumTwo>,
    disableOnvif: MutableState<Boolean>,
    disableRtsp: MutableState<Boolean>,
    showConfirmation: MutableState<Boolean>,
    pendingAction: MutableState<String?>,
    onConfirm: (Camera) -> Unit,
    onReset: (() -> Unit)?,
    onMessage: ((Int) -> Unit)?,
    onBack: () -> Unit,
) {
    LaunchedEffect(cameraBrand.value, cameraHost.value, channelNumber.value, cameraName.value, cameraType.value) {
        CameraListScreen.updateGeneratedUrl(cameraBrand, cameraHost, channelNumber, cameraName, cameraType, mainStream, subStream)
    }
    MainScreenContent2(
        onBack, coroutineScope, onConfirm, draft, showConfirmation, cameraBrand, mainStream, cameraHost, pendingAction,
        cameraUsername, cameraPassword, subStream, cameraName, cameraTcp, cameraType, onReset, null, channelNumber,
        disableOnvif, disableRtsp,
    ).invoke(currentComposer, 0)
}
