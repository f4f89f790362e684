package app.remote

import app.feed.DeviceAction
import app.livetv.UiLambda
import app.ui.StateUpdater
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import androidx.core.content.edit
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.ref.WeakReference
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.Socket
import java.security.SecureRandom
import java.util.Collections
import java.util.UUID
import kotlin.math.pow

// Listens for connections from the phone app, which can pair, list channels
// and send commands.

object RemoteControlServer {
    const val port = 8737
    const val discoveryServiceType = "_ngremote._tcp."
    private const val commandGo = "GO"
    private const val commandChannelList = "LIST"
    private const val commandKey = "KEY"
    private const val commandText = "TEXT"
    private const val commandVoice = "SAY"
    private const val commandVolume = "VOL"
    private const val commandPing = "PING"
    private const val commandHello = "HELLO"
    private const val commandPair = "PAIR"
    /**
     * nextInt(10000) gives 0 to 9999, and padStart turns 42 into "0042".
     */
    private const val codeLength = 4

    // The pairing code currently on screen, or null when no pairing is in
    // progress.
    @Volatile
    var pairingCode: String? = null
        private set

    var serverStarted = false

    // Wrong pairing codes since the last lockout or pairing. After maxWrongCodes of them every
    // code is refused until pairingLockedUntil (SystemClock.elapsedRealtime), so a 4-digit code
    // can't be guessed by trying them all. A pairing clears both.
    private const val maxWrongCodes = 5
    private const val pairingLockMs = 60_000L
    private var wrongCodes = 0

    @Volatile
    private var pairingLockedUntil = 0L

    lateinit var app: Application

    @Volatile
    var channelSource: ChannelSource? = null

    @Volatile
    var commandSink: StateUpdater? = null

