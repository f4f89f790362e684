package app.feed

import android.content.Context
import app.account.AccountSession
import app.account.FirestoreClient
import app.update.UpdateChecker
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.net.URLDecoder
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reports about channels and the app's library that go to the team, the owner's test mode, and
 * the search for ONVIF cameras on the home network.
 */
object OnvifDiscovery {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The WS-Discovery multicast group and port that ONVIF cameras listen on. */
    private const val DISCOVERY_GROUP = "239.255.255.250"
    private const val DISCOVERY_PORT = 3702

    /** How long answers are collected after the probe. */
    private const val DISCOVERY_WAIT_MS = 3000L

    /**
     * Sends one WS-Discovery probe for network video transmitters and collects the answers, one
     * camera per host: its service address (XAddrs) and the name and hardware of its scopes.
     * The setting "onvif.discovery.address" (a system property) sends the probe elsewhere than
     * the multicast group. Blocks for [DISCOVERY_WAIT_MS].
     */
    @JvmStatic
    fun probe(): List<DiscoveredDevice> {
        val target = InetAddress.getByName(System.getProperty("onvif.discovery.address", DISCOVERY_GROUP))
        val probe = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><e:Envelope xmlns:e=\"http://www.w3.org/2003/05/soap-envelope\"" +
            " xmlns:w=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\" xmlns:d=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\"" +
            " xmlns:dn=\"http://www.onvif.org/ver10/network/wsdl\"><e:Header><w:MessageID>uuid:" + UUID.randomUUID() +
            "</w:MessageID><w:To>urn:schemas-xmlsoap-org:ws:2005:04:discovery</w:To>" +
            "<w:Action>http://schemas.xmlsoap.org/ws/2005/04/discovery/Probe</w:Action></e:Header>" +
            "<e:Body><d:Probe><d:Types>dn:NetworkVideoTransmitter</d:Types></d:Probe></e:Body></e:Envelope>").toByteArray()
        val found = LinkedHashMap<String, DiscoveredDevice>()
        DatagramSocket().use { socket ->
            socket.soTimeout = 250
            socket.send(DatagramPacket(probe, probe.size, target, DISCOVERY_PORT))
            val end = System.currentTimeMillis() + DISCOVERY_WAIT_MS
            val buffer = ByteArray(65535)
            while (System.currentTimeMillis() < end) {
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    socket.receive(packet)
                } catch (e: SocketTimeoutException) {
                    continue
                }
                val reply = String(packet.data, 0, packet.length, Charsets.UTF_8)
                val address = element(reply, "XAddrs").split(' ').firstOrNull { it.isNotBlank() } ?: continue
                val scopes = element(reply, "Scopes").split(' ')
                fun scope(kind: String) = scopes.firstOrNull { it.contains("onvif.org/$kind/") }
                    ?.substringAfter("onvif.org/$kind/")?.let { URLDecoder.decode(it, "UTF-8") }.orEmpty()
                val host = packet.address.hostAddress ?: continue
                found.getOrPut(host) { DiscoveredDevice(host, scope("name"), address, scope("hardware")) }
            }
        }
        return found.values.toList()
    }

    /** The text of the first element called [name] (any namespace prefix) in [xml], or "". */
    private fun element(xml: String, name: String): String =
        Regex("<(?:[\\w-]+:)?$name(?:\\s[^>]*)?>([^<]*)</").find(xml)?.groupValues?.get(1)?.trim().orEmpty()

    /** Whether the owner's test mode is on (PlaylistSource.mode). */
    @JvmStatic
    fun isOwnerTest(context: Context): Boolean = PlaylistSource(context).mode()

    /**
     * Sends one report about [channel] to the "reports" collection in the background: [event]
     * names what it is about ("channel", "library"), [ok] is false when the viewer says it is
     * broken. A failed send is dropped.
     */
    @JvmStatic
    fun reportEvent(channel: Channel, context: Context, event: String, ok: Boolean) {
        val session = AccountSession.get(context)
        scope.launch {
            runCatching {
                FirestoreClient.addDocument(
                    "reports",
                    mapOf(
                        "event" to event,
                        "ok" to ok,
                        "name" to channel.name,
                        "url" to channel.url,
                        "group" to channel.group,
                    ),
                    session.idToken(),
                )
            }
        }
    }

    /**
     * Downloads the test version of the app (the test release UpdateChecker finds) and hands it
     * to the system installer. [progress] gets a status line while it runs; the returned report
     * says how it went.
     */
    suspend fun downloadTestVersion(context: Context, progress: (Any?) -> Unit): String {
        val repo = UpdateChecker(context)
        progress("Looking for a test version\u2026")
        @Suppress("UNCHECKED_CAST")
        val page = withContext(Dispatchers.IO, RepoSnapshotContinuation(repo, null) as suspend CoroutineScope.() -> ReleaseInfo?)
            ?: return "No test version is available."
        val collector = { fraction: Float -> progress("Downloading ${page.version}: ${(fraction * 100).toInt()}%") }
        val apk = runCatching {
            withContext(Dispatchers.IO) {
                (UpdateDownloader(repo, "LiveTV-test.apk", page, collector, null) as suspend CoroutineScope.() -> File).invoke(this)
            }
        }.getOrElse { return "The test version could not be downloaded: " + (it.message ?: it.javaClass.simpleName) }
        if (!repo.ensureInstallPermission()) return "Allow installs from this app, then try again."
        repo.installApk(apk)
        return "Installing ${page.version}"
    }
}
