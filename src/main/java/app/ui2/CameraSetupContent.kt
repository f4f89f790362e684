/*
 * Renders a scrollable camera-setup form whose every input reads and writes a caller-owned
 * MutableState, so the values survive recomposition and the caller can read them when saving. The
 * selected vendor, and for Wyze the stream option's mode, decide which host, port, ONVIF and RTSP
 * fields appear. The ONVIF button passes the state holders themselves to startOnvifDiscovery, so
 * discovery works on the same holders this form shows. The save buttons only report a Boolean
 * through onRetry, and a non-null errorState appears as a red line near the bottom.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Camera
import app.feed.DropdownEnumOne
import app.feed.DropdownEnumTwo
import app.feed.WyzeMode
import kotlinx.coroutines.CoroutineScope

// TV-styled on-screen camera-setup form.

@Composable
internal fun CameraSetupContent(
    viewModel: CoroutineScope,
    onConfirm: (Camera) -> Unit,
    callbacks: Draft,
    onRetry: ((Boolean) -> Unit)?,
    nameState: MutableState<String>,
    vendorState: MutableState<DropdownEnumOne>,
    hostState: MutableState<String>,
    portState: MutableState<String>,
    streamState: MutableState<DropdownEnumTwo>,
    rtspUrlState: MutableState<String>,
    rtspPathState: MutableState<String>,
    vendorMenuExpandedState: MutableState<Boolean>,
    usernameState: MutableState<String>,
    streamMenuExpandedState: MutableState<Boolean>,
    passwordState: MutableState<String>,
    autoDiscoveryState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    rtspTcpState: MutableState<Boolean>,
) {
    // The height cap of 520dp plus verticalScroll keeps the form bounded; fields that no longer
    // fit, such as the save row when every optional field is visible, are reached by scrolling.
    Column(
        modifier = Modifier.heightIn(max = 520.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Always shown, whatever the vendor.
        OutlinedTextField(
            value = nameState.value,
            onValueChange = { nameState.value = it },
            modifier = Modifier.fillMaxWidth().focusHighlight(),
            label = { Text("Camera name") },
            singleLine = true,
        )
        // Vendor picker.
        Box {
            // The button label is the current vendor's toString; clicking only opens the menu, and
            // the choice is made in the menu items.
            Button(
                onClick = { vendorMenuExpandedState.value = true },
                modifier = Modifier.fillMaxWidth().focusHighlight(),
            ) { Text(vendorState.value.toString()) }
            // Dismissing closes the menu without touching vendorState, so the previous vendor
            // stays selected.
            DropdownMenu(
                expanded = vendorMenuExpandedState.value,
                onDismissRequest = { vendorMenuExpandedState.value = false },
            ) {
                // Picking a vendor sets only vendorState and closes the menu; text already typed
                // into fields that then hide stays in their states.
                DropdownEnumOne.entries.forEach { vendor ->
                    DropdownMenuItem(
                        text = { Text(vendor.toString()) },
                        onClick = {
                            vendorState.value = vendor
                            vendorMenuExpandedState.value = false
                        },
                    )
                }
            }
        }
        // Wyze picks its stream mode from a second dropdown.
        if (vendorState.value == DropdownEnumOne.WYZE) {
            // Rendered only while the vendor is WYZE; streamState keeps its value when another
            // vendor is chosen.
            Box {
                Button(
                    onClick = { streamMenuExpandedState.value = true },
                    modifier = Modifier.fillMaxWidth().focusHighlight(),
                ) { Text(streamState.value.toString()) }
                // Follows the same open, pick and close pattern as the vendor menu, driven by
                // streamMenuExpandedState.
                DropdownMenu(
                    expanded = streamMenuExpandedState.value,
                    onDismissRequest = { streamMenuExpandedState.value = false },
                ) {
                    // Each option carries a WyzeMode, and that mode drives the description line
                    // and the host-field rules below.
                    DropdownEnumTwo.entries.forEach { option ->
                        DropdownMenuItem(
                            text = { Text(option.toString()) },
                            onClick = {
                                streamState.value = option
                                streamMenuExpandedState.value = false
                            },
                        )
                    }
                }
            }
            // Shows the description of the selected option's WyzeMode, so the text changes as soon
            // as another option is picked.
            Text(
                streamState.value.mode.description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp,
            )
        }
        // Wyze bridge modes relabel the host field.
        val wyzeIsBridge = vendorState.value == DropdownEnumOne.WYZE &&
            listOf(WyzeMode.BRIDGE, WyzeMode.BRIDGE_WEBRTC).contains(streamState.value.mode)
        // The host field is hidden for CUSTOM, and for WYZE while its mode is NOT_YET; for
        // example, HIKVISION shows it as "Camera host", and WYZE in BRIDGE mode shows it as
        // "Bridge host".
        if (vendorState.value != DropdownEnumOne.CUSTOM &&
            (vendorState.value != DropdownEnumOne.WYZE || streamState.value.mode != WyzeMode.NOT_YET)
        ) {
            OutlinedTextField(
                value = hostState.value,
                onValueChange = { hostState.value = it },
                modifier = Modifier.fillMaxWidth().focusHighlight(),
                label = { Text(if (wyzeIsBridge) "Bridge host" else "Camera host") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                singleLine = true,
            )
        }
        // Vendor gates the port field.
        val portVendors = setOf(
            DropdownEnumOne.HIKVISION,
            DropdownEnumOne.DAHUA,
            DropdownEnumOne.REOLINK,
            DropdownEnumOne.UNIVIEW,
            DropdownEnumOne.EZVIZ,
        )
        // Only the five vendors in portVendors get a port field; ONVIF, CUSTOM and WYZE do not,
        // and portState keeps its text as typed.
        if (vendorState.value in portVendors) {
            OutlinedTextField(
                value = portState.value,
                onValueChange = { portState.value = it },
                modifier = Modifier.fillMaxWidth().focusHighlight(),
                label = { Text("RTSP port") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
        }
        // Username and password are shown for every vendor.
        OutlinedTextField(
            value = usernameState.value,
            onValueChange = { usernameState.value = it },
            modifier = Modifier.fillMaxWidth().focusHighlight(),
            label = { Text("Username") },
            singleLine = true,
        )
        // PasswordVisualTransformation masks only what is drawn; passwordState holds the plain
        // text.
        OutlinedTextField(
            value = passwordState.value,
            onValueChange = { passwordState.value = it },
            modifier = Modifier.fillMaxWidth().focusHighlight(),
            label = { Text("Password") },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
        )
        // The discovery button appears only for the ONVIF vendor.
        if (vendorState.value == DropdownEnumOne.ONVIF) {
            // The button is disabled while autoDiscoveryState is true, so a second search cannot
            // be started from it during a running one, and its label switches to "Searching…".
            Button(
                onClick = {
                    startOnvifDiscovery(
                        viewModel,
                        hostState,
                        errorState,
                        autoDiscoveryState,
                        onConfirm,
                        usernameState,
                        passwordState,
                        rtspUrlState,
                        rtspPathState,
                        callbacks,
                        nameState,
                        rtspTcpState,
                    )
                },
                modifier = Modifier.fillMaxWidth().focusHighlight(),
                enabled = !autoDiscoveryState.value,
            ) { Text(if (autoDiscoveryState.value) "Searching…" else "Find stream via ONVIF") }
        }
        // Custom vendor, or a URL already filled in: show the RTSP URL fields.
        if (vendorState.value == DropdownEnumOne.CUSTOM || rtspUrlState.value.isNotEmpty()) {
            // Shown for CUSTOM, or for any vendor once rtspUrlState holds text; for a non-custom
            // vendor, erasing the URL completely hides both RTSP fields on the next recomposition.
            OutlinedTextField(
                value = rtspUrlState.value,
                onValueChange = { rtspUrlState.value = it },
                modifier = Modifier.fillMaxWidth().focusHighlight(),
                label = { Text("RTSP URL") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                singleLine = true,
            )
            // Appears and disappears together with the URL field under the same condition.
            OutlinedTextField(
                value = rtspPathState.value,
                onValueChange = { rtspPathState.value = it },
                modifier = Modifier.fillMaxWidth().focusHighlight(),
                label = { Text("RTSP path") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                singleLine = true,
            )
        }
        // The TCP toggle is shown for every vendor.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the label take the spare width, pushing the checkbox to the row's
            // end.
            Text("Steadier over Wi-Fi (RTSP over TCP)", modifier = Modifier.weight(1f))
            Checkbox(
                checked = rtspTcpState.value,
                onCheckedChange = { rtspTcpState.value = it },
                modifier = Modifier.focusHighlight(),
            )
        }
        // Without onRetry the form renders no save buttons at all.
        if (onRetry != null) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Passes true for saving and then watching.
                Button(
                    onClick = { onRetry(true) },
                    modifier = Modifier.focusHighlight(),
                ) { Text("Save & watch") }
                // Passes false for saving without watching.
                Button(
                    onClick = { onRetry(false) },
                    modifier = Modifier.focusHighlight(),
                ) { Text("Save") }
            }
        }
        // Status / error line, scrolled into view as it shows.
        errorState.value?.let { message ->
            Text(message, Modifier.inViewWhenSet(message), color = MaterialTheme.colorScheme.error, fontSize = 14.sp)
        }
        // Privacy notice.
        Text(
            "Saved only on this TV. Lumen TV talks straight to the camera on your home network.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp,
        )
    }
}
