package app.update

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.util.SparseIntArray
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.FileProvider
import app.core.Connectivity
import app.core.TileOption
import app.core.TileSettings
import app.core.UpdateOffer
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

class UpdateChecker(
    // Selects which role this instance plays; primary and secondary hold that role's state.
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
) : J4.y_2, h4.a_2, O0.d_2, R1.g_2 {

    constructor(kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) : this(kind, null, null)

    constructor(second: Any?, @Suppress("UNUSED_PARAMETER") flag: Boolean, first: Any?, kind: Int) :
        this(kind, first, second)

    constructor(owner: Any?) : this(20, ArrayList<String>(), owner)

    constructor(name: String, source: M1.d_2, @Suppress("UNUSED_PARAMETER") extra: A1.d_2) :
        this(16, source, name)

    constructor(context: Context) : this(4, context.applicationContext, null) {
        val applicationContext = primary as Context
        secondary = runCatching {
            applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName
        }.getOrNull() ?: "0"
    }

    constructor(node: B0.M_2, value: z0.H_2) : this(6, node, null) {
        secondary = Q.b_2.y(value)
    }

    constructor(loader: k3.t_2) : this(1, loader, null) {
        val sdk = Build.VERSION.SDK_INT
        secondary = if (sdk >= 26 && !E3.d_2.a) {
            if (sdk != 26 && sdk != 27) E3.e_2(0, true) else E3.h_2()
        } else {
            E3.e_2(0, false)
        }
    }

    constructor(file: File) : this(23, file, File(file.path + ".bak"))

    constructor(manager: D1.E_2) : this(12, CopyOnWriteArrayList<Any?>(), manager)

    constructor(view: View) : this(0, view, null) {
        secondary = lazy {
            (primary as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
    }

    constructor(context: Context, source: L2.e_2) : this(27, context.applicationContext, source)

    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            8 -> primary = S.e_2(arrayOfNulls<B0.M_2>(16))
            9 -> {
                val stream = ByteArrayOutputStream(512)
                primary = stream
                secondary = DataOutputStream(stream)
            }
            10 -> {
                primary = S.e_2(arrayOfNulls<Reference<*>>(16))
                secondary = ReferenceQueue<Any>()
            }
            14 -> {
                primary = LinkedHashMap<Any?, Any?>()
                secondary = LinkedHashMap<Any?, Any?>()
            }
            18 -> {
                primary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                secondary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
            21 -> {
                val defaults = K3.d_2.c
                primary = SparseIntArray()
                secondary = defaults
            }
            24 -> {
                primary = l.H_2()
                secondary = l.H_2()
            }
            25 -> {
                primary = A1.d_2(26)
                secondary = d3.b0_2(16)
            }
            28 -> primary = HashMap<Any?, Any?>()
            else -> {
                primary = B0.p_2(0)
                secondary = B0.p_2(0)
            }
        }
    }

    constructor(cryptoInfo: MediaCodec.CryptoInfo) : this(29, cryptoInfo, null) {
        secondary = A4.G_2.d()
    }

    constructor(tile: String, picked: Map<*, *>) : this(3, picked, tile)

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun openRedirectingConnection(raw: String): HttpURLConnection {
            var url = URL(raw)
            repeat(5) {
                val conn = (url.openConnection() as HttpURLConnection).apply {
                    connectTimeout = 15_000
                    readTimeout = 30_000
                    instanceFollowRedirects = true
                    setRequestProperty("User-Agent", "LiveTV-Android/1.0")
                    setRequestProperty("Accept", "application/vnd.github+json, */*")
                }
                val code = conn.responseCode
                when {
                    code in 200..299 -> return conn
                    code in 300..399 -> {
                        val target = conn.getHeaderField("Location") ?: error("Redirect without location")
                        conn.disconnect()
                        url = URL(url, target)
                    }
                    else -> {
                        conn.disconnect()
                        error("Could not reach the update server (HTTP $code).")
                    }
                }
            }
            error("Too many redirects.")
        }

        @JvmStatic
        fun fetchText(raw: String): String =
            openRedirectingConnection(raw).let { conn ->
                try {
                    conn.inputStream.bufferedReader().use { it.readText() }
                } finally {
                    conn.disconnect()
                }
            }

        @JvmStatic
        fun dispatchNodeCallbacks(node: B0.M_2) {
            if (node.Q_3.d == B0.H_2.Idle && !node.q() && !node.r() && !node.Z && node.I()) {
                val head: c0.q_2 = node.P.e
                if ((head.n_3 and 0x100) != 0) {
                    var entry: c0.q_2? = head
                    while (entry != null) {
                        if ((entry.m and 0x100) != 0) {
                            var current: c0.q_2? = entry
                            var pending: S.e_2? = null
                            while (current != null) {
                                if (current is B0.s) {
                                    current.h(B0.g_2.v(current, 256))
                                } else if ((current.m and 0x100) != 0 && current is B0.o_2) {
                                    var child: c0.q_2? = current.z
                                    var matches = 0
                                    while (child != null) {
                                        if ((child.m and 0x100) != 0) {
                                            if (++matches == 1) {
                                                current = child
                                            } else {
                                                if (pending == null) {
                                                    pending = S.e_2(arrayOfNulls<c0.q_2>(16))
                                                }
                                                if (current != null) {
                                                    pending.b(current)
                                                    current = null
                                                }
                                                pending.b(child)
                                            }
                                        }
                                        child = child.p_3
                                    }
                                    if (matches == 1) {
                                        continue
                                    }
                                }
                                current = B0.g_2.f(pending)
                            }
                        }
                        if ((entry.n_3 and 0x100) == 0) {
                            break
                        }
                        entry = entry.p_3
                    }
                }
            }
            node.Y = false
            val children = node.y()
            val items = children.k
            val size = children.m
            for (i in 0 until size) {
                dispatchNodeCallbacks(items[i] as B0.M_2)
            }
        }
    }

    // Opens the unknown-sources settings screen when installs aren't allowed yet.
    fun ensureInstallPermission(): Boolean {
        val context = primary as Context
        if (Build.VERSION.SDK_INT < 26 || context.packageManager.canRequestPackageInstalls()) {
            return true
        }
        return runCatching {
            context.startActivity(
                Intent(
                    "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                    Uri.parse("package:" + context.packageName),
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }.isFailure
    }

    fun optionValue(option: TileOption): String =
        TileSettings.valueFor(primary as Map<*, *>, "${secondary as String}/${option.name}", option.defaultValue)

    fun inputMethodManager(): InputMethodManager = (secondary as Lazy<*>).value as InputMethodManager

    fun currentValue(): z0.H_2 = (secondary as Q.e0_2).value as z0.H_2

    @Synchronized
    fun snapshot(): Map<Any?, Any?> {
        if ((secondary as Map<*, *>?) == null) {
            secondary = Collections.unmodifiableMap(HashMap(primary as HashMap<Any?, Any?>))
        }
        @Suppress("UNCHECKED_CAST")
        return secondary as Map<Any?, Any?>
    }

    @Throws(IOException::class)
    fun installApk(apk: File) {
        val context = primary as Context
        val uri = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(context, context.packageName + ".updates", apk)
        } else {
            val externalCacheDir = context.externalCacheDir ?: error("No storage for the update.")
            Uri.fromFile(apk.copyTo(File(externalCacheDir, apk.name), overwrite = true))
        }
        context.startActivity(
            Intent("android.intent.action.VIEW")
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION),
        )
    }

    fun hasPendingNodes(): Boolean =
        !(((secondary as B0.p_2).l as B0.M0_2).isEmpty() && ((primary as B0.p_2).l as B0.M0_2).isEmpty())

    fun buildOptions(request: A3.g_2, size: B3.j_2): A3.o_2 {
        val context = request.a
        val scale = request.q
        val precision = request.r
        val fileSystem = request.e
        val memoryPolicy = request.j
        val diskPolicy = request.k
        val networkPolicy = request.l
        val configKey = A3.j_2.b
        var config = k3.m_2.d(request, configKey) as Bitmap.Config?
        val smallConfigKey = A3.j_2.g
        val allowSmallConfig = k3.m_2.d(request, smallConfigKey) as Boolean
        val transformationsKey = A3.h_2.a
        val configSupported = (k3.m_2.d(request, transformationsKey) as List<*>).isEmpty() ||
            J4.m_2.O(E3.m_2.a, k3.m_2.d(request, configKey) as Bitmap.Config?)
        val hardwareAllowed = !(
            J4.p_2.z(k3.m_2.d(request, configKey) as Bitmap.Config?) &&
                (
                    J4.p_2.z(k3.m_2.d(request, configKey) as Bitmap.Config?) &&
                        !(k3.m_2.d(request, A3.j_2.f) as Boolean) ||
                        !(secondary as E3.c_2).b(size)
                    )
            )
        if (!configSupported || !hardwareAllowed) {
            config = Bitmap.Config.ARGB_8888
        }
        val useSmallConfig = allowSmallConfig &&
            (k3.m_2.d(request, transformationsKey) as List<*>).isEmpty() &&
            config != Bitmap.Config.ALPHA_8
        val map = J4.D_2.O(J4.D_2.J(request.u.n.a, request.s.a))
        if (config != k3.m_2.d(request, configKey) as Bitmap.Config?) {
            if (config != null) {
                map.put(configKey, config)
            } else {
                map.remove(configKey)
            }
        }
        if (useSmallConfig != k3.m_2.d(request, smallConfigKey) as Boolean) {
            map.put(smallConfigKey, useSmallConfig)
        }
        val extras = k3.h_2(y5.d_2.M(map))
        return A3.o_2(
            context, size, scale, precision, null, fileSystem, memoryPolicy, diskPolicy, networkPolicy, extras,
        )
    }

    fun isShown(option: TileOption): Boolean = optionValue(option) == "Show"

    @Throws(java.io.IOException::class)
    fun openAtomicFile(): O1.a_2 {
        val file = primary as File
        val backup = secondary as File
        if (file.exists()) {
            if (backup.exists()) {
                // A backup is still present, so the main file is discarded.
                file.delete()
            } else if (!file.renameTo(backup)) {
                O1.b_2.A(
                    "AtomicFile",
                    "Couldn't rename file $file to backup file $backup",
                )
            }
        }
        return try {
            O1.a_2(file)
        } catch (e: java.io.FileNotFoundException) {
            val parent = file.parentFile
            if (parent == null || !parent.mkdirs()) {
                throw java.io.IOException("Couldn't create $file", e)
            }
            try {
                O1.a_2(file)
            } catch (e2: java.io.FileNotFoundException) {
                throw java.io.IOException("Couldn't create $file", e2)
            }
        }
    }

    fun checkForUpdate(): UpdateOffer? {
        val appContext = primary as Context
        if (Connectivity.isOnline(appContext)) {
            @Suppress("DEPRECATION")
            val installedVersion = runCatching {
                appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionCode.toLong()
            }.getOrDefault(0L)
            val release = runCatching {
                M1.d_2.q(fetchText("https://updates.example/test-apps.json"), appContext.packageName)
            }.getOrNull()?.takeIf { it.versionCode > installedVersion && it.url.startsWith("https://") }
            if (release != null) {
                var name = release.name
                if (name.isBlank()) {
                    name = "${secondary as String} test ${release.versionCode}"
                }
                val title = if (!name.contains("test")) "$name (test)" else name
                return UpdateOffer(title, release.url)
            }
        }
        return null
    }

    fun normalizeOptions(options: A3.o_2): A3.o_2 {
        var extras = options.j
        val configKey = A3.j_2.b
        val changed: Boolean
        if (J4.p_2.z(k3.m_2.e(options, configKey) as Bitmap.Config?) && !(secondary as E3.c_2).a()) {
            val map = J4.D_2.O(extras.a)
            map.put(configKey, Bitmap.Config.ARGB_8888)
            extras = k3.h_2(y5.d_2.M(map))
            changed = true
        } else {
            changed = false
        }
        if (changed) {
            return A3.o_2(
                options.a, options.b, options.c, options.d, options.e, options.f, options.g, options.h, options.i,
                extras,
            )
        }
        return options
    }

    fun removeValue(key: Q.V_2) {
        val value = (secondary as l.H_2).g(key)
        if (value != null) {
            val list = value as l.D_2
            val items = list.a
            if (list.b > 0) {
                throw ClassCastException()
            }
        }
    }

    fun failPendingResults(all: Boolean, status: Status) {
        val pending = primary as Map<*, *>
        val results = synchronized(pending) { HashMap(pending) }
        val waiting = secondary as Map<*, *>
        val tasks = synchronized(waiting) { HashMap(waiting) }
        for ((key, value) in results) {
            if (!all && !(value as Boolean)) {
                continue
            }
            (key as BasePendingResult<*>).V(status)
        }
        for ((key, value) in tasks) {
            if (!all && !(value as Boolean)) {
                continue
            }
            (key as h4.c_2).c(L3.d_2(status))
        }
    }

    override fun a(task: L.r_2) {
        @Suppress("UNCHECKED_CAST")
        ((secondary as UpdateChecker).secondary as MutableMap<Any?, Any?>).remove(primary as h4.c_2)
    }

    override fun b(): R1.h_2 = R1.m_2(primary as Context, (secondary as L2.e_2).b())

    override fun c(offset: Int): Int {
        var i = offset
        do {
            i = (secondary as C4.k_2).r(i)
            if (i == -1) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[i]))
        return i
    }

    override fun d(element: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (secondary as (Any?) -> Any?).invoke(element)
    }

    override fun e(offset: Int): Int {
        var i = offset
        do {
            i = (secondary as C4.k_2).m(i)
            if (i == -1) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[i - 1]))
        return i
    }

    override fun f(): Iterator<Any?> = (primary as List<Any?>).iterator()

    fun scheduleNode(node: B0.M_2, lookahead: Boolean) {
        val second = secondary as B0.p_2
        val first = primary as B0.p_2
        if (lookahead) {
            first.r(node)
            second.r(node)
            return
        }
        if (!(first.l as B0.M0_2).contains(node)) {
            second.r(node)
        }
    }

    override fun h(offset: Int): Int {
        val text = primary as CharSequence
        var i = offset
        do {
            i = (secondary as C4.k_2).m(i)
            if (i == -1 || i == text.length) {
                return -1
            }
        } while (Character.isWhitespace(text[i]))
        return i
    }

    fun addField(value: Any?, name: String) {
        val entry = "$name=$value"
        @Suppress("UNCHECKED_CAST")
        (primary as ArrayList<String>).add(entry)
    }

    override fun j(offset: Int): Int {
        var i = offset
        do {
            i = (secondary as C4.k_2).r(i)
            if (i == -1 || i == 0) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[i - 1]))
        return i
    }

    fun applyCommands(commands: List<*>): R0.y_2 {
        var lastCommand: R0.g_2? = null
        try {
            val size = commands.size
            lastCommand = null
            for (i in 0 until size) {
                val command = commands[i] as R0.g_2
                lastCommand = command
                command.a(secondary as K2.e_2)
            }
        } catch (e: Exception) {
            val builder = StringBuilder()
            val length = ((secondary as K2.e_2).p as C4.k_2).f()
            val composition = (secondary as K2.e_2).c().toString()
            val failed = secondary as K2.e_2
            builder.append(
                "Error while applying EditCommand batch to buffer (length=$length, composition=$composition" +
                    ", selection=${M0.O_2.g(y5.d_2.b(failed.l, failed.m))}):",
            )
            builder.append('\n')
            J4.o_2.l0(commands, builder, B0.a_2(lastCommand, this), 60)
            throw RuntimeException(builder.toString(), e)
        }
        val buffer = secondary as K2.e_2
        val text = M0.g_2((buffer.p as C4.k_2).toString())
        val current = secondary as K2.e_2
        val selection = y5.d_2.b(current.l, current.m)
        val newSelection = if (!M0.O_2.f((primary as R0.y_2).b)) {
            selection
        } else {
            y5.d_2.b(M0.O_2.d(selection), M0.O_2.e(selection))
        }
        val value = R0.y_2(text, newSelection, (secondary as K2.e_2).c())
        primary = value
        return value
    }

    fun dispatchActivityCreated(onlyRecursive: Boolean) {
        val parent = (secondary as D1.E_2).v
        if (parent != null) {
            parent.o().l.dispatchActivityCreated(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchAttached(onlyRecursive: Boolean) {
        val manager = secondary as D1.E_2
        val activity = manager.t.G
        val parent = manager.v
        if (parent != null) {
            parent.o().l.dispatchAttached(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchCreated(onlyRecursive: Boolean) {
        val parent = (secondary as D1.E_2).v
        if (parent != null) {
            parent.o().l.dispatchCreated(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchDestroyed(onlyRecursive: Boolean) {
        val parent = (secondary as D1.E_2).v
        if (parent != null) {
            parent.o().l.dispatchDestroyed(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchDetached(onlyRecursive: Boolean) {
        val parent = (secondary as D1.E_2).v
        if (parent != null) {
            parent.o().l.dispatchDetached(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchPaused(onlyRecursive: Boolean) {
        val parent = (secondary as D1.E_2).v
        if (parent != null) {
            parent.o().l.dispatchPaused(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchPreAttached(onlyRecursive: Boolean) {
        val manager = secondary as D1.E_2
        val activity = manager.t.G
        val parent = manager.v
        if (parent != null) {
            parent.o().l.dispatchPreAttached(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchPreCreated(onlyRecursive: Boolean) {
        val parent = (secondary as D1.E_2).v
        if (parent != null) {
            parent.o().l.dispatchPreCreated(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    override fun toString(): String {
        when (kind) {
            20 -> {
                val builder = StringBuilder(100)
                builder.append(secondary!!.javaClass.simpleName)
                builder.append('{')
                val fields = primary as ArrayList<*>
                val size = fields.size
                for (i in 0 until size) {
                    builder.append(fields[i] as String)
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    fun dispatchResumed(onlyRecursive: Boolean) {
        val parent = (secondary as D1.E_2).v
        if (parent != null) {
            parent.o().l.dispatchResumed(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchSaveInstanceState(onlyRecursive: Boolean) {
        val parent = (secondary as D1.E_2).v
        if (parent != null) {
            parent.o().l.dispatchSaveInstanceState(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchStarted(onlyRecursive: Boolean) {
        val parent = (secondary as D1.E_2).v
        if (parent != null) {
            parent.o().l.dispatchStarted(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchStopped(onlyRecursive: Boolean) {
        val parent = (secondary as D1.E_2).v
        if (parent != null) {
            parent.o().l.dispatchStopped(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchViewDestroyed(onlyRecursive: Boolean) {
        val parent = (secondary as D1.E_2).v
        if (parent != null) {
            parent.o().l.dispatchViewDestroyed(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun encode(message: B2.a_2): ByteArray {
        val data = secondary as DataOutputStream
        val bytes = primary as ByteArrayOutputStream
        bytes.reset()
        try {
            data.writeBytes(message.a)
            data.writeByte(0)
            data.writeBytes(message.b)
            data.writeByte(0)
            data.writeLong(message.c)
            data.writeLong(message.d)
            data.write(message.e)
            data.flush()
            return bytes.toByteArray()
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }
}
