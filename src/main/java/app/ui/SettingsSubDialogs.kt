package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui2.focusHighlight
import app.ui2.focusWhenReady

// Sub-dialogs of the settings dialog (CameraListScreen.SettingsDialog). Each has a plain adapter
// with an explicit composer for that decompiled caller.

/** Sleep timer: turns the app off after the picked number of minutes (AppState.snoozeMinutes). */
@Composable
fun SleepTimerDialog(onDismiss: () -> Unit) {
    val until by AppState.snoozeUntilFlow.collectAsState()
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Close") } },
        title = { Text("\uD83D\uDCA4 Sleep timer") },
        text = {
            // The choices are ProfilePickerContent's (case 2): whole minutes left, rounded up so a
            // timer about to end still shows 1; each choice starts the timer and closes.
            val end = until
            val left = end?.let { ((it - System.currentTimeMillis() + 59_999L) / 60_000L).coerceAtLeast(0L).toInt() }
            val endsAt = remember { mutableStateOf<Long?>(null) }
            endsAt.value = end
            val focus = remember { FocusRequester() }
            ProfilePickerContent(left, focus, onDismiss, endsAt, 2)()
        },
    )
}

private val sleepTimerDialogContent: @Composable (() -> Unit) -> Unit = { onDismiss -> SleepTimerDialog(onDismiss) }

@JvmName("SleepTimerDialogWithComposer")
fun SleepTimerDialog(onDismiss: () -> Unit, composer: Composer, changed: Int) {
    (sleepTimerDialogContent as ComposableLambda).invoke(onDismiss, composer, 0)
}

/** What the remote's buttons do. */
@Composable
fun KeyBindingsDialog(onDismiss: () -> Unit) {
    val bindings = listOf(
        "Arrows" to "Move around the screen",
        "OK" to "Pick; on a full-screen channel, show the channel bar",
        "Hold OK" to "More choices for a channel or a tile",
        "Back" to "One step back; leaves full screen",
        "Up / Down, Channel + / \u2212" to "Change the channel in full screen",
        "0 \u2013 9" to "Type a channel number",
        "Last / Recall" to "The channel you watched before",
        "CC" to "Closed captions on or off",
        "Microphone" to "Voice search",
    )
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss, modifier = Modifier.focusHighlight()) { Text("Close") } },
        title = { Text("Remote buttons") },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                for ((key, action) in bindings) {
                    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
                        Text(key, fontWeight = FontWeight.Bold, modifier = Modifier.weight(0.4f))
                        Text(action, modifier = Modifier.weight(0.6f))
                    }
                }
            }
        },
    )
}

private val keyBindingsDialogContent: @Composable (() -> Unit) -> Unit = { onDismiss -> KeyBindingsDialog(onDismiss) }

@JvmName("KeyBindingsDialogWithComposer")
fun KeyBindingsDialog(onDismiss: () -> Unit, composer: Composer, changed: Int) {
    (keyBindingsDialogContent as ComposableLambda).invoke(onDismiss, composer, 0)
}

/**
 * Picks the screensaver face. The picker's body is the first commit's (SettingsContentLambda case 1):
 * a row keeps its face at once (DispatchTask kind 2); OK hands the face on to onPick, Close goes
 * back without it.
 */
@Composable
fun StartupLogoDialog(onClose: () -> Unit, onPick: (ClockFace) -> Unit) {
    val current by AppState.screensaverFaceFlow.collectAsState()
    val picked = remember(current) { mutableStateOf<Any?>(current) }
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = { TextButton(onClick = { onPick(current) }, modifier = Modifier.focusHighlight()) { Text("OK") } },
        dismissButton = { TextButton(onClick = onClose, modifier = Modifier.focusHighlight()) { Text("Close") } },
        title = { Text("Screensaver") },
        text = { SettingsContentLambda(picked, 1).invoke(currentComposer, 0) },
    )
}

private val startupLogoDialogContent: @Composable (() -> Unit, (ClockFace) -> Unit) -> Unit =
    { onClose, onPick -> StartupLogoDialog(onClose, onPick) }

/** Argument order of the decompiled caller: (changed, composer, onClose, onPick). */
fun StartupLogoDialog(changed: Int, composer: Composer, onClose: () -> Unit, onPick: (ClockFace) -> Unit) {
    (startupLogoDialogContent as ComposableLambda).invoke(onClose, onPick, composer, 0)
}

/**
 * The family profiles (ProfilePickerContent case 0): OK on one makes it the one watching, Delete
 * removes another one, and "New profile" asks for a name, adds the profile with a face of its own
 * (ActionDispatcher kind 0) and hands the name to onAdded.
 */
@Composable
fun SwitchDialog(onClose: () -> Unit, onAdded: (String) -> Unit) {
    val profiles = Profiles.profiles.collectAsState()
    val current = Profiles.currentId.collectAsState()
    val adding = remember { mutableStateOf(false) }
    val name = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = { TextButton(onClick = onClose, modifier = Modifier.focusHighlight(), content = ProfileDoneLabel) },
        title = { Text("\uD83D\uDC6A Family profiles") },
        text = {
            if (!adding.value) {
                ProfilePickerContent(profiles, { profile: Profile -> Profiles.switchTo(profile) }, current, adding, 0)()
            } else {
                val focus = remember { FocusRequester() }
                Column {
                    OutlinedTextField(
                        value = name.value,
                        onValueChange = { name.value = it },
                        label = { Text("Name") },
                        singleLine = true,
                        modifier = Modifier.focusRequester(focus).focusHighlight(),
                    )
                    Row {
                        TextButton(onClick = { adding.value = false }, modifier = Modifier.focusHighlight(), content = ProfileCancelLabel)
                        TextButton(
                            onClick = {
                                ActionDispatcher(0, name.value.trim(), adding).invoke()
                                onAdded(name.value.trim())
                                name.value = ""
                            },
                            enabled = name.value.isNotBlank(),
                            modifier = Modifier.focusHighlight(),
                        ) { Text("Add") }
                    }
                }
                LaunchedEffect(Unit) { focusWhenReady(focus) }
            }
        },
    )
}

private val switchDialogContent: @Composable (() -> Unit, (String) -> Unit) -> Unit =
    { onClose, onAdded -> SwitchDialog(onClose, onAdded) }

/** Argument order of the decompiled caller: (changed, composer, onClose, onAdded). */
fun SwitchDialog(changed: Int, composer: Composer, onClose: () -> Unit, onAdded: (String) -> Unit) {
    (switchDialogContent as ComposableLambda).invoke(onClose, onAdded, composer, 0)
}
