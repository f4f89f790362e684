package app.ui2

import android.content.Context
import android.net.wifi.WifiManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

// "Find cameras" (CameraListScreen.SetPicker): the hosts of the home network that answer on the
// RTSP port.

private const val RTSP_PORT = 554
private const val SCAN_TIMEOUT_MS = 350
private const val SCAN_CONCURRENCY = 48

/**
 * Probes the other addresses of this device's /24 network on the RTSP port and returns those
 * that answer, in address order. Empty when the device has no private IPv4 address.
 */
suspend fun loadCatalog(context: Context): List<String> = withContext(Dispatchers.IO) {
    val localIp = wifiAddress(context) ?: interfaceAddress() ?: return@withContext emptyList()
    val prefix = localIp.substringBeforeLast('.')
    val semaphore = Semaphore(SCAN_CONCURRENCY)
    coroutineScope {
        (1..254).map { "$prefix.$it" }.filter { it != localIp }.map { host ->
            async {
                semaphore.withPermit {
                    runCatching {
                        Socket().use { it.connect(InetSocketAddress(host, RTSP_PORT), SCAN_TIMEOUT_MS) }
                        host
                    }.getOrNull()
                }
            }
        }.awaitAll().filterNotNull()
    }
}

/** The Wi-Fi address, when the device is on Wi-Fi. */
@Suppress("DEPRECATION")
private fun wifiAddress(context: Context): String? = runCatching {
    val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val ip = wifi.connectionInfo?.ipAddress ?: 0
    if (ip == 0) null else "${ip and 0xFF}.${(ip shr 8) and 0xFF}.${(ip shr 16) and 0xFF}.${(ip shr 24) and 0xFF}"
}.getOrNull()

/** The first private IPv4 address of an interface that is up (wired networks). */
private fun interfaceAddress(): String? = runCatching {
    NetworkInterface.getNetworkInterfaces().toList()
        .filter { it.isUp && !it.isLoopback }
        .flatMap { it.inetAddresses.toList() }
        .filterIsInstance<Inet4Address>()
        .mapNotNull { it.hostAddress }
        .firstOrNull { it.startsWith("192.168.") || it.startsWith("10.") || Regex("^172\\.(1[6-9]|2\\d|3[01])\\.").containsMatchIn(it) }
}.getOrNull()

/**
 * The search result: "Looking…" while [catalog] is null, else the hosts found. Hosts already in
 * [set] are marked; picking another one hands it to [onChange]. [tick] counts the searches.
 */
@Composable
fun CameraScanContent(onDone: () -> Unit, catalog: List<String>?, tick: Int, set: Set<String>, onChange: (String) -> Unit) {
    AlertDialog(
        onDismissRequest = onDone,
        confirmButton = { TextButton(onClick = onDone, modifier = Modifier.focusHighlight()) { Text("Close") } },
        title = { Text(if (tick > 0) "Find cameras (search ${tick + 1})" else "Find cameras") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                when {
                    catalog == null -> Text("Looking for cameras on your Wi-Fi\u2026")
                    catalog.isEmpty() -> Text(
                        "No camera answered. Check that the camera is on the same Wi-Fi, or press Add camera and type its IP address.",
                    )
                    else -> LazyColumn(Modifier.heightIn(max = 360.dp)) {
                        items(catalog) { host ->
                            val added = host in set
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .focusHighlight(FocusRowShape)
                                    .clickable(enabled = !added) { onChange(host) }
                                    .padding(vertical = 8.dp, horizontal = 6.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(host, modifier = Modifier.weight(1f))
                                if (added) Text("Added", color = MaterialTheme.colorScheme.secondary)
                            }
                        }
                    }
                }
            }
        },
    )
}
