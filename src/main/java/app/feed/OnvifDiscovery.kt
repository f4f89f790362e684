package app.feed

import android.content.Context
import app.account.AccountSession
import app.account.FirestoreClient
import app.update.UpdateChecker
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Reports about channels and the app's library that go to the team. */
object OnvifDiscovery {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Sends one report about [channel] to the "reports" collection in the background: [event]
     * names what it is about ("channel", "library"), [ok] is false when the viewer says it is
     * broken. A failed send is dropped.
     */
    @JvmStatic
    fun reportEvent(channel: Channel, context: Context, event: String, ok: Boolean) {
        val session = AccountSession.get(context)
        scope.launch {
            runCatching {
                FirestoreClient.addDocument(
                    "reports",
                    mapOf(
                        "event" to event,
                        "ok" to ok,
                        "name" to channel.name,
                        "url" to channel.url,
                        "group" to channel.group,
                    ),
                    session.idToken(),
                )
            }
        }
    }

    /**
     * Downloads the test version of the app (the test release UpdateChecker finds) and hands it
     * to the system installer. [progress] gets a status line while it runs; the returned report
     * says how it went.
     */
    suspend fun downloadTestVersion(context: Context, progress: (Any?) -> Unit): String {
        val repo = UpdateChecker(context)
        progress("Looking for a test version\u2026")
        @Suppress("UNCHECKED_CAST")
        val page = withContext(Dispatchers.IO, RepoSnapshotContinuation(repo, null) as suspend CoroutineScope.() -> ReleaseInfo?)
            ?: return "No test version is available."
        val collector = { fraction: Float -> progress("Downloading ${page.version}: ${(fraction * 100).toInt()}%") }
        val apk = runCatching {
            withContext(Dispatchers.IO) {
                (UpdateDownloader(repo, "LiveTV-test.apk", page, collector, null) as suspend CoroutineScope.() -> File).invoke(this)
            }
        }.getOrElse { return "The test version could not be downloaded: " + (it.message ?: it.javaClass.simpleName) }
        if (!repo.ensureInstallPermission()) return "Allow installs from this app, then try again."
        repo.installApk(apk)
        return "Installing ${page.version}"
    }
}
