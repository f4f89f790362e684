package app.ui2

import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.feed.DiscoveredDevice
import app.feed.LanScanner
import app.feed.ProbeContinuation
import app.ui.ScreenLambda2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// "Find cameras" (CameraListScreen.SetPicker): the cameras of the home network.

/**
 * The cameras that answer the ONVIF probe (OnvifDiscovery.probe), then the other hosts of this
 * device's /24 network that LanScanner finds open, as devices without a service address.
 */
@Suppress("UNCHECKED_CAST")
suspend fun loadCatalog(context: Context): List<DiscoveredDevice> = withContext(Dispatchers.IO) {
    val onvif = withContext(Dispatchers.IO, ProbeContinuation(2, null) as suspend CoroutineScope.() -> List<DiscoveredDevice>)
    val hosts = LanScanner.scan().map { it.substringBeforeLast(':') }.filter { host -> onvif.none { it.host == host } }
    onvif + hosts.distinct().map { DiscoveredDevice(it, "", "", "") }
}

/**
 * The search result (ScreenLambda2's found-cameras list): "Looking…" while [catalog] is null,
 * else the cameras found. Those whose address is in [set] are marked; picking another one hands
 * it to [onChange]. [tick] counts the searches.
 */
@Composable
fun CameraScanContent(
    onDone: () -> Unit,
    catalog: MutableState<List<DiscoveredDevice>?>,
    tick: Int,
    set: Set<String>,
    onChange: (DiscoveredDevice) -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDone,
        confirmButton = { TextButton(onClick = onDone, modifier = Modifier.focusHighlight()) { Text("Close") } },
        title = { Text(if (tick > 0) "Find cameras (search ${tick + 1})" else "Find cameras") },
        text = { ScreenLambda2(catalog, onChange, set, 7).invoke(currentComposer, 0) },
    )
}
