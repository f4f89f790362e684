package app.ui2

import android.content.Context
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.TextureView
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The channel screen's still pictures: a frame of each channel's stream (by channel url), shown on
 * its card in the carousel while the channel isn't playing there. The muted preview player fills
 * it in the background; the main player stores a frame when it leaves a channel.
 */
object CacheStore {
    /** The focus requester of the favourites entry [key] among the entries' [requesters]. */
    fun loadChannel(key: String, requesters: Map<String, androidx.compose.ui.focus.FocusRequester>): androidx.compose.ui.focus.FocusRequester =
        requesters.getValue(key)

    /**
     * Brings the favourites entry [key] of [entries] into [list]'s view, then moves the focus to
     * it once it is laid out; a failed focus request is dropped.
     */
    fun setChannelUpdating(
        entries: List<FavoriteEntry>,
        scope: kotlinx.coroutines.CoroutineScope,
        list: androidx.compose.foundation.lazy.LazyListState,
        requesters: Map<String, androidx.compose.ui.focus.FocusRequester>,
        key: String,
    ) {
        val index = entries.indexOfFirst { it.key == key }
        if (index < 0) return
        scope.launch {
            list.scrollToItem(index)
            androidx.compose.runtime.withFrameNanos { }
            runCatching { requesters[key]?.requestFocus() }
        }
    }

    /**
     * The card of a favourites [tile], [size] dp wide: its picture (its first letter without one),
     * title and subtitle (ShelfRows' [VideoCard]); OK calls [onClick], a held OK [onLongClick].
     */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun tileCard(tile: TileData, size: Float, modifier: androidx.compose.ui.Modifier, onClick: () -> Unit, onLongClick: () -> Unit) {
        VideoCard(tile.title, tile.subtitle, tile.iconUrl, modifier.width(size.dp), onClick, onLongClick)
    }

    /** The last frame taken of each channel, by url. The cards read it, so it is snapshot state. */
    val snapshots: SnapshotStateMap<String, ImageBitmap> = mutableStateMapOf()

    /** The key of the favourites entry opened last, and the position each entry was opened at. */
    @JvmField
    var currentKey: String? = null

    @JvmField
    val indexByKey: MutableMap<String, Int> = HashMap()

    /** When the background preloader last tried each channel url (ms); it waits five minutes before retrying. */
    val failedAt: MutableMap<String, Long> = HashMap()

    /** Keeps [frame] as the still picture of [url]; a missing frame leaves the old one in place. */
    fun store(url: String, frame: ImageBitmap?) {
        if (frame != null) snapshots[url] = frame
    }

    /** The frame the player view in [holder] shows now, or null when it has no picture yet. */
    fun capture(holder: CacheRef): ImageBitmap? {
        val view = holder.view as? TextureView ?: return null
        if (!view.isAvailable) return null
        return view.bitmap?.asImageBitmap()
    }

    /** True when the device has no usable network, so the preloader doesn't try to play anything. */
    fun isOffline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = manager.activeNetwork ?: return true
        val capabilities = manager.getNetworkCapabilities(network) ?: return true
        return !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Where still pictures are kept as files ("frames" in the app's cache); null until [open]. */
    var directory: File? = null

    /** Keeps the still pictures' files in [context]'s cache from now on. */
    fun open(context: Context) {
        directory = File(context.cacheDir, "frames").apply { mkdirs() }
    }

    /** The file of the still picture kept for [key] (a channel url); null before [open]. */
    @JvmStatic
    fun fileFor(key: String): File? =
        directory?.let { File(it, Integer.toHexString(key.hashCode()) + ".png") }

    /**
     * The still picture of [url]: the one in [snapshots], else the one kept in its file, which
     * then goes into [snapshots]; null when there is none (or no url).
     */
    @JvmStatic
    suspend fun load(url: String?): ImageBitmap? {
        if (url == null) return null
        snapshots[url]?.let { return it }
        val file = fileFor(url)?.takeIf { it.exists() } ?: return null
        val frame = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(file.path) }?.asImageBitmap() ?: return null
        snapshots[url] = frame
        return frame
    }
}
