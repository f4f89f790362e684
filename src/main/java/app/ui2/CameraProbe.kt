package app.ui2

import app.feed.DropdownEnumOne
import app.feed.DropdownEnumTwo
import app.urls.FeedUrls
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val PROBE_TIMEOUT_MS = 4000

/**
 * Tests a camera on the home network. With [autoDetect] (and no [customOverride]) it first asks
 * the camera's ONVIF service at [onvifPort]/[onvifPath] whether it is there. When the make is known
 * ([typeIsRemote]), the make's stream addresses ([providerId]) are built for the camera and the
 * main one is tried over RTSP with the draft's username and [pass].
 */
suspend fun discoverAndTestRtsp(
    host: String,
    onvifPort: Int,
    onvifPath: String,
    onvifTls: Boolean,
    typeIsRemote: Boolean,
    providerId: String,
    draft: Draft,
    pass: String,
    customOverride: Boolean,
    autoDetect: Boolean,
): ConnectionResult = withContext(Dispatchers.IO) {
    val onvifFound = if (autoDetect && !customOverride) onvifAnswers(host, onvifPort, onvifPath, onvifTls) else false
    val make = DropdownEnumOne.entries.firstOrNull { it.id == providerId }
    if (!typeIsRemote || make == null || make == DropdownEnumOne.CUSTOM) {
        // Nothing to build addresses from: report what the ONVIF check and the RTSP port say.
        val rtsp = rtspAnswers("rtsp://${host.trim()}:554/", draft.username, pass)
        return@withContext when {
            onvifFound -> ConnectionResult(true, "The camera answers ONVIF. Pick its make to get its streams.", null, null)
            rtsp != null -> ConnectionResult(true, "The camera answers RTSP ($rtsp). Type its stream address.", null, null)
            else -> ConnectionResult(false, "No camera answers at $host. Check the IP address and that it is on the same Wi-Fi.", null, null)
        }
    }
    val main = FeedUrls.streamUrl(make, host, make.port, false, draft.name, DropdownEnumTwo.CAM_V3)
    val sub = FeedUrls.streamUrl(make, host, make.port, true, draft.name, DropdownEnumTwo.CAM_V3)
    val status = rtspAnswers(main, draft.username, pass)
    when {
        status == null -> ConnectionResult(false, "The camera doesn't answer on its RTSP port at $host.", null, null)
        status.contains(" 401") -> ConnectionResult(false, "The camera asks for a username and password: check them.", main, sub.takeIf { it != main })
        status.contains(" 200") -> ConnectionResult(true, "Connected.", main, sub.takeIf { it != main })
        else -> ConnectionResult(false, "The camera answered: $status", main, sub.takeIf { it != main })
    }
}

/** The status line of an RTSP OPTIONS request to [url], or null when nothing answers. */
private fun rtspAnswers(url: String, username: String, password: String): String? = runCatching {
    val target = url.substringAfter("://").substringBefore('/')
    val host = target.substringBefore(':')
    val port = target.substringAfter(':', "554").toIntOrNull() ?: 554
    Socket().use { socket ->
        socket.connect(InetSocketAddress(host, port), PROBE_TIMEOUT_MS)
        socket.soTimeout = PROBE_TIMEOUT_MS
        val auth = if (username.isNotEmpty()) {
            val token = android.util.Base64.encodeToString("$username:$password".toByteArray(), android.util.Base64.NO_WRAP)
            "Authorization: Basic $token\r\n"
        } else ""
        socket.getOutputStream().write("OPTIONS $url RTSP/1.0\r\nCSeq: 1\r\n$auth\r\n".toByteArray())
        BufferedReader(InputStreamReader(socket.getInputStream())).readLine()
    }
}.getOrNull()

/** True when an ONVIF device service answers GetSystemDateAndTime (which needs no login). */
private fun onvifAnswers(host: String, port: Int, path: String, tls: Boolean): Boolean = runCatching {
    val scheme = if (tls) "https" else "http"
    val service = path.ifBlank { "/onvif/device_service" }.let { if (it.startsWith("/")) it else "/$it" }
    val connection = URL("$scheme://${host.trim()}:$port$service").openConnection() as HttpURLConnection
    try {
        connection.connectTimeout = PROBE_TIMEOUT_MS
        connection.readTimeout = PROBE_TIMEOUT_MS
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/soap+xml; charset=utf-8")
        connection.outputStream.use {
            it.write(
                ("<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\"><s:Body>" +
                    "<GetSystemDateAndTime xmlns=\"http://www.onvif.org/ver10/device/wsdl\"/></s:Body></s:Envelope>").toByteArray()
            )
        }
        connection.responseCode == 200
    } finally {
        connection.disconnect()
    }
}.getOrDefault(false)
