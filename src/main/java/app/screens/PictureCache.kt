package app.screens

import androidx.compose.runtime.DisposableEffectResult
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Where browse pictures are kept ([dir], set up once per process) and the thread that fetches them. */
object PictureCache {
    @Volatile
    var dir: File? = null

    val executor: ExecutorService = Executors.newSingleThreadExecutor()
}

/**
 * The dispose side of the picture downloads effect (ComposeLambda kind 8): each callback is taken
 * off its picture's download job again, so nothing is delivered to a screen that has gone.
 */
class PictureDownloads(
    val pictures: List<BrowsePicture>,
    val callbacks: List<(File?) -> Unit>,
    val kind: Int,
) : DisposableEffectResult {
    override fun dispose() {
        pictures.forEachIndexed { i, picture -> picture.request.job.listeners.remove(callbacks[i]) }
    }
}
