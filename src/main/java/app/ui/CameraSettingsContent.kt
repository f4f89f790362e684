package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
 * for a saved camera) and Cancel. The make's stream addresses follow the host, the RTSP port (the
 * form's own state, at the make's port first), name and Wyze model while they change (CUSTOM and
 * ONVIF keep theirs); the channel is the first. [disableOnvif] and [disableRtsp]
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
    val rtspPort = remember { mutableStateOf(cameraBrand.value.port.toString()) }
    LaunchedEffect(cameraBrand.value, cameraHost.value, rtspPort.value, cameraName.value, cameraType.value) {
        CameraListScreen.updateGeneratedUrl(cameraBrand, cameraHost, rtspPort, cameraName, cameraType, mainStream, subStream)
    }
    MainScreenContent2(
        onBack, coroutineScope, onConfirm, draft, showConfirmation, cameraBrand, mainStream, cameraHost, pendingAction,
        cameraUsername, cameraPassword, subStream, cameraName, cameraTcp, cameraType, onReset, null, rtspPort,
        disableOnvif, disableRtsp,
    ).invoke(currentComposer, 0)
}
