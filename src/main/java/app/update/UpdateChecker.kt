// Besides the app's update check, this class carries library internals R8 merged into it (Compose
// layout and text input, Coil, media3, fragment and Play services helpers); the Kotlin-internal
// members they use are named as the compiler's own output does.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "UNCHECKED_CAST")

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
import androidx.collection.MutableObjectList
import androidx.collection.MutableScatterMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.DepthSortedSet
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.requireCoordinator
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.android.selection.SegmentFinder
import androidx.compose.ui.text.android.selection.WordIterator
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditingBuffer
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.media3.common.util.AtomicFile
import androidx.media3.common.util.Log
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.extractor.metadata.emsg.EventMessage
import app.core.Connectivity
import app.core.TileOption
import app.core.TileSettings
import app.feed.ReleaseInfo
import coil3.Extras
import coil3.RealImageLoader
import coil3.getExtra
import coil3.request.HardwareBitmapService
import coil3.request.ImageRequest
import coil3.request.ImmutableHardwareBitmapService
import coil3.request.LimitedFileDescriptorHardwareBitmapService
import coil3.request.Options
import coil3.request.allowHardware
import coil3.request.allowRgb565
import coil3.request.bitmapConfig
import coil3.request.transformations
import coil3.size.Size
import coil3.util.IS_DEVICE_BLOCKED
import coil3.util.VALID_TRANSFORMATION_CONFIGS
import coil3.util.isHardware
import coil3.util.toImmutableMap
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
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

/**
 * Each instance plays one role chosen by kind, and most methods cast primary and secondary to the
 * types their role needs, so calling a method on an instance built for a different role fails at
 * the cast. The secondary constructors set up a matching pair for each role; this primary
 * constructor stores whatever it is given.
 */
