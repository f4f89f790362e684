/*
 * Downloads one fixed APK on the IO dispatcher and hands the file to the installer, showing a long
 * toast with the error message if any step throws.
 */
package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.feed.ReleaseInfo
import app.feed.UpdateDownloader
import app.update.UpdateChecker
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AppHubDownloader(val installer: UpdateChecker, val downloadState: MutableState<Any?>, val context: Context) {

    suspend fun CoroutineScope.download() {
        runCatching {
            val info = ReleaseInfo(
                apkUrl = "https://downloads.example/live-tv-app/releases/download/app-bazaar/AppBazaar.apk",
                version = ""
            )
            val callback = RetryCallback(downloadState, 18)
            // The downloader object runs as the withContext block, so the transfer happens off the
            // caller's dispatcher and yields the downloaded File.
            val apk = withContext(Dispatchers.IO, UpdateDownloader(installer, "AppBazaar.apk", info, callback, null) as suspend CoroutineScope.() -> File)
            installer.installApk(apk)
        }.onFailure {
            Toast.makeText(context, "Couldn't download AppHub: ${it.message}", Toast.LENGTH_LONG).show()
        }
        // Runs after success and failure alike, resetting the state that the callback was given.
        downloadState.value = null
    }
}
