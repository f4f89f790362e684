/*
 * Finds other hosts on the local /24 subnet that accept a TCP connection on a fixed port and
 * returns them as "host:port" strings. scan first picks a private IPv4 address from an up,
 * non-loopback interface. It then probes every other address from .1 to .254 on the IO dispatcher,
 * and a semaphore caps how many probes run at once.
 */
package app.feed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.util.regex.Pattern

/**
 * Discovers other hosts on the device's local subnet.
 */
internal object LanScanner {

    private const val DEFAULT_PORT = 8096
    /**
     * Applies to each connect attempt. For 253 candidates in batches of 48, that is 6 rounds, so
     * about 2.1 s at worst.
     */
    private const val PROBE_TIMEOUT_MS = 350
    private const val CONCURRENCY = 48

    /**
     * Probes every other address on the same /24 subnet as this device
     * and returns the non-null results. Empty if no private IPv4 address
     * can be found.
     */
    suspend fun scan(): List<String> {
        return withContext(Dispatchers.IO) {
            // Any exception, or finding no private address, gives null, and scan then returns an
            // empty list.
            val localIp = runCatching {
                val ifaces = NetworkInterface.getNetworkInterfaces()
                    ?.toList()
                    ?.filter { it.isUp && !it.isLoopback }
                    ?: return@runCatching null
                for (iface in ifaces) {
                    val addrs = iface.inetAddresses.toList()
                    for (a in addrs) {
                        if (a is Inet4Address) {
                            val host = a.hostAddress ?: continue
                            // The last test matches 172.16 through 172.31.
                            if (host.startsWith("192.168.")
                                || host.startsWith("10.")
                                || Pattern.compile("^172\\.(1[6-9]|2\\d|3[01])\\.").matcher(host).find()) {
                                return@runCatching host
                            }
                        }
                    }
                }
                null
            }.getOrNull() ?: return@withContext emptyList()

            val prefix = localIp.substringBeforeLast('.')
            // Limits how many probes run at the same time.
            val semaphore = Semaphore(CONCURRENCY)
            val candidates = (1..254).map { "$prefix.$it" }.filter { it != localIp }

            // awaitAll keeps candidate order, so results come back in address order.
            candidates.map { host ->
                async { semaphore.withPermit { probeHost(host, DEFAULT_PORT) } }
            }.awaitAll().filterNotNull()
        }
    }

    /**
     * Gives null when the connect is refused, times out or fails in any other way.
     */
    private fun probeHost(host: String, port: Int): String? {
        return runCatching {
            Socket().use {
                it.connect(InetSocketAddress(host, port), PROBE_TIMEOUT_MS)
                "$host:$port"
            }
        }.getOrNull()
    }
}