class UpdateChecker(
    // Selects which role this instance plays; primary and secondary hold that role's state.
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
) : Grouping<Any?, Any?>, OnCompleteListener<Any?>, SegmentFinder, DataSource.Factory {

    /**
     * Leaves both slots null and ignores the flag, which is the only thing that separates it from
     * the Int-only constructor, where the slots do get filled.
     */
    constructor(kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) : this(kind, null, null)

    /**
     * The arguments are reordered: the fourth becomes kind, the third becomes primary and the
     * first becomes secondary. The flag is dropped.
     */
    constructor(second: Any?, @Suppress("UNUSED_PARAMETER") flag: Boolean, first: Any?, kind: Int) :
        this(kind, first, second)

    /**
     * Field-list role (kind 20). Primary starts as an empty list that addField appends to.
     * Secondary is the object whose simple class name toString prints first.
     */
    constructor(owner: Any?) : this(20, ArrayList<String>(), owner)

    /**
     * Kind 16 stores source in primary and name in secondary, and extra is ignored.
     */
    constructor(name: String, source: Any?, @Suppress("UNUSED_PARAMETER") extra: Any?) :
        this(16, source, name)

    /**
     * Update-check role (kind 4). Only the application context is kept, so the context passed in
     * is not retained by this object.
     */
    constructor(context: Context) : this(4, context.applicationContext, null) {
        val applicationContext = primary as Context
        // A failed package lookup and a null versionName both fall back to "0". checkForUpdate
        // later uses this string to title a release that has no name.
        secondary = runCatching {
            applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName
        }.getOrNull() ?: "0"
    }

    /**
     * The policy is wrapped in snapshot state, so reads through currentValue are tracked by
     * Compose and a replaced value is seen by those readers.
     */
    constructor(node: LayoutNode, value: MeasurePolicy) : this(6, node, null) {
        secondary = mutableStateOf(value)
    }

    /**
     * Image-options role (kind 1). Secondary is the hardware-bitmap service that buildOptions and
     * normalizeOptions consult.
     */
    constructor(loader: RealImageLoader) : this(1, loader, null) {
        val sdk = Build.VERSION.SDK_INT
        // Worked cases: SDK 25, or a blocked device on any SDK, gets
        // ImmutableHardwareBitmapService(false). SDK 26 or 27 gets the limited-file-descriptor
        // service. SDK 28 and above gets ImmutableHardwareBitmapService(true).
        secondary = if (sdk >= 26 && !IS_DEVICE_BLOCKED) {
            if (sdk != 26 && sdk != 27) ImmutableHardwareBitmapService(true) else LimitedFileDescriptorHardwareBitmapService()
        } else {
            ImmutableHardwareBitmapService(false)
        }
    }

    /**
     * Atomic-file role (kind 23). The backup path is the file path plus ".bak", so state.json
     * pairs with state.json.bak, and openAtomicFile depends on this pairing.
     */
    constructor(file: File) : this(23, file, File(file.path + ".bak"))

    /**
     * Fragment-callback role (kind 12). Primary is a copy-on-write list that the dispatch methods
     * iterate, so an iterator sees the list as it was when the iteration began.
     */
    constructor(manager: FragmentManager) : this(12, CopyOnWriteArrayList<Any?>(), manager)

    /**
     * Input-method role (kind 0). The manager is looked up from the view's context only on the
     * first inputMethodManager call.
     */
    constructor(view: View) : this(0, view, null) {
        secondary = lazy {
            (primary as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
    }

    /**
     * Data-source role (kind 27). createDataSource combines the application context with a new
     * HTTP source from this factory.
     */
    constructor(context: Context, source: DefaultHttpDataSource.Factory) : this(27, context.applicationContext, source)

    /**
     * Fills the two slots according to kind. Any kind not listed, including 0, gets two empty
     * DepthSortedSets, which is the shape hasPendingNodes and scheduleNode expect.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            // Kind 8 sets only primary, a vector with initial capacity 16, and secondary stays
            // null.
            8 -> primary = MutableVector<LayoutNode>(16)
            9 -> {
                // Kind 9: the DataOutputStream writes into this byte buffer, so encode can reset
                // the buffer and read back exactly one message's bytes.
                val stream = ByteArrayOutputStream(512)
                primary = stream
                secondary = DataOutputStream(stream)
            }
            10 -> {
                primary = MutableVector<Reference<*>>(16)
                secondary = ReferenceQueue<Any>()
            }
            14 -> {
                primary = LinkedHashMap<Any?, Any?>()
                secondary = LinkedHashMap<Any?, Any?>()
            }
            18 -> {
                // Kind 18: both maps are synchronized and hold their keys weakly.
                // failPendingResults copies each map under that map's own lock before iterating.
                primary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                secondary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
            21 -> {
                // Kind 21 pairs an empty SparseIntArray with the shared GoogleApiAvailability
                // instance.
                val defaults = GoogleApiAvailability.getInstance()
                primary = SparseIntArray()
                secondary = defaults
            }
            24 -> {
                primary = MutableScatterMap<Any, Any>()
                secondary = MutableScatterMap<Any, Any>()
            }
            25 -> {
                primary = A1.d_2(26)
                secondary = d3.b0_2(16)
            }
            // Kind 28 sets only primary and leaves secondary null, which is what makes snapshot
            // build its copy on first use.
            28 -> primary = HashMap<Any?, Any?>()
            else -> {
                primary = DepthSortedSet(false)
                secondary = DepthSortedSet(false)
            }
        }
    }

    /**
     * Secondary starts as a pattern with zero encrypted and zero clear blocks.
     */
    constructor(cryptoInfo: MediaCodec.CryptoInfo) : this(29, cryptoInfo, null) {
        secondary = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * Tile-settings role (kind 3). picked is the settings map, and tile is the prefix that
     * optionValue puts before each option name.
     */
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
                // Reading responseCode sends the request, so connect and timeout IOExceptions
                // surface here and propagate to the caller.
                val code = conn.responseCode
                when {
                    code in 200..299 -> return conn
                    code in 300..399 -> {
                        // A redirect without a Location header fails at once instead of trying
                        // again.
                        val target = conn.getHeaderField("Location") ?: error("Redirect without location")
                        conn.disconnect()
                        // The target is resolved against the URL that produced the redirect. A
                        // Location of /v2/file replaces the whole path, while a bare name like
                        // next replaces only the last path segment.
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
        fun dispatchNodeCallbacks(node: LayoutNode) {
            if (node.layoutDelegate.layoutState == LayoutNode.LayoutState.Idle && !node.measurePending && !node.layoutPending && !node.isDeactivated && node.isPlaced) {
                val head: Modifier.Node = node.nodes.head
                // The head's aggregateChildKindSet tells whether any node in the chain carries
                // kind bit 0x100, so a chain without it is skipped entirely.
                if ((head.aggregateChildKindSet and 0x100) != 0) {
                    var entry: Modifier.Node? = head
                    // The chain is walked from the head, and the walk stops early once an entry's
                    // aggregate set shows that no later node carries the bit.
                    while (entry != null) {
                        if ((entry.kindSet and 0x100) != 0) {
                            var current: Modifier.Node? = entry
                            var pending: MutableVector<Modifier.Node>? = null
                            // This is a depth-first walk over delegates without recursion: current
                            // is the node being handled and pending is a stack of delegates still
                            // to visit.
                            while (current != null) {
                                if (current is GlobalPositionAwareModifierNode) {
                                    current.onGloballyPositioned(current.requireCoordinator(Nodes.GlobalPositionAware))
                                } else if ((current.kindSet and 0x100) != 0 && current is DelegatingNode) {
                                    var child: Modifier.Node? = current.delegate
                                    var matches = 0
                                    while (child != null) {
                                        if ((child.kindSet and 0x100) != 0) {
                                            if (++matches == 1) {
                                                current = child
                                            } else {
                                                if (pending == null) {
                                                    pending = MutableVector<Modifier.Node>(16)
                                                }
                                                if (current != null) {
                                                    pending.add(current)
                                                    current = null
                                                }
                                                pending.add(child)
                                            }
                                        }
                                        child = child.child
                                    }
                                    // With a single match the loop continues on that delegate.
                                    // With none or several, the next node comes from pending.
                                    if (matches == 1) {
                                        continue
                                    }
                                }
                                // Pops the most recently pushed node, so delegates are handled in
                                // reverse chain order. An empty stack ends the work for this
                                // entry.
                                current = if (pending == null || pending.isEmpty()) null else pending.removeAt(pending.size - 1)
                            }
                        }
                        if ((entry.aggregateChildKindSet and 0x100) == 0) {
                            break
                        }
                        entry = entry.child
                    }
                }
            }
            // The flag is cleared for every visited node, whether or not its callbacks ran.
            node.needsOnGloballyPositionedDispatch = false
            val children = node._children
            val items = children.content
            val size = children.size
            // Only the first size slots of content are read, because the backing array can be
            // longer than the number of live children.
            for (i in 0 until size) {
                dispatchNodeCallbacks(items[i] as LayoutNode)
            }
        }
    }

    // Opens the unknown-sources settings screen when installs aren't allowed yet.
    fun ensureInstallPermission(): Boolean {
        val context = primary as Context
        // canRequestPackageInstalls exists only from API 26, so older releases return true without
        // asking. From 26 on, the method returns true when installs are already allowed.
        if (Build.VERSION.SDK_INT < 26 || context.packageManager.canRequestPackageInstalls()) {
            return true
        }
        // Failures while launching the settings screen are caught here rather than thrown to the
        // caller.
        return runCatching {
            context.startActivity(
                Intent(
                    "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                    Uri.parse("package:" + context.packageName),
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }.isFailure
    }

    /**
     * Looks up the key tile/name in the settings map: tile "clock" with an option named SIZE gives
     * "clock/SIZE". The option's default is passed along to TileSettings.valueFor.
     */
    fun optionValue(option: TileOption): String =
        TileSettings.valueFor(primary as Map<*, *>, "${secondary as String}/${option.name}", option.defaultValue)

    /**
     * The first call runs the lazy system-service lookup, and later calls return the same manager.
     */
    fun inputMethodManager(): InputMethodManager = (secondary as Lazy<*>).value as InputMethodManager

    /**
     * Reads through the snapshot state set up by the constructor, so a Compose reader of this
     * value is tracked.
     */
    fun currentValue(): MeasurePolicy = (secondary as MutableState<*>).value as MeasurePolicy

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
        // From API 24 the APK is shared through a content URI from the package's ".updates"
        // FileProvider authority. Older releases copy the APK into the external cache, overwriting
        // any earlier copy with the same name, and pass a file URI instead.
        val uri = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(context, context.packageName + ".updates", apk)
        } else {
            // Without external storage the install stops with IllegalStateException before any
            // activity is started.
            val externalCacheDir = context.externalCacheDir ?: error("No storage for the update.")
            Uri.fromFile(apk.copyTo(File(externalCacheDir, apk.name), overwrite = true))
        }
        // NEW_TASK is needed because primary may be the application context, which has no task of
        // its own. The read grant lets the installer open the content URI.
        context.startActivity(
            Intent("android.intent.action.VIEW")
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION),
        )
    }

    /**
     * True when either set holds a node; only when both are empty is nothing scheduled.
     */
    fun hasPendingNodes(): Boolean =
        !((secondary as DepthSortedSet).isEmpty() && (primary as DepthSortedSet).isEmpty())

    /**
     * Derives one image load's options from the request. The requested bitmap config is kept
     * unless one of two things is true: transformations are present and the config is not one they
     * accept, or the config is hardware and hardware is disallowed or refused on the main thread
     * for this size. In either case ARGB_8888 is used instead.
     */
    fun buildOptions(request: ImageRequest, size: Size): Options {
        val context = request.context
        val scale = request.scale
        val precision = request.precision
        val fileSystem = request.fileSystem
        val memoryPolicy = request.memoryCachePolicy
        val diskPolicy = request.diskCachePolicy
        val networkPolicy = request.networkCachePolicy
        val configKey = Extras.Key.bitmapConfig
        var config = request.getExtra(configKey) as Bitmap.Config?
        val smallConfigKey = Extras.Key.allowRgb565
        val allowSmallConfig = request.getExtra(smallConfigKey) as Boolean
        val transformationsKey = Extras.Key.transformations
        // configSupported is true whenever there are no transformations. When there are some, the
        // requested config must be in VALID_TRANSFORMATION_CONFIGS.
        val configSupported = (request.getExtra(transformationsKey) as List<*>).isEmpty() ||
            (request.getExtra(configKey) as Bitmap.Config?) in VALID_TRANSFORMATION_CONFIGS
        // Worked case: a HARDWARE config with allowHardware false gives hardwareAllowed false and
        // falls back to ARGB_8888. A non-hardware config always passes this check, and the service
        // is never consulted for it.
        val hardwareAllowed = !(
            (request.getExtra(configKey) as Bitmap.Config?).isHardware &&
                (
                    (request.getExtra(configKey) as Bitmap.Config?).isHardware &&
                        !(request.getExtra(Extras.Key.allowHardware) as Boolean) ||
                        !(secondary as HardwareBitmapService).allowHardwareMainThread(size)
                    )
            )
        if (!configSupported || !hardwareAllowed) {
            config = Bitmap.Config.ARGB_8888
        }
        // RGB_565 stays allowed only if it was requested, there are no transformations and the
        // config is not ALPHA_8. A single transformation is enough to turn it off.
        val useSmallConfig = allowSmallConfig &&
            (request.getExtra(transformationsKey) as List<*>).isEmpty() &&
            config != Bitmap.Config.ALPHA_8
        // Request extras override the defaults' extras for the same key, because the right-hand
        // map wins in plus.
        val map = (request.defaults.extras.asMap() + request.extras.asMap()).toMutableMap()
        // Only a value that actually changed is written back, so an untouched request keeps its
        // merged extras as they are.
        if (config != request.getExtra(configKey) as Bitmap.Config?) {
            if (config != null) {
                map.put(configKey, config)
            } else {
                map.remove(configKey)
            }
        }
        if (useSmallConfig != request.getExtra(smallConfigKey) as Boolean) {
            map.put(smallConfigKey, useSmallConfig)
        }
        val extras = Extras(map.toImmutableMap())
        return Options(
            context, size, scale, precision, request.diskCacheKey, fileSystem, memoryPolicy, diskPolicy, networkPolicy, extras,
        )
    }

    /**
     * Compares with the exact string "Show", so any other stored value, including "show" in a
     * different case, counts as hidden.
     */
    fun isShown(option: TileOption): Boolean = optionValue(option) == "Show"

    @Throws(java.io.IOException::class)
    fun openAtomicFile(): AtomicFile.AtomicFileOutputStream {
        val file = primary as File
        val backup = secondary as File
        if (file.exists()) {
            if (backup.exists()) {
                // A backup is still present, so the main file is discarded.
                file.delete()
            } else if (!file.renameTo(backup)) {
                // A failed rename is only logged, and opening the new stream still goes ahead.
                Log.w(
                    "AtomicFile",
                    "Couldn't rename file $file to backup file $backup",
                )
            }
        }
        // On FileNotFoundException the parent directories are created and the open is tried once
        // more. If there is no parent, or mkdirs reports that it created nothing, an IOException
        // naming the file is thrown at once.
        return try {
            AtomicFile.AtomicFileOutputStream(file)
        } catch (e: java.io.FileNotFoundException) {
            val parent = file.parentFile
            if (parent == null || !parent.mkdirs()) {
                throw java.io.IOException("Couldn't create $file", e)
            }
            try {
                AtomicFile.AtomicFileOutputStream(file)
            } catch (e2: java.io.FileNotFoundException) {
                throw java.io.IOException("Couldn't create $file", e2)
            }
        }
    }

    /**
     * Returns a release only when all of these hold: the device is online, the fetched list has an
     * entry for this package, its versionCode is higher than the installed one and its URL uses
     * https. Being offline, or any fetch or parse failure, yields null.
     */
    fun checkForUpdate(): ReleaseInfo? {
        val appContext = primary as Context
        if (Connectivity.isOnline(appContext)) {
            @Suppress("DEPRECATION")
            val installedVersion = runCatching {
                appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionCode.toLong()
            }.getOrDefault(0L)
            val release = runCatching {
                TestApps.findRelease(fetchText("https://updates.example/test-apps.json"), appContext.packageName)
            }.getOrNull()?.takeIf { it.versionCode > installedVersion && it.url.startsWith("https://") }
            if (release != null) {
                var name = release.name
                // A blank name falls back to the installed versionName plus the release code, for
                // example "2.3 test 42".
                if (name.isBlank()) {
                    name = "${secondary as String} test ${release.versionCode}"
                }
                // A name that already contains "test" is used as it is; any other name gets "
                // (test)" appended, so "Nightly" becomes "Nightly (test)". The check is
                // case-sensitive.
                val title = if (!name.contains("test")) "$name (test)" else name
                return ReleaseInfo(title, release.url)
            }
        }
        return null
    }

    /**
     * Re-checks a hardware config for a worker thread. If the service refuses hardware there, the
     * config is swapped for ARGB_8888 in a new Options. Otherwise the same instance is returned
     * untouched.
     */
    fun normalizeOptions(options: Options): Options {
        var extras = options.extras
        val configKey = Extras.Key.bitmapConfig
        val changed: Boolean
        if ((options.getExtra(configKey) as Bitmap.Config?).isHardware && !(secondary as HardwareBitmapService).allowHardwareWorkerThread()) {
            val map = extras.asMap().toMutableMap()
            map.put(configKey, Bitmap.Config.ARGB_8888)
            extras = Extras(map.toImmutableMap())
            changed = true
        } else {
            changed = false
        }
        if (changed) {
            return Options(
                options.context, options.size, options.scale, options.precision, options.diskCacheKey, options.fileSystem,
                options.memoryCachePolicy, options.diskCachePolicy, options.networkCachePolicy,
                extras,
            )
        }
        return options
    }

    fun removeValue(key: Any) {
        val value = (secondary as MutableScatterMap<Any, Any>)[key]
        if (value != null) {
            val list = value as MutableObjectList<*>
            val items = list.content
            if (list._size > 0) {
                throw ClassCastException()
            }
        }
    }

    /**
     * Fails pending Play services results and task sources. Each map is copied under its own lock,
     * so the loops run over a snapshot and entries added or removed meanwhile do not affect them.
     */
    fun failPendingResults(all: Boolean, status: Status) {
        val pending = primary as Map<*, *>
        val results = synchronized(pending) { HashMap(pending) }
        val waiting = secondary as Map<*, *>
        val tasks = synchronized(waiting) { HashMap(waiting) }
        for ((key, value) in results) {
            // When all is false, only entries whose value is true are failed. When all is true,
            // every entry is failed.
            if (!all && !(value as Boolean)) {
                continue
            }
            (key as BasePendingResult<*>).forceFailureUnlessReady(status)
        }
        // Each task source gets an ApiException carrying the status. trySetException leaves a task
        // that has already completed as it is.
        for ((key, value) in tasks) {
            if (!all && !(value as Boolean)) {
                continue
            }
            (key as TaskCompletionSource<*>).trySetException(ApiException(status))
        }
    }

    /**
     * When a task finishes, its completion source (primary) is removed from the map in the
     * secondary of the instance held in secondary. After that, failPendingResults on that instance
     * no longer reaches it.
     */
    override fun onComplete(task: Task<Any?>) {
        @Suppress("UNCHECKED_CAST")
        ((secondary as UpdateChecker).secondary as MutableMap<Any?, Any?>).remove(primary as TaskCompletionSource<*>)
    }

    /**
     * Each call builds a new HTTP source from the stored factory and a new DefaultDataSource
     * around it, so no two calls share a source.
     */
    override fun createDataSource(): DataSource = DefaultDataSource(primary as Context, (secondary as DefaultHttpDataSource.Factory).createDataSource())

    /**
     * Steps back through word boundaries until one is followed by a non-whitespace character, so
     * the result is the start of a word; -1 means there is none. In "ab  cd" from offset 4,
     * boundary 2 comes before a space and is skipped, giving 0.
     */
    override fun previousStartBoundary(offset: Int): Int {
        var i = offset
        do {
            i = (secondary as WordIterator).prevBoundary(i)
            if (i == -1) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[i]))
        return i
    }

    /**
     * The Grouping key is the result of applying the function stored in secondary to the element.
     */
    override fun keyOf(element: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (secondary as (Any?) -> Any?).invoke(element)
    }

    /**
     * Steps forward and accepts a boundary only when the character before it is not whitespace,
     * which makes it the end of a word. In "ab  cd" from offset 2, boundary 4 follows a space and
     * is skipped, so 6 is returned.
     */
    override fun nextEndBoundary(offset: Int): Int {
        var i = offset
        do {
            i = (secondary as WordIterator).nextBoundary(i)
            if (i == -1) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[i - 1]))
        return i
    }

    /**
     * The Grouping's elements are those of the list in primary, in list order.
     */
    override fun sourceIterator(): Iterator<Any?> = (primary as List<Any?>).iterator()

    /**
     * Lookahead nodes go into both sets. Other nodes go only into the second set, and only when
     * the first set does not hold them, so a node already scheduled for lookahead is not added
     * again here.
     */
    fun scheduleNode(node: LayoutNode, lookahead: Boolean) {
        val second = secondary as DepthSortedSet
        val first = primary as DepthSortedSet
        if (lookahead) {
            first.add(node)
            second.add(node)
            return
        }
        if (!first.contains(node)) {
            second.add(node)
        }
    }

    /**
     * Also returns -1 at the end of the text, where no word can start and text[i] would be out of
     * range. From 0 in "ab  cd", boundary 2 is a space and is skipped, giving 4.
     */
    override fun nextStartBoundary(offset: Int): Int {
        val text = primary as CharSequence
        var i = offset
        do {
            i = (secondary as WordIterator).nextBoundary(i)
            if (i == -1 || i == text.length) {
                return -1
            }
        } while (Character.isWhitespace(text[i]))
        return i
    }

    /**
     * Appends name=value, such as width=10, in call order; toString later joins these entries.
     */
    fun addField(value: Any?, name: String) {
        val entry = "$name=$value"
        @Suppress("UNCHECKED_CAST")
        (primary as ArrayList<String>).add(entry)
    }

    /**
     * Also returns -1 at offset 0, where no word can end and i - 1 would be out of range. From 6
     * in "ab  cd", boundary 4 follows a space and is skipped, giving 2.
     */
    override fun previousEndBoundary(offset: Int): Int {
        var i = offset
        do {
            i = (secondary as WordIterator).prevBoundary(i)
            if (i == -1 || i == 0) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[i - 1]))
        return i
    }

    /**
     * Applies each command in order to the editing buffer in secondary. It then builds a
     * TextFieldValue from the buffer's text, selection and composition, and stores it in primary,
     * where the next batch reads its selection direction.
     */
    fun applyCommands(commands: List<*>): TextFieldValue {
        var lastCommand: EditCommand? = null
        try {
            val size = commands.size
            lastCommand = null
            for (i in 0 until size) {
                val command = commands[i] as EditCommand
                lastCommand = command
                command.applyTo(secondary as EditingBuffer)
            }
        } catch (e: Exception) {
            val builder = StringBuilder()
            val length = (secondary as EditingBuffer).length
            val composition = (secondary as EditingBuffer).composition.toString()
            val failed = secondary as EditingBuffer
            builder.append(
                "Error while applying EditCommand batch to buffer (length=$length, composition=$composition" +
                    ", selection=${TextRange(failed.selectionStart, failed.selectionEnd)}):",
            )
            builder.append('\n')
            commands.joinTo(builder, transform = CommandLogLine(lastCommand, this))
            throw RuntimeException(builder.toString(), e)
        }
        val buffer = secondary as EditingBuffer
        val text = AnnotatedString(buffer.toString())
        val current = secondary as EditingBuffer
        val selection = TextRange(current.selectionStart, current.selectionEnd)
        // A reversed previous selection keeps its direction: a buffer selection of 2..5 becomes
        // TextRange(5, 2).
        val newSelection = if (!(primary as TextFieldValue).selection.reversed) {
            selection
        } else {
            TextRange(selection.max, selection.min)
        }
        val value = TextFieldValue(text, newSelection, (secondary as EditingBuffer).composition)
        primary = value
        return value
    }

    /**
     * If there is a parent fragment manager, its dispatcher is called first, with true, so
     * ancestors are notified before this manager's own list is read. A top-level manager has no
     * parent and skips that step.
     */
    fun dispatchActivityCreated(onlyRecursive: Boolean) {
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchActivityCreated(true)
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
        val manager = secondary as FragmentManager
        val activity = manager.host.context
        val parent = manager.parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchAttached(true)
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
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchCreated(true)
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
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchDestroyed(true)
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
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchDetached(true)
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
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchPaused(true)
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
        val manager = secondary as FragmentManager
        val activity = manager.host.context
        val parent = manager.parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchPreAttached(true)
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
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchPreCreated(true)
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

    /**
     * For kind 20, prints the owner's simple class name followed by the added fields, such as
     * Foo{width=10, height=20}, with no trailing separator; this requires secondary to be
     * non-null. Every other kind uses the default Object form.
     */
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
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchResumed(true)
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
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchSaveInstanceState(true)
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
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchStarted(true)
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
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchStopped(true)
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
        val parent = (secondary as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchViewDestroyed(true)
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

    /**
     * Serializes one event message. The scheme id and the value are each written one byte per char
     * and followed by a 0 terminator. Duration and id follow as 8-byte big-endian longs, then the
     * raw message data. For scheme "urn:x", value "1" and 3 data bytes, the result is 6 + 2 + 16 +
     * 3 = 27 bytes.
     */
    fun encode(message: EventMessage): ByteArray {
        val data = secondary as DataOutputStream
        val bytes = primary as ByteArrayOutputStream
        // Resetting the shared buffer first means each call returns only this message's bytes, so
        // calls on one instance must not overlap.
        bytes.reset()
        try {
            data.writeBytes(message.schemeIdUri)
            data.writeByte(0)
            data.writeBytes(message.value)
            data.writeByte(0)
            data.writeLong(message.durationMs)
            data.writeLong(message.id)
            data.write(message.messageData)
            data.flush()
            return bytes.toByteArray()
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }
}