    /**
     * Tasks posted here run on the main thread, not on a connection thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    var currentActivity: WeakReference<Activity?> = WeakReference(null)

    @Volatile
    var hostAddress: String? = null

    // sends one tab-separated line back to the phone
    fun writeLine(writer: OutputStreamWriter, vararg parts: String) {
        // Each part goes through the transform and is tab-joined with a trailing newline. The
        // flush sends every line at once instead of holding it in the buffer.
        @Suppress("UNCHECKED_CAST")
        writer.write(parts.toList().joinToString(separator = "\t", transform = UiLambda(3) as (String) -> CharSequence) + "\n")
        writer.flush()
    }

    // dispatches one already-parsed command, replying over the socket as
    // needed
    fun executeCommand(
        params: List<String>,
        respond: (Array<String>) -> Unit
    ) {
        // An empty params list does nothing. A missing argument becomes "".
        val argument = params.getOrNull(1).orEmpty()
        val verb = params.firstOrNull() ?: return

        // Unknown verbs are ignored and get no reply.
        when (verb) {
            commandChannelList -> {
                // Reply with every channel, one line per channel, terminated
                // by "END".
                (runCatching { channelSource?.channels() }.getOrNull() ?: emptyList()).forEach {
                    respond(arrayOf("CH", it.first.toString(), it.second, it.third))
                }
                respond(arrayOf("END"))
            }

            commandKey -> {
                // Non-numeric or unlisted codes are dropped without a reply.
                val code = argument.toIntOrNull()
                if (code != null && KeyCodes.allowed.contains(code)) {
                    // keys are refused while no activity is in the foreground
                    val live = currentActivity.get()

                    if (live == null) {
                        respond(arrayOf("AWAY"))
                        return
                    }
                    val isUp = code == 3

                    mainHandler.post(KeyPressTask(code, isUp))
                }
            }

            commandText -> {
                if (!argument.isBlank()) {
                    mainHandler.post(DeviceAction(2, argument))
                }
            }

            commandGo -> {
                // channel numbers are 1 to 8 decimal digits
                if (argument.length in 1..<9 &&
                    argument.all { it >= '0' && it <= '9' }
                ) {
                    mainHandler.post(DeviceAction(4, argument))
                }
            }

            commandVolume -> {
                // The argument is posted as is, even when empty.
                mainHandler.post(DeviceAction(1, argument))
            }

            commandVoice -> {
                if (!argument.isBlank()) {
                    mainHandler.post(DeviceAction(3, argument))
                }
            }
        }
    }

    fun getDeviceName(): String {
        // Falls back to manufacturer and model when the setting is missing, blank or unreadable.
        // trim drops the space left when either part is empty.
        return runCatching {
            Settings.Global
                .getString(app.contentResolver, Settings.Global.DEVICE_NAME)
        }.getOrNull()
            ?.ifBlank { null }
            ?: "${Build.MANUFACTURER} ${Build.MODEL}".trim()
    }

    /**
     * Loops forever accepting connections and never returns, so it must run off the main thread.
     */
    fun startServer() {
        // Try the fixed port, then the next one, then an OS-assigned one;
        // discovery advertises whichever port the socket bound to.
        val server = runCatching { ServerSocket(port) }
            .recoverCatching { ServerSocket(port + 1) }
            .getOrElse { ServerSocket(0) }

        // Takes the first site-local IPv4 address of an up, non-loopback interface. It is null if
        // there is none or the lookup fails. On port 8738 the value becomes "host:8738".
        hostAddress = runCatching {
            Collections.list(NetworkInterface.getNetworkInterfaces())
                .filter { netif -> netif.isUp && !netif.isLoopback }
                .flatMap { netif -> Collections.list(netif.inetAddresses) }
                .firstOrNull { addr ->
                    addr is Inet4Address && addr.isSiteLocalAddress
                }?.hostAddress
        }.getOrNull()?.let { host ->
            // append the port when it isn't the default
            if (server.localPort == port) host else "$host:${server.localPort}"
        }

        if ((app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Log.d("NextGenRemote", "NextGen Cable listening on port ${server.localPort}")
        }

        // advertise the service over NSD so phones on the network can find it
        val localPort = server.localPort
        (app.getSystemService(
            Context.NSD_SERVICE
        ) as? NsdManager)?.let { manager ->
            val info = NsdServiceInfo().apply {
                serviceName = "NextGen Cable on ${getDeviceName()}"
                serviceType = discoveryServiceType
                port = localPort
            }
            // Registration errors are swallowed, and the server still accepts connections.
            runCatching {
                manager.registerService(
                    info,
                    NsdManager.PROTOCOL_DNS_SD,
                    NsdRegistrationListener()
                )
            }
        }

        while (true) {
            // A failed accept is retried at once.
            val connection = runCatching { server.accept() }.getOrNull() ?: continue
            // One daemon thread per phone, so open connections do not keep the process alive.
            Thread({ handleClient(connection) }, "nextgen-remote-phone").apply {
                isDaemon = true
                start()
            }
        }
    }

    // stores the pairing code and hands it to the main thread
    fun setPairingCode(code: String?) {
        // The field is set on the calling thread before the post, so other connections compare
        // against the new code immediately.
        pairingCode = code
        mainHandler.post(DeviceAction(5, code))
    }

    fun handleClient(connection: Socket) {
        // no read timeout
        connection.soTimeout = 0
        // disable Nagle's algorithm
        connection.tcpNoDelay = true

        val input = BufferedReader(
            InputStreamReader(connection.getInputStream(), Charsets.UTF_8)
        )
        val output = OutputStreamWriter(connection.getOutputStream(), Charsets.UTF_8)
        // the pairing code this connection generated, or null
        var generatedCode: String? = null
        var authenticated = false

        fun respond(parts: Array<String>) = writeLine(output, *parts)

        try {
            while (true) {
                // A null from readLine means the phone closed the stream. That ends the loop and
                // runs the finally block.
                val rawLine = input.readLine() ?: break
                val line = rawLine.trimEnd('\r', '\n')

                val param = if (line.isBlank()) emptyList() else line.split('\t')
                val argument = param.getOrNull(1).orEmpty()

                // HELLO and PAIR end in continue and never reach executeCommand. PING falls
                // through to it.
                when (param.firstOrNull()) {
                    commandHello -> {
                        val accepted = app.getSharedPreferences(
                            "nextgen_remote",
                            Context.MODE_PRIVATE
                        ).getStringSet("tokens", emptySet()) ?: emptySet()
                        val token = param.getOrNull(2).orEmpty()

                        if (token !in accepted) {
                            // unknown phone: show a new pairing code
                            val code = SecureRandom()
                                .nextInt(10.0.pow(codeLength).toInt())
                                .toString()
                                .padStart(codeLength, '0')

                            // Each unknown HELLO replaces the on-screen code. Only the newest
                            // connection's code then matches pairingCode.
                            setPairingCode(code)
                            generatedCode = code

                            if ((app.applicationInfo.flags and
                                      ApplicationInfo.FLAG_DEBUGGABLE) != 0
                            ) {
                                Log.d("NextGenRemote", "pairing code generated")
                            }

                            respond(arrayOf("NEEDCODE"))
                            continue
                        }

                        // phone is already trusted
                        authenticated = true
                        respond(arrayOf("WELCOME", "NextGen Cable on ${getDeviceName()}"))
                        continue
                    }

                    commandPair -> {
                        // a connection requesting to complete pairing
                        if ((generatedCode == null) || (argument != generatedCode) ||
                            (SystemClock.elapsedRealtime() < pairingLockedUntil)
                        ) {
                            synchronized(this@RemoteControlServer) {
                                if (++wrongCodes >= maxWrongCodes) {
                                    wrongCodes = 0
                                    pairingLockedUntil = SystemClock.elapsedRealtime() + pairingLockMs
                                }
                            }
                            // a code allows a single attempt; a new HELLO
                            // shows a new one
                            if ((generatedCode != null) && (pairingCode == generatedCode)) {
                                setPairingCode(null)
                            }
                            generatedCode = null
                            respond(arrayOf("BADCODE"))
                            continue
                        }

                        synchronized(this@RemoteControlServer) {
                            wrongCodes = 0
                            pairingLockedUntil = 0L
                        }
                        // The phone later sends this token as the third field of HELLO.
                        val token = UUID.randomUUID().toString()
                        saveToken(token)
                        if (pairingCode == generatedCode) {
                            // clear the on-screen code only if it is still
                            // this connection's
                            setPairingCode(null)
                        }
                        // a code is used only once
                        generatedCode = null
                        authenticated = true
                        respond(arrayOf("TOKEN", token))
                        respond(arrayOf("WELCOME", "NextGen Cable on ${getDeviceName()}"))
                        continue
                    }

                    commandPing -> {
                        respond(arrayOf("PONG"))
                    }
                }

                // Once set, authenticated stays true for the rest of this connection.
                if (authenticated) {
                    // all other commands need a paired phone
                    executeCommand(param, ::respond)
                }
            }
        } catch (e: IOException) {
            // the phone dropped or reset the connection
        } finally {
            // clear this connection's code if it is still on screen
            if ((generatedCode != null) && (pairingCode == generatedCode)) {
                setPairingCode(null)
            }
            runCatching { connection.close() }
        }
    }

    /**
     * Stores a newly issued pairing token.
     *
     * Keeps only the most recent 20 accepted tokens.
     */
    @Synchronized
    fun saveToken(token: String) {
        val preferences = app.getSharedPreferences(
            "nextgen_remote",
            Context.MODE_PRIVATE
        )
        preferences.edit {
            // The set returned by getStringSet must not be modified, so it is copied into a list.
            val list = preferences.getStringSet("tokens", emptySet())
                ?.toList()
                ?: emptyList()

            // With 20 stored, list plus token holds 21 entries and takeLast(20) drops the first
            // one.
            putStringSet(
                "tokens",
                (list + token).takeLast(20).toSet()
            )
        }
    }
}
