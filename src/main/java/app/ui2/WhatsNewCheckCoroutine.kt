/*
 * Shows a what's-new entry unless the version stored under "whats_new_seen" in the "help"
 * preferences already equals the app version. A fresh install only records the version. Otherwise,
 * after an 8-second delay, the entry is loaded on the IO dispatcher and published only if its
 * version matches.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui2.CameraListScreen.getAppVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun checkWhatsNew(context: Context, whatsNew: MutableState<ItemListInfo?>) {
    val version = getAppVersion(context) ?: return
    val installedFingerprint = context.getSharedPreferences("help", Context.MODE_PRIVATE)
        .getString("whats_new_seen", null)
    if (version == installedFingerprint) return

    // First-ever run after fresh install — silently record the version, don't surface.
    if (installedFingerprint == null) {
        // Equal install and update times mean the app was never updated; a failed lookup counts as
        // a fresh install.
        val trueFirstInstall = runCatching {
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            pi.firstInstallTime == pi.lastUpdateTime
        }.getOrDefault(true)
        if (trueFirstInstall) {
            context.getSharedPreferences("help", Context.MODE_PRIVATE).edit()
                .putString("whats_new_seen", version).apply()
            return
        }
    }

    delay(8_000)
    val entry = withContext(Dispatchers.IO) { WhatsNewLoader(context).loadWhatsNew() }
    if (entry?.version == version) {
        whatsNew.value = entry
    }
}
