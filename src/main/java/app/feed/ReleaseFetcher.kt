/*
 * Returns an available update: the checker's own result if it has one, or else this app's catalog
 * entry when its version is newer, or else null.
 */
package app.feed

import android.content.Context
import app.catalog.AppCatalog
import app.update.UpdateChecker

class ReleaseFetcher(private val repository: UpdateChecker) {

    suspend fun fetch(): ReleaseInfo? {
        repository.checkForUpdate()?.let { return it }

        val apps = UpdateChecker.fetchText("https://catalog.example/apps.json")
        val entry = AppCatalog.findApp(apps, (repository.primary as Context).packageName)
            ?: throw IllegalStateException("AppHub doesn't list this app yet.")
        // Only an HTTPS APK link counts as a download, and anything else throws.
        if (!entry.apk.startsWith("https://"))
            throw IllegalStateException("AppHub has no download for this app yet.")

        val release = ReleaseInfo(entry.version, entry.apk)
        return release.takeIf { AppCatalog.isNewer(entry.version, repository.secondary as String?) }
    }
}
