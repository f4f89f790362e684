/*
 * Downloads a release's APK on the IO dispatcher and passes it to repository.installApk,
 * publishing each stage to the view model's itemsFlow: Downloading with a progress value while the
 * file arrives, then UpdateAvailable on success.
 */
package app.ui2

import app.feed.ReleaseInfo
import app.feed.UpdateDownloader
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApkInstaller(
    private val updater2: HomeViewModel,
    private val app: ReleaseInfo,
) {
    suspend fun run() {
        val install = runCatching {
            val repository = updater2.repository
            val apk = withContext(Dispatchers.IO) {
                (UpdateDownloader(repository, "LiveTV.apk", app, { progress: Float ->
                    updater2.itemsFlow.value = Downloading(app, progress)
                }, null) as suspend CoroutineScope.() -> File).invoke(this)
            }
            repository.installApk(apk)
        }
        if (install.isSuccess) updater2.itemsFlow.value = UpdateAvailable(app)
        // A failure in either the download or the install shows Failed instead, with fixed text
        // when the exception has no message.
        install.exceptionOrNull()?.let { updater2.itemsFlow.value = Failed(it.message ?: "The update could not be installed.") }
    }
}
