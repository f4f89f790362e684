package app.ui2

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.update.UpdateChecker
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The parts of the AppHub dialog (CameraListScreen.UpdateDialog). launchIntent holds AppHub's
// launch intent while it is installed; status holds the download line or the reason it failed.

private const val APPHUB_APK_URL = "https://downloads.example/live-tv-app/releases/download/app-bazaar/AppBazaar.apk"

@Composable
fun UpdateDialogTitle() {
    Text("AppHub")
}

@Composable
fun UpdateDismissButton(onDismiss: () -> Unit) {
    TextButton(onClick = onDismiss, modifier = Modifier.focusHighlight()) { Text("Later") }
}

/** Opens AppHub when it is installed; otherwise downloads and installs it. */
@Composable
fun UpdateConfirmButton(
    context: Context,
    onDismiss: () -> Unit,
    scope: CoroutineScope,
    launchIntent: MutableState<Intent?>,
    status: MutableState<String?>,
) {
    val intent = launchIntent.value
    if (intent != null) {
        TextButton(
            onClick = {
                context.startActivity(intent)
                onDismiss()
            },
            modifier = Modifier.focusHighlight(),
        ) { Text("Open AppHub") }
    } else {
        // A running download keeps the button disabled until it ends.
        val downloading = status.value?.startsWith("Downloading") == true
        TextButton(
            onClick = { scope.launch { installAppHub(context, status) } },
            enabled = !downloading,
            modifier = Modifier.focusHighlight(),
        ) { Text("Install AppHub") }
    }
}

/** Downloads the AppHub APK into the cache, then hands it to the system installer. */
private suspend fun installAppHub(context: Context, status: MutableState<String?>) {
    val checker = UpdateChecker(context)
    status.value = "Downloading AppHub\u2026 0%"
    runCatching {
        val apk = withContext(Dispatchers.IO) {
            val directory = File(context.cacheDir, "updates").also { it.mkdirs() }
            val file = File(directory, "AppBazaar.apk")
            val connection = UpdateChecker.openRedirectingConnection(APPHUB_APK_URL)
            try {
                val total = connection.contentLengthLong
                connection.inputStream.use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(65536)
                        var done = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            // Without a known length no percentage is shown.
                            if (total > 0) status.value = "Downloading AppHub\u2026 ${(done * 100 / total).toInt()}%"
                        }
                    }
                }
            } finally {
                connection.disconnect()
            }
            file
        }
        if (checker.ensureInstallPermission()) checker.installApk(apk)
    }.onSuccess {
        status.value = null
    }.onFailure {
        status.value = "Couldn't download AppHub: ${it.message}"
    }
}

/** What AppHub is and how to get it, with the download line while it runs. */
@Composable
fun InstallPromoContent(launchIntent: MutableState<Intent?>, status: MutableState<String?>) {
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (launchIntent.value != null) {
            Text("Open the AppHub app to install and update all our free apps.")
        } else {
            Text("Get the AppHub app to install and update all our free apps on this device.")
            status.value?.let { Text(it) }
            Text(
                "Or visit apps.example",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}
