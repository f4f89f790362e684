package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A picture of a browse screen, fetched from [url] into the picture cache folder
 * (PictureCache.dir) by its [request]. [file] holds the cached copy once it is there.
 */
class BrowsePicture(val url: String) {
    val request = PictureRequest(this)
    val file: MutableState<File?> = mutableStateOf(null)
}

/** The fetch of one picture; its [job] runs it and tells the listeners how it ended. */
class PictureRequest(val picture: BrowsePicture) {
    val job = PictureJob(picture)
}

/**
 * Downloads the picture once on PictureCache.executor. Each of [listeners] gets the cached file,
 * or null when the download failed; a listener added after the end is told at once.
 */
class PictureJob(private val picture: BrowsePicture) {
    val listeners: MutableList<(File?) -> Unit> = object : CopyOnWriteArrayList<(File?) -> Unit>() {
        override fun add(element: (File?) -> Unit): Boolean {
            val added = super.add(element)
            if (done) element(result) else start()
            return added
        }
    }

    @Volatile private var started = false
    @Volatile private var done = false
    @Volatile private var result: File? = null

    @Synchronized
    private fun start() {
        if (started) return
        started = true
        PictureCache.executor.execute {
            val dir = PictureCache.dir
            result = if (dir == null) null else runCatching { fetch(dir) }.getOrNull()
            done = true
            listeners.forEach { it(result) }
        }
    }

    // The cached copy is named after the URL's hash; one already on disk is used as it is.
    private fun fetch(dir: File): File {
        val target = File(dir, Integer.toHexString(picture.url.hashCode()))
        if (target.length() > 0) return target
        val connection = URL(picture.url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000
            val temp = File(dir, target.name + ".tmp")
            connection.inputStream.use { input -> temp.outputStream().use { input.copyTo(it) } }
            temp.renameTo(target)
            return target
        } finally {
            connection.disconnect()
        }
    }
}
