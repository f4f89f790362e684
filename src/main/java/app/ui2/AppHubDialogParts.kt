package app.ui2

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.livetv.DialogActions
import app.update.UpdateChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The parts of the AppHub dialog (CameraListScreen.UpdateDialog). launchIntent holds AppHub's
// launch intent while it is installed; progress holds the download's fraction while it runs.

/** The label of the buttons that install AppHub (DialogButtons 2). */
val installButtonLabel: @Composable RowScope.() -> Unit = { DialogButtons(2).invoke(this, currentComposer, 0) }

@Composable
fun UpdateDialogTitle() {
    Text("AppHub")
}

@Composable
fun UpdateDismissButton(onDismiss: () -> Unit) {
    TextButton(onClick = onDismiss, modifier = Modifier.focusHighlight()) { Text("Later") }
}

/** Opens AppHub when it is installed; otherwise downloads and installs it (AppHubDownloader). */
@Composable
fun UpdateConfirmButton(
    context: Context,
    onDismiss: () -> Unit,
    scope: CoroutineScope,
    launchIntent: MutableState<Intent?>,
    progress: MutableState<Float?>,
) {
    val intent = launchIntent.value
    if (intent != null) {
        TextButton(
            onClick = { DialogActions(onDismiss, context, intent, 10).invoke() },
            modifier = Modifier.focusHighlight(),
        ) { Text("Open AppHub") }
    } else {
        // A running download keeps the button disabled until it ends.
        TextButton(
            onClick = {
                @Suppress("UNCHECKED_CAST")
                with(AppHubDownloader(UpdateChecker(context), progress as MutableState<Any?>, context)) { scope.launch { download() } }
            },
            enabled = progress.value == null,
            modifier = Modifier.focusHighlight(),
            content = installButtonLabel,
        )
    }
}
