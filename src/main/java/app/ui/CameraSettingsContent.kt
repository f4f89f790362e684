package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Camera
import app.feed.DropdownEnumOne
import app.feed.DropdownEnumTwo
import app.feed.OnvifScheme
import app.ui2.CameraListScreen
import app.ui2.Draft
import app.ui2.MAX_CAMERAS
import app.ui2.focusHighlight
import kotlinx.coroutines.CoroutineScope

/**
 * The form of one camera (CameraListScreen.SettingsScreen): name, make, address, login and
 * stream addresses, a connection test, and Save. The make's stream addresses are filled in from
 * the host and channel; CUSTOM takes typed addresses. [disableOnvif] and [disableRtsp] are the
 * open flags of the make and the Wyze model menus, [showConfirmation] the delete question and
 * [pendingAction] the result line of the last test. [onReset] (delete) and [onMessage] (move to
 * a place in the list) are offered only when given.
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
    val testing = remember { mutableStateOf(false) }
    val onvifPort = remember { mutableStateOf("80") }
    val onvifPath = remember { mutableStateOf("/onvif/device_service") }
    val onvifScheme = remember { mutableStateOf(OnvifScheme.HTTP) }
    val overrideUrls = remember { mutableStateOf(false) }

    // The make's addresses follow the host, channel and Wyze model while they change.
    LaunchedEffect(cameraBrand.value, cameraHost.value, channelNumber.value, cameraType.value) {
        if (!overrideUrls.value) {
            CameraListScreen.updateGeneratedUrl(cameraBrand, cameraHost, channelNumber, cameraName, cameraType, mainStream, subStream)
        }
    }

    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()).heightIn(max = 560.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onBack, modifier = Modifier.focusHighlight()) { Text("\u2190 Back") }
            Text(if (draft.name.isEmpty()) "Add camera" else draft.name, fontWeight = FontWeight.Bold, fontSize = 20.sp)
        }
        OutlinedTextField(
            value = cameraName.value,
            onValueChange = { cameraName.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Camera name") },
            singleLine = true,
        )
        Box {
            Button(onClick = { disableOnvif.value = true }, modifier = Modifier.fillMaxWidth().focusHighlight()) {
                Text(cameraBrand.value.toString())
            }
            DropdownMenu(expanded = disableOnvif.value, onDismissRequest = { disableOnvif.value = false }) {
                DropdownEnumOne.entries.forEach { brand ->
                    DropdownMenuItem(
                        text = { Text(brand.toString()) },
                        onClick = {
                            cameraBrand.value = brand
                            disableOnvif.value = false
                        },
                    )
                }
            }
        }
        if (cameraBrand.value == DropdownEnumOne.WYZE) {
            Box {
                Button(onClick = { disableRtsp.value = true }, modifier = Modifier.fillMaxWidth().focusHighlight()) {
                    Text(cameraType.value.toString())
                }
                DropdownMenu(expanded = disableRtsp.value, onDismissRequest = { disableRtsp.value = false }) {
                    DropdownEnumTwo.entries.forEach { model ->
                        DropdownMenuItem(
                            text = { Text(model.toString()) },
                            onClick = {
                                cameraType.value = model
                                disableRtsp.value = false
                            },
                        )
                    }
                }
            }
            Text(cameraType.value.mode.description, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
        }
        if (cameraBrand.value != DropdownEnumOne.CUSTOM) {
            OutlinedTextField(
                value = cameraHost.value,
                onValueChange = { cameraHost.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Camera IP address") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                singleLine = true,
            )
            OutlinedTextField(
                value = channelNumber.value,
                onValueChange = { value -> channelNumber.value = value.filter { it.isDigit() } },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Channel (recorders with several cameras)") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
        }
        OutlinedTextField(
            value = cameraUsername.value,
            onValueChange = { cameraUsername.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Username") },
            singleLine = true,
        )
        OutlinedTextField(
            value = cameraPassword.value,
            onValueChange = { cameraPassword.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Password") },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
        )
        // Typed addresses stop the make's addresses from replacing them.
        OutlinedTextField(
            value = mainStream.value,
            onValueChange = {
                mainStream.value = it
                overrideUrls.value = true
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Main stream address (rtsp://\u2026)") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
            singleLine = true,
        )
        OutlinedTextField(
            value = subStream.value,
            onValueChange = {
                subStream.value = it
                overrideUrls.value = true
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Sub stream address (optional)") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
            singleLine = true,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Switch(checked = cameraTcp.value, onCheckedChange = { cameraTcp.value = it })
            Text("Stream over TCP (steadier on busy Wi-Fi)", modifier = Modifier.weight(1f))
        }
        pendingAction.value?.let { Text(it, color = MaterialTheme.colorScheme.secondary) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(
                onClick = {
                    CameraListScreen.testConnection(
                        coroutineScope, cameraHost, pendingAction, testing,
                        { result ->
                            pendingAction.value = result.message
                            // Addresses the test found replace the ones shown, unless typed.
                            if (!overrideUrls.value) {
                                result.mainUrl?.let { mainStream.value = it }
                                result.subUrl?.let { subStream.value = it }
                            }
                        },
                        onvifPort, onvifPath, onvifScheme, cameraBrand, draft, cameraPassword, overrideUrls,
                        cameraBrand.value == DropdownEnumOne.ONVIF,
                    )
                },
                enabled = !testing.value,
                modifier = Modifier.focusHighlight(),
            ) { Text(if (testing.value) "Testing\u2026" else "Test connection") }
            Button(
                onClick = {
                    onConfirm(CameraListScreen.buildCameraConfig(draft, cameraName, mainStream, subStream, cameraUsername, cameraPassword, cameraTcp))
                },
                enabled = mainStream.value.isNotBlank(),
                modifier = Modifier.focusHighlight(),
            ) { Text("Save") }
            if (onReset != null) {
                OutlinedButton(onClick = { showConfirmation.value = true }, modifier = Modifier.focusHighlight()) { Text("Delete") }
            }
        }
        if (onMessage != null) {
            Text("Place in the list", fontWeight = FontWeight.SemiBold)
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                for (place in 1..MAX_CAMERAS) {
                    OutlinedButton(onClick = { onMessage(place - 1) }, modifier = Modifier.focusHighlight()) { Text("$place") }
                }
            }
        }
    }

    if (showConfirmation.value && onReset != null) {
        AlertDialog(
            onDismissRequest = { showConfirmation.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showConfirmation.value = false
                    onReset()
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { showConfirmation.value = false }) { Text("Cancel") } },
            title = { Text("Delete this camera?") },
        )
    }
}
