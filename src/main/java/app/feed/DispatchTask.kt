/*
 * Runs small deferred actions chosen by an integer kind: loading bundled channel data, deleting
 * profiles, saving UI choices, building an image memory cache, and decoding still and animated
 * images for an image pipeline. A caller builds a DispatchTask with a kind and a payload and then
 * calls it as a function. invoke casts the payload to the type that kind expects and returns that
 * branch's result, or Unit. Settings branches first update a shared state holder and then write
 * the same value to preferences, skipping the write when the preferences object is null. Kinds 5
 * and 22 read private library fields through LibraryFields, whose reflective lookups run once, on
 * first use.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.feed

import app.livetv.UiLambda
import app.ui.AppState
import app.ui.ClockFace as ScreenSaverFace
import app.ui.CornerPosition
import app.ui.Profile
import app.ui.Profiles
import app.ui2.ThemeManager
import app.ui2.ChannelUiState
import app.ui2.ChipData
import app.ui2.Downloading
import app.ui2.FontLoader
import app.activity.helpers.FeatureAccess
import app.activity.helpers.SettingKey
import com.livetv.app.games.WebGameActivity

import android.app.ActivityManager
import android.app.UiModeManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.view.ViewParent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.window.DialogLayout
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.savedStateHandlesVM
import coil3.Extras
import coil3.ImageLoader
import coil3.RealImageLoader
import coil3.asImage
import coil3.decode.BitmapFactoryDecoder
import coil3.decode.DecodeResult
import coil3.decode.DecodeUtils
import coil3.decode.ExifData
import coil3.decode.ExifInterfaceInputStream
import coil3.decode.ExifUtils
import coil3.disk.DiskCache
import coil3.getExtra
import coil3.gif.MovieDecoder
import coil3.gif.MovieDrawable
import coil3.gif.PixelOpacity
import coil3.gif.animatedTransformation
import coil3.gif.animationEndCallback
import coil3.gif.animationStartCallback
import coil3.gif.internal.animatable2CompatCallbackOf
import coil3.gif.internal.maybeWrapImageSourceToRewriteFrameDelay
import coil3.gif.repeatCount
import coil3.memory.EmptyStrongMemoryCache
import coil3.memory.RealMemoryCache
import coil3.memory.RealStrongMemoryCache
import coil3.memory.RealWeakMemoryCache
import coil3.memory.StrongMemoryCache
import coil3.request.allowRgb565
import coil3.request.bitmapConfig
import coil3.request.colorSpace
import coil3.request.maxBitmapSize
import coil3.request.premultipliedAlpha
import coil3.size.Precision
import coil3.size.Size
import coil3.util.isHardware
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath
import okio.buffer
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry
import okio.internal.openZip

import java.io.File
import java.lang.reflect.Field
import java.net.URI
import java.util.Collections
import java.util.LinkedHashMap
import kotlin.math.roundToInt

/**
 * Runs one of several small deferred tasks, selected by [kind], on [payload].
 */
