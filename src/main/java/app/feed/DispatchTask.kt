package app.feed

import app.filter.EntryFilter
import app.ui.AppState
import app.ui.Corner
import app.ui.Profile
import app.ui.ProfileStore
import app.ui.ReferenceCache
import app.ui.ScreenSaverFace
import app.ui2.AppColors
import app.ui2.ChannelUiState
import app.ui2.ColorScheme
import app.ui2.Downloading
import app.ui2.FontLoader
import app.usage.FeatureRequests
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
import androidx.core.content.edit

import java.io.File
import java.net.URI
import java.util.Collections
import java.util.LinkedHashMap
import kotlin.math.roundToInt

/**
 * Runs one of several small deferred tasks, selected by [kind], on [payload].
 */
class DispatchTask(val kind: Int, val payload: Any?) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Loads the bundled channel info, or an empty map on any failure.
        0 -> { val f = payload as ClockFace
            runCatching { f.context.assets.open("channel_info.json").bufferedReader().use { ChannelParser.parse(it.readText()) } }.getOrElse { emptyMap<String, Map<String, List<String>>>() }
        }
        // Deletes a profile unless it is the active one or the last one left.
        1 -> { val p = payload as Profile
            val id = p.id
            val cur = ProfileStore.profilesFlow.value; val others = cur.filter { it.id != id }
            // The per-profile keys, such as "id.favorites", are removed before the shortened list
            // is saved. When the profile is active or is the only one, nothing changes.
            if (id != ProfileStore.activeIdFlow.value && cur.size > 1) { ProfileStore.prefs?.edit { for (k in listOf("favorites", "last_channel", "languages", "saved")) remove("$id.$k") }; ProfileStore.save(others) }
            Unit
        }
        2 -> { val f = payload as ScreenSaverFace; AppState.screensaverFace.value = f; AppState.prefs?.edit { putString("screensaver", f.key) }; Unit }
        3 -> { val p = payload as Corner; AppState.widgetCorner.value = p; AppState.prefs?.edit { putString("widget_corner", p.name) }; Unit }
        // True on a TV device.
        4 -> { val p = payload as WebGameActivity; val m = p.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // Either check is enough: the current UI mode is television, or the leanback feature
            // is present.
            m.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION || p.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) }
        // Collects the class loader's resource roots: plain directories and jar files.
        5 -> { val p = payload as E5.f; val loader = p.m; val q = p.n
            // Only file: URLs are kept, so roots inside jars or on other protocols are skipped.
            val dirs = Collections.list(loader.getResources("")).mapNotNull { u ->
                if (u.protocol != "file") null else Pair(q, A1.d_2.s(File(u.toURI()).toString()))
            }
            val jars = Collections.list(loader.getResources("META-INF/MANIFEST.MF")).mapNotNull { u ->
                val s = u.toString()
                // This strips the "jar:" prefix and the entry path.
                // "jar:file:/x/a.jar!/META-INF/MANIFEST.MF" becomes "file:/x/a.jar".
                if (!s.startsWith("jar:file:")) null else { val bang = s.indexOf("!")
                    if (bang == -1) null else Pair(E5.b_2.d(A1.d_2.s(File(URI.create(s.substring(4, bang))).toString()), q, EntryFilter(4)), E5.f.p) } }
            dirs + jars }
        6 -> { val p = payload as F3.b_2; F3.a_2(0, p) }
        7 -> { val p = payload as ChannelUiState; Q.b_2.y(p.lastWatchedId) }
        8 -> { val p = payload as FontLoader; p.load() }
        // Switches the panel to its next option and saves the choice.
        9 -> { val p = payload as UiLambda; val b = Prefs.choicesState
            val c = b.value as Choices
            // The index wraps, so the last option moves to the first. An unknown current choice
            // gives index -1 and selects the first option.
            val nxt = p.options[(p.options.indexOf(c.choiceFor(p)) + 1).mod(p.options.size)] as Category
            b.value = c.copy(panels = c.panels + (p to nxt))
            Prefs.prefs?.edit { putString(p.name, nxt.name) }
            Unit }
        10 -> { val provider = (payload as View).parent as? c1.q_2
            // This only has an effect when the direct parent is a c1.q_2.
            if (provider != null) { (provider as c1.o_2).s?.setDimAmount(0f) }
            Unit }
        11 -> { val p = payload as AudioClock; val b = ReminderEntry.state
            val c = b.value as PlayerListener
            // The index wraps as above, and an unknown current value selects the first option.
            val nxt = p.options[(p.options.indexOf(c.valueFor(p)) + 1).mod(p.options.size)] as String
            b.value = PlayerListener(c.values + (p to nxt))
            ReminderEntry.prefs?.edit { putString(p.name, nxt) }
            Unit }
        12 -> { val p = payload as SettingsSection; SectionSettings.cycleSection(p); Unit }
        13 -> { val p = payload as Q.T0_2<*>
            // This toggles the stored flag and writes the new value back.
            val enabled = !(p.value as Boolean)
            AppState.cricketCorner.value = enabled
            AppState.prefs?.edit { putBoolean("cricket_corner", enabled) }
            Unit }
        14 -> { val id = payload as String
            // An id that is not in the list changes nothing.
            AppColors.list.firstOrNull { it.first == id }?.let { AppColors.fontScale.set((it.second as Number).toFloat()); AppColors.themePrefs?.edit { putString("size", it.first as String) } }
            Unit }
        15 -> { val p = payload as ColorScheme; FeatureRequests.requestFeature("Themes", SettingKey.Themes)
            AppColors.selectedThemeState.value = p; AppColors.themePrefs?.edit { putString("theme", p.id) }
            Unit }
        16 -> { val p = payload as Downloading; p.value }
        17 -> { val p = payload as List<*>; p.iterator() }
        18 -> androidx.lifecycle.P_2.g(payload as androidx.lifecycle.a0_2)
        19 -> { val e = payload as e3.e_2; e.i().a(e3.b_2(e, 0)); Unit }
        20 -> payload as ViewParent
        21 -> listOf(payload as Pair<*, *>)
        // Builds the memory cache, sized from a share of the app's memory class.
        22 -> { val t = (payload as B0.N0_2).l_3 as Context
            var p = 0.2
            try {
                if ((j.a_2.s(t, ActivityManager::class.java)!! as ActivityManager).isLowRamDevice) p = 0.15
            } catch (_: Exception) {}
            // p is only ever 0.2 or 0.15 here, so this check always passes.
            require(0.0 <= p && p <= 1.0) { "percent must be in the range [0.0, 1.0]." }
            val o = ReferenceCache(11, false)
            var mc = 256
            try {
                val manager = j.a_2.s(t, ActivityManager::class.java)!! as ActivityManager
                // The large memory class applies only when the app requests a large heap.
                mc = if ((t.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) manager.largeMemoryClass else manager.memoryClass
            } catch (_: Exception) {}
            // Example: a memory class of 256 MB at 0.2 gives 53687091 bytes. A low-RAM device uses
            // 0.15, and if the lookup throws, 256 is assumed.
            val maxSize = (p * (mc * 1048576L)).toLong()
            val r: v3.f
            // A memory class of 0 gives maxSize 0, which takes the else branch.
            if (maxSize > 0L) {
                val s = q2.s()
                r = s
                s.k = o
                val cache = K2.b_2()
                cache.n = r
                cache.k = maxSize
                // With access order set to true, iteration starts at the least recently used
                // entry.
                cache.m = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
                if (maxSize <= 0L) throw IllegalArgumentException("maxSize <= 0")
                s.l = cache
            } else {
                r = g2.n_2(o)
            }
            v3.c_2(r, o) }
        // Decodes a bitmap, applying sampling, scaling and EXIF orientation.
        23 -> { val e = payload as n3.e_2
            val q = BitmapFactory.Options()
            val f = e.b
            val r = (e.d as n3.q_2).z()
            val h = n3.b_2(r)
            val bitmapImpl = a.a_2.g(h)
            // First pass reads only the bounds, from a peeked copy of the source.
            q.inJustDecodeBounds = true
            BitmapFactory.decodeStream(D5.g_2(a.a_2.g(D5.x_2(bitmapImpl)), 1), null, q)
            // Any exception recorded on h while reading the source is rethrown before decoding
            // continues.
            h.l?.let { throw it }
            q.inJustDecodeBounds = false
            val k: n3.l_2
            val outMimeType = q.outMimeType
            val supportsExif = outMimeType != null && (outMimeType == "image/jpeg" || outMimeType == "image/webp" ||
                outMimeType == "image/heic" || outMimeType == "image/heif")
            if (supportsExif) {
                val i = a.a_2.g(D5.x_2(bitmapImpl))
                val j = B1.g_2(n3.m_2(D5.g_2(i, 1)))
                val l = try { j.c("Orientation")?.e(j.f_2) ?: 1 } catch (_: NumberFormatException) { 1 }
                // In EXIF, orientation values 2, 4, 5 and 7 are the mirrored variants. A missing
                // or unparsable tag counts as 1, meaning no change.
                val flipH = l == 2 || l == 7 || l == 4 || l == 5
                val m = try { j.c("Orientation")?.e(j.f_2) ?: 1 } catch (_: NumberFormatException) { 1 }
                // The EXIF orientations map to these clockwise angles: 6 and 7 to 90, 3 and 4 to
                // 180, 5 and 8 to 270.
                val rotation = when (m) {
                    6, 7 -> 90
                    3, 4 -> 180
                    5, 8 -> 270
                    else -> 0
                }
                k = n3.l_2(rotation, flipH)
            } else {
                k = n3.l_2.c
            }
            val n = k.b
            val o = k.a
            h.l?.let { throw it }
            q.inMutable = false
            if (Build.VERSION.SDK_INT >= 26 && A3.j_2.b(f) != null) {
                // The color space is applied only on API 26 and above.
                d0.h_2.k(q, k3.m_2.e(f, A3.j_2.c) as ColorSpace?)
            }
            val premultiplied = k3.m_2.e(f, A3.j_2.d) as Boolean
            val context = f.a
            q.inPremultiplied = premultiplied
            // Rotated or flipped images need a config that the canvas can draw into.
            var y = k3.m_2.e(f, A3.j_2.b) as Bitmap.Config?
            if ((o || n > 0) && (y == null || J4.p_2.z(y))) {
                y = Bitmap.Config.ARGB_8888
            }
            if (k3.m_2.e(f, A3.j_2.g) as Boolean &&
                y == Bitmap.Config.ARGB_8888 &&
                q.outMimeType == "image/jpeg"
            ) {
                // JPEG has no alpha channel, so the 16-bit config loses no transparency.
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
                // For 90 and 270 degrees, width and height are swapped, because the target applies
                // to the image after rotation.
                val imageWidth = if (n == 90 || n == 270) ih else iw
                val imageHeight = if (n == 90 || n == 270) iw else ih
                val s = f.b
                val t = f.c
                val v = Y0.m_2.n(imageWidth, imageHeight, s, t, k3.m_2.e(f, A3.h_2.b) as B3.j_2)
                // The destination size comes packed into one long.
                val w = (v shr 32).toInt()
                val x = (v and 0xffffffffL).toInt()
                // highestOneBit rounds the ratio down to a power of two. For 1000 / 300 = 3 the
                // sample is 2. A target larger than the image gives 0, which is raised to 1 below.
                val widthSample = Integer.highestOneBit(imageWidth / w)
                val heightSample = Integer.highestOneBit(imageHeight / x)
                // Ordinal 0 takes the smaller sample here and the larger scale below, so both
                // sides reach the target. Ordinal 1 does the opposite, so both sides fit inside
                // it.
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
                // The scale is measured against the already-sampled size. A 1000 px side sampled
                // by 2 gives 500, and a 300 px target gives 0.6.
                val widthScale = w / (imageWidth / sampled)
                val heightScale = x / (imageHeight / sampled)
                var scale = when (t.ordinal) {
                    0 -> maxOf(widthScale, heightScale)
                    1 -> minOf(widthScale, heightScale)
                    else -> throw NoWhenBranchMatchedException()
                }
                // An INEXACT request never enlarges the image, only shrinks it.
                if (f.d == B3.d_2.INEXACT && scale > 1.0) {
                    scale = 1.0
                }
                val exact = scale == 1.0
                q.inScaled = !exact
                if (!exact) {
                    // The remaining scale is applied through the density ratio.
                    if (scale > 1.0) {
                        // Upscaling is expressed as a density ratio: for scale 2.0, inDensity is
                        // about 1073741824 and inTargetDensity 2147483647, so the decoder
                        // multiplies by about 2.
                        q.inDensity = (Int.MAX_VALUE / scale).roundToInt()
                        q.inTargetDensity = Int.MAX_VALUE
                    } else {
                        q.inDensity = Int.MAX_VALUE
                        // Downscaling keeps inDensity at the maximum. For scale 0.5,
                        // inTargetDensity is about 1073741824, so the ratio is about 0.5.
                        q.inTargetDensity = (Int.MAX_VALUE * scale).roundToInt()
                    }
                }
            } else {
                q.inSampleSize = 1
                q.inScaled = false
            }
            var bitmap = bitmapImpl.use { stream ->
                BitmapFactory.decodeStream(D5.g_2(stream, 1), null, q)
            }
            h.l?.let { throw it }
            // A null result becomes an IllegalStateException instead of being passed on.
            check(bitmap != null) {
                "BitmapFactory returned a null bitmap. Often this means BitmapFactory " +
                    "could not decode the image data read from the image source " +
                    "(e.g. network, disk, or memory) as it's not encoded " +
                    "as a valid image format."
            }
            // The bitmap is tagged with the display density, so drawing does not rescale it again.
            bitmap.density = context.resources.displayMetrics.densityDpi
            // Rotate and/or flip the image if required.
            if (o || n > 0) {
                val matrix = Matrix()
                val cx = bitmap.width / 2f
                val cy = bitmap.height / 2f
                // The flip is added before the rotation, so mirroring happens in the source
                // orientation.
                if (o) {
                    matrix.postScale(-1f, 1f, cx, cy)
                }
                if (n > 0) {
                    matrix.postRotate(n.toFloat(), cx, cy)
                }
                // Calculate the output location of the image.
                val a = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                matrix.mapRect(a)
                // Rotating about the centre can move a non-square image off the origin. A 100x50
                // image turned 90 degrees maps to left 25, top -25, so it is shifted by (-25, 25).
                if (a.left != 0f || a.top != 0f) {
                    matrix.postTranslate(-a.left, -a.top)
                }
                // For 90 and 270 degrees the output takes the swapped dimensions.
                val rotatedBitmap = if (n != 90 && n != 270) {
                    Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                }
                Canvas(rotatedBitmap).drawBitmap(bitmap, matrix, n3.o_2.a)
                // The source bitmap is recycled once it has been drawn into the new one.
                bitmap.recycle()
                bitmap = rotatedBitmap
            }
            // Convert the bitmap to a drawable.
            val drawable = BitmapDrawable(context.resources, bitmap)
            // The flag is true when sampling or density scaling changed the decoded size.
            n3.i_2(k3.m_2.c(drawable), q.inSampleSize > 1 || q.inScaled) }
        // Decodes an animated GIF into a movie drawable.
        24 -> { val e = payload as q3.h_2
            val f = e.a
            val k = e.b
            val h = Z.a_2.v(f, true)
            val i = h.use { source ->
                Movie.decodeStream(source.z().H())
            }
            // A null movie or a non-positive dimension raises an IllegalStateException.
            if (i == null || i.width() <= 0 || i.height() <= 0) error("Failed to decode GIF.")
            // An opaque GIF uses RGB_565 only when flag g is set.
            val j = if (i.isOpaque && k3.m_2.e(k, A3.j_2.g) as Boolean) {
                Bitmap.Config.RGB_565
            } else if (J4.p_2.z(A3.j_2.a(k))) {
                Bitmap.Config.ARGB_8888
            } else {
                k3.m_2.e(k, A3.j_2.b) as Bitmap.Config
            }
            val l = q3.j_2(i, j, k.c)
            val m = q3.i_2.a
            // -2 leaves the repeat count unchanged.
            if ((k3.m_2.e(k, m) as Number).toInt() != -2) {
                val n = (k3.m_2.e(k, m) as Number).toInt()
                // A count below -1 raises an IllegalArgumentException.
                require(n >= -1) { "Invalid repeatCount: $n" }
                l.A = n
            }
            val n = k3.m_2.e(k, q3.i_2.c) as (() -> Any?)?
            val w = k3.m_2.e(k, q3.i_2.d) as (() -> Any?)?
            if (n != null || w != null) {
                val o = r3.d_2(n, w)
                l.o.add(o)
            }
            // Any non-null value for this option raises a ClassCastException.
            if (k3.m_2.e(k, q3.i_2.b) != null) throw ClassCastException()
            l.B = null
            l.C = q3.k_2.UNCHANGED
            l.D = false
            l.invalidateSelf()
            val p = k3.m_2.c(l)
            n3.i_2(p, false) }
        25 -> { val p = payload as k3.t_2; p.a_3.d.value as o3.h_2 }
        else -> { (payload as kotlin.jvm.internal.Ref.BooleanRef).element = true; Unit } }
}