class DispatchTask(val kind: Int, val payload: Any?) : () -> Any? {
    /**
     * Each branch casts payload to one fixed type, so a payload of the wrong type throws
     * ClassCastException. Any kind not listed, including negative ones, falls to the else branch,
     * which needs a BooleanRef.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Loads the bundled channel info, or an empty map on any failure.
        0 -> { val f = payload as PlaylistSource
            // runCatching covers opening, reading and parsing alike, so a missing asset and
            // malformed JSON both produce the same empty map.
            runCatching { f.appContext.assets.open("channel_info.json").bufferedReader().use { ChannelParser.parse(it.readText()) } }.getOrElse { emptyMap<String, Map<String, List<String>>>() }
        }
        // Deletes a profile unless it is the active one or the last one left.
        1 -> { val p = payload as Profile
            // Example: with profiles A, B and C where A is current, deleting B removes
            // B.favorites, B.last_channel, B.languages and B.saved, then saves [A, C]. Deleting A,
            // or deleting the only profile, changes nothing.
            val id = p.id
            // others is built before the check and is only used when the deletion goes ahead.
            val cur = Profiles.profiles.value; val others = cur.filter { it.id != id }
            if (id != Profiles.currentId.value && cur.size > 1) { Profiles.liveTvPrefs?.edit { for (k in listOf("favorites", "last_channel", "languages", "saved")) remove("$id.$k") }; Profiles.save(others) }
            Unit
        }
        // The face's key, not its name, is what gets stored in preferences.
        2 -> { val f = payload as ScreenSaverFace; AppState.screensaverFace.value = f; AppState.prefs?.edit { putString("screensaver", f.key) }; Unit }
        // Unlike kind 2, the corner is stored by its enum name.
        3 -> { val p = payload as CornerPosition; AppState.widgetCorner.value = p; AppState.prefs?.edit { putString("widget_corner", p.name) }; Unit }
        // True on a TV device.
        4 -> { val p = payload as WebGameActivity; val m = p.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // Either signal is enough: the current UI mode being television, or the package
            // manager reporting the leanback feature.
            m.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION || p.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) }
        // Collects the class loader's resource roots: plain directories and jar files.
        5 -> { val p = payload as ResourceFileSystem; val loader = LibraryFields.classLoader.get(p) as ClassLoader; val q = LibraryFields.systemFileSystem.get(p) as FileSystem
            // getResources("") returns every root the loader knows about. Only file: URLs become
            // directory roots, each paired with the system file system.
            val dirs = Collections.list(loader.getResources("")).mapNotNull { u ->
                if (u.protocol != "file") null else Pair(q, File(u.toURI()).toString().toPath())
            }
            // Each jar is found through its manifest entry.
            val jars = Collections.list(loader.getResources("META-INF/MANIFEST.MF")).mapNotNull { u ->
                val s = u.toString()
                // Example: "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" has its first "!" after the
                // jar name, so substring(4, bang) gives "file:/a/b.jar", which is then turned into
                // a file path.
                if (!s.startsWith("jar:file:")) null else { val bang = s.indexOf("!")
                    // The jar is opened as a zip file system filtered by UiLambda(4). ROOT is a
                    // static field, which is why get receives null.
                    if (bang == -1) null else Pair(openZip(File(URI.create(s.substring(4, bang))).toString().toPath(), q, UiLambda(4) as (ZipEntry) -> Boolean), LibraryFields.resourceRoot.get(null) as Path) } }
            // Directory roots come before jar roots in the returned list.
            dirs + jars }
        6 -> { val p = payload as F3.b_2; F3.a_2(0, p) }
        // Creates a new state holder seeded with the last watched id; later changes to it do not
        // write back to p.
        7 -> { val p = payload as ChannelUiState; mutableStateOf(p.lastWatchedId) }
        8 -> { val p = payload as FontLoader; p.load() }
        // Switches the panel to its next option and saves the choice.
        9 -> { val p = payload as PageEntry; val b = Prefs.countriesState
            val c = b.value as Choices
            // Example: with options [X, Y, Z] and current Z at index 2, (2 + 1).mod(3) is 0, so
            // the choice wraps to X. A current value missing from options gives indexOf -1, which
            // selects the first option.
            val nxt = p.options[(p.options.indexOf(c.categoryFor(p)) + 1).mod(p.options.size)] as Category
            // Copies the choices with this panel's entry replaced, so other panels keep their
            // values.
            b.value = c.copy(panels = c.panels + (p to nxt))
            Prefs.prefs?.edit { putString(p.name, nxt.name) }
            Unit }
        10 -> { val provider = (payload as View).parent as? DialogWindowProvider
            // This only has an effect when the direct parent is a DialogWindowProvider.
            if (provider != null) { (provider as DialogLayout).window?.setDimAmount(0f) }
            Unit }
        // Works like kind 9, but on string options held in a PreferenceClearAction.
        11 -> { val p = payload as SettingsSection; val b = SectionSettings.sectionState
            val c = b.value as PreferenceClearAction
            val nxt = p.options[(p.options.indexOf(c.valueFor(p)) + 1).mod(p.options.size)] as String
            // A new PreferenceClearAction is assigned rather than the old one being mutated, so
            // observers of the state see a new value.
            b.value = PreferenceClearAction(c.values + (p to nxt))
            SectionSettings.preferences?.edit { putString(p.name, nxt) }
            Unit }
        12 -> { val p = payload as SettingsSection; SectionSettings.cycleSection(p); Unit }
        13 -> { val p = payload as State<*>
            // Inverts whatever the given state holds, so calling this twice restores the original
            // setting.
            val enabled = !(p.value as Boolean)
            AppState.cricketCorner.value = enabled
            AppState.prefs?.edit { putBoolean("cricket_corner", enabled) }
            Unit }
        14 -> { val id = payload as String
            // fontSizes holds pairs of size id and scale. An id with no match leaves both the
            // scale and preferences untouched.
            ThemeManager.fontSizes.firstOrNull { it.first == id }?.let { ThemeManager.fontScale.floatValue = (it.second as Number).toFloat(); ThemeManager.themePrefs?.edit { putString("size", it.first as String) } }
            Unit }
        // requestFeature runs before the theme is applied and saved, and its result is not
        // checked.
        15 -> { val p = payload as ChipData; FeatureAccess.requestFeature("Themes", SettingKey.Themes)
            ThemeManager.selectedThemeState.value = p; ThemeManager.themePrefs?.edit { putString("theme", p.name) }
            Unit }
        16 -> { val p = payload as Downloading; p.progress }
        17 -> { val p = payload as List<*>; p.iterator() }
        18 -> (payload as ViewModelStoreOwner).savedStateHandlesVM
        // The observer stays registered for the activity's whole lifecycle. On each ON_STOP it
        // cancels pending input events on the decor view, if a decor view has been created.
        19 -> { val e = payload as ComponentActivity; e.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_STOP) e.window?.peekDecorView()?.cancelPendingInputEvents() }); Unit }
        20 -> payload as ViewParent
        21 -> listOf(payload as Pair<*, *>)
        // Builds the memory cache, sized from a share of the app's memory class.
        22 -> { val t = LibraryFields.application.get(payload as ImageLoader.Builder) as Context
            // 20 percent of the memory class goes to the cache, or 15 percent on a low-RAM device.
            // If the check fails, the default stays.
            var p = 0.2
            try {
                if ((ContextCompat.getSystemService(t, ActivityManager::class.java)!! as ActivityManager).isLowRamDevice) p = 0.15
            } catch (_: Exception) {}
            require(0.0 <= p && p <= 1.0) { "percent must be in the range [0.0, 1.0]." }
            val o = RealWeakMemoryCache()
            var mc = 256
            try {
                val manager = ContextCompat.getSystemService(t, ActivityManager::class.java)!! as ActivityManager
                // Apps that request a large heap are sized from largeMemoryClass. If the query
                // fails, the 256 MB default is kept.
                mc = if ((t.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) manager.largeMemoryClass else manager.memoryClass
            } catch (_: Exception) {}
            // The memory class is in megabytes. Example: 256 × 1048576 × 0.2 = 53687091.2, which
            // truncates to 53687091 bytes. A low-RAM device at 0.15 gets 40265318 bytes.
            val maxSize = (p * (mc * 1048576L)).toLong()
            val r: StrongMemoryCache
            // maxSize is only 0 or less when the memory class is, and then an empty strong cache
            // is used. The weak cache o is shared by both parts either way.
            if (maxSize > 0L) {
                // The strong cache keeps its entries in an LRU cache of maxSize: with access order
                // set to true, iteration starts at the least recently used entry.
                val s = RealStrongMemoryCache(maxSize, o)
                r = s
            } else {
                r = EmptyStrongMemoryCache(o)
            }
            RealMemoryCache(r, o) }
        // Decodes a bitmap, applying sampling, scaling and EXIF orientation.
        23 -> { val e = payload as BitmapFactoryDecoder
            val q = BitmapFactory.Options()
            val f = e.options
            val r = e.source.source()
            val h = BitmapFactoryDecoder.ExceptionCatchingSource(r)
            // Both passes read through this buffer. peek lets the bounds pass and the EXIF pass
            // read without consuming it.
            val bitmapImpl = h.buffer()
            // First pass reads only the bounds, from a peeked copy of the source.
            q.inJustDecodeBounds = true
            BitmapFactory.decodeStream(bitmapImpl.peek().inputStream(), null, q)
            // The wrapper records read errors that BitmapFactory does not rethrow. Checking after
            // each pass turns them into exceptions instead of a silently incomplete decode.
            h.exception?.let { throw it }
            q.inJustDecodeBounds = false
            val k: ExifData
            val outMimeType = q.outMimeType
            val supportsExif = outMimeType != null && (outMimeType == "image/jpeg" || outMimeType == "image/webp" ||
                outMimeType == "image/heic" || outMimeType == "image/heif")
            if (supportsExif) {
                val i = bitmapImpl.peek()
                val j = ExifInterface(ExifInterfaceInputStream(i.inputStream()))
                // A missing attribute or a non-numeric one counts as 1, meaning no flip and no
                // rotation.
                val l = try { j.getAttributeInt("Orientation", 1) } catch (_: NumberFormatException) { 1 }
                val flipH = l == 2 || l == 7 || l == 4 || l == 5
                val m = try { j.getAttributeInt("Orientation", 1) } catch (_: NumberFormatException) { 1 }
                val rotation = when (m) {
                    6, 7 -> 90
                    3, 4 -> 180
                    5, 8 -> 270
                    else -> 0
                }
                // Example: orientation 7 gives flipped = true and rotation 90, while orientation 3
                // gives no flip and 180.
                k = ExifData(flipH, rotation)
            } else {
                k = ExifData.NONE
            }
            val n = k.rotationDegrees
            val o = k.isFlipped
            h.exception?.let { throw it }
            q.inMutable = false
            if (Build.VERSION.SDK_INT >= 26 && f.colorSpace != null) {
                // The requested color space is only applied on API 26 or later.
                q.inPreferredColorSpace = f.getExtra(Extras.Key.colorSpace) as ColorSpace?
            }
            val premultiplied = f.getExtra(Extras.Key.premultipliedAlpha) as Boolean
            val context = f.context as Context
            q.inPremultiplied = premultiplied
            // Rotated or flipped images need a config that the canvas can draw into.
            var y = f.getExtra(Extras.Key.bitmapConfig) as Bitmap.Config?
            if ((o || n > 0) && (y == null || y.isHardware)) {
                y = Bitmap.Config.ARGB_8888
            }
            if (f.getExtra(Extras.Key.allowRgb565) as Boolean &&
                y == Bitmap.Config.ARGB_8888 &&
                q.outMimeType == "image/jpeg"
            ) {
                // Only JPEG may drop to RGB_565, and only when ARGB_8888 was going to be used.
                y = Bitmap.Config.RGB_565
            }
            // Keeps F16 only when the image itself is stored that way.
            q.inPreferredConfig = if (Build.VERSION.SDK_INT >= 26 && q.outConfig == Bitmap.Config.RGBA_F16 &&
                y != Bitmap.Config.HARDWARE
            ) {
                Bitmap.Config.RGBA_F16
            } else {
                y
            }
            val iw = q.outWidth
            val ih = q.outHeight
            if (iw > 0 && ih > 0) {
                // For 90 and 270 degrees, width and height are swapped so the target is compared
                // with the image as it will be shown. A 4000×3000 source rotated 90 degrees is
                // treated as 3000×4000.
                val imageWidth = if (n == 90 || n == 270) ih else iw
                val imageHeight = if (n == 90 || n == 270) iw else ih
                val s = f.size
                val t = f.scale
                val v = DecodeUtils.computeDstSize(imageWidth, imageHeight, s, t, f.getExtra(Extras.Key.maxBitmapSize) as Size)
                // The destination size comes packed into one long.
                val w = v.first
                val x = v.second
                // When the image is smaller than the target, the division is 0 and
                // highestOneBit(0) is 0, which the clamp below turns into a sample size of 1.
                val widthSample = Integer.highestOneBit(imageWidth / w)
                val heightSample = Integer.highestOneBit(imageHeight / x)
                // Example: 4000×3000 to 1500×1500 gives highestOneBit(2) = 2 on both sides, so the
                // sample size is 2 under either ordinal.
                var sampleSize = when (t.ordinal) {
                    0 -> minOf(widthSample, heightSample)
                    1 -> maxOf(widthSample, heightSample)
                    else -> throw NoWhenBranchMatchedException()
                }
                if (sampleSize < 1) {
                    sampleSize = 1
                }
                q.inSampleSize = sampleSize
                val sampled = sampleSize.toDouble()
                // Continuing the example, the sampled image is 2000×1500, so widthScale is 0.75
                // and heightScale is 1.0. Ordinal 0 keeps the maximum (1.0, exact), while ordinal
                // 1 keeps the minimum (0.75).
                val widthScale = w / (imageWidth / sampled)
                val heightScale = x / (imageHeight / sampled)
                var scale = when (t.ordinal) {
                    0 -> maxOf(widthScale, heightScale)
                    1 -> minOf(widthScale, heightScale)
                    else -> throw NoWhenBranchMatchedException()
                }
                // Inexact precision never upscales, so it is content with a bitmap smaller than
                // the target.
                if (f.precision == Precision.INEXACT && scale > 1.0) {
                    scale = 1.0
                }
                val exact = scale == 1.0
                q.inScaled = !exact
                if (!exact) {
                    // The remaining scale is applied through the density ratio.
                    if (scale > 1.0) {
                        // BitmapFactory scales by inTargetDensity / inDensity, and using
                        // Int.MAX_VALUE keeps that ratio precise. Example: scale 2.0 gives
                        // inDensity 1073741824 against the maximum.
                        q.inDensity = (Int.MAX_VALUE / scale).roundToInt()
                        q.inTargetDensity = Int.MAX_VALUE
                    } else {
                        q.inDensity = Int.MAX_VALUE
                        // Example: scale 0.75 gives inTargetDensity round(2147483647 × 0.75) =
                        // 1610612735.
                        q.inTargetDensity = (Int.MAX_VALUE * scale).roundToInt()
                    }
                }
            } else {
                // Without valid bounds, the image is decoded at full size with no scaling.
                q.inSampleSize = 1
                q.inScaled = false
            }
            var bitmap = bitmapImpl.use { stream ->
                BitmapFactory.decodeStream(stream.inputStream(), null, q)
            }
            h.exception?.let { throw it }
            check(bitmap != null) {
                "BitmapFactory returned a null bitmap. Often this means BitmapFactory " +
                    "could not decode the image data read from the image source " +
                    "(e.g. network, disk, or memory) as it's not encoded " +
                    "as a valid image format."
            }
            // This replaces the artificial density left by the scaling step, so the drawable is
            // sized at its pixel size on this display.
            bitmap.density = context.resources.displayMetrics.densityDpi
            // Rotate and/or flip the image if required.
            if (o || n > 0) {
                val matrix = Matrix()
                val cx = bitmap.width / 2f
                val cy = bitmap.height / 2f
                // The flip happens first and the rotation second, both about the bitmap's centre.
                if (o) {
                    matrix.postScale(-1f, 1f, cx, cy)
                }
                if (n > 0) {
                    matrix.postRotate(n.toFloat(), cx, cy)
                }
                // Calculate the output location of the image.
                val a = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                matrix.mapRect(a)
                if (a.left != 0f || a.top != 0f) {
                    // Example: a 400×300 bitmap rotated 90 degrees about (200, 150) maps to left
                    // 50, top -50, so translating by (-50, 50) moves it to the origin of a 300×400
                    // target.
                    matrix.postTranslate(-a.left, -a.top)
                }
                val rotatedBitmap = if (n != 90 && n != 270) {
                    Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                }
                Canvas(rotatedBitmap).drawBitmap(bitmap, matrix, ExifUtils.PAINT)
                // The source bitmap is recycled once it has been drawn into the new one, so only
                // the rotated copy remains.
                bitmap.recycle()
                bitmap = rotatedBitmap
            }
            // Convert the bitmap to a drawable.
            val drawable = BitmapDrawable(context.resources, bitmap)
            // The result is marked as sampled when the bitmap was subsampled or density-scaled.
            DecodeResult(drawable.asImage(), q.inSampleSize > 1 || q.inScaled) }
        // Decodes an animated GIF into a movie drawable.
        24 -> { val e = payload as MovieDecoder
            val f = e.source
            val k = e.options
            val h = maybeWrapImageSourceToRewriteFrameDelay(f, true)
            // use closes the source once Movie has read it, even if decoding throws.
            val i = h.use { source ->
                Movie.decodeStream(source.source().inputStream())
            }
            // A null movie or one with no positive dimensions fails with IllegalStateException.
            if (i == null || i.width() <= 0 || i.height() <= 0) error("Failed to decode GIF.")
            // Opaque GIFs may use RGB_565 when the request allows it. A hardware config request is
            // replaced with ARGB_8888. Otherwise the requested config is used as is.
            val j = if (i.isOpaque && k.getExtra(Extras.Key.allowRgb565) as Boolean) {
                Bitmap.Config.RGB_565
            } else if (k.bitmapConfig.isHardware) {
                Bitmap.Config.ARGB_8888
            } else {
                k.getExtra(Extras.Key.bitmapConfig) as Bitmap.Config
            }
            val l = MovieDrawable(i, j, k.scale)
            val m = Extras.Key.repeatCount
            // -2 leaves the repeat count unchanged.
            if ((k.getExtra(m) as Number).toInt() != -2) {
                val n = (k.getExtra(m) as Number).toInt()
                // -1 is accepted, and any other negative value fails with
                // IllegalArgumentException.
                require(n >= -1) { "Invalid repeatCount: $n" }
                l.repeatCount = n
            }
            val n = k.getExtra(Extras.Key.animationStartCallback) as (() -> Unit)?
            val w = k.getExtra(Extras.Key.animationEndCallback) as (() -> Unit)?
            if (n != null || w != null) {
                val o = animatable2CompatCallbackOf(n, w)
                // A single callback object carries both the start and end callbacks, and it is
                // only added when at least one of them is set.
                l.callbacks.add(o)
            }
            if (k.getExtra(Extras.Key.animatedTransformation) != null) throw ClassCastException()
            l.animatedTransformationPicture = null
            l.pixelOpacity = PixelOpacity.UNCHANGED
            l.isSoftwareScalingEnabled = false
            // invalidateSelf requests a redraw so the settings above take effect.
            l.invalidateSelf()
            val p = l.asImage()
            DecodeResult(p, false) }
        // Reading the lazy value creates the disk cache on first access and returns the same
        // instance on later calls.
        25 -> { val p = payload as RealImageLoader; p.options.diskCacheLazy.value as DiskCache }
        else -> { (payload as kotlin.jvm.internal.Ref.BooleanRef).element = true; Unit } }
}

/**
 * Private fields of the libraries whose internals kinds 5 and 22 are: okio's ResourceFileSystem
 * (its class loader, system file system and the root of its roots) and coil's ImageLoader.Builder
 * (its application context).
 */
private object LibraryFields {
    /**
     * Each field is looked up and made accessible once, when LibraryFields is first used. A
     * renamed field would throw NoSuchFieldException at that point.
     */
    val classLoader: Field = ResourceFileSystem::class.java.getDeclaredField("classLoader").apply { isAccessible = true }
    val systemFileSystem: Field = ResourceFileSystem::class.java.getDeclaredField("systemFileSystem").apply { isAccessible = true }
    /**
     * ROOT is read as a static field, so callers pass null as the receiver.
     */
    val resourceRoot: Field = ResourceFileSystem::class.java.getDeclaredField("ROOT").apply { isAccessible = true }
    val application: Field = ImageLoader.Builder::class.java.getDeclaredField("application").apply { isAccessible = true }
}
