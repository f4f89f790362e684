package app.ui2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import app.feed.SelectionStore

/**
 * Asks once: the "asked" flag is stored before the system prompt appears.
 * With the permission already granted, the location is fetched instead.
 */
suspend fun LocationPermissionRequest(
    context: Context,
    items: Boolean,
    permissionLauncher: ActivityResultLauncher<String>
) {
    // Only coarse location is checked and requested; when it is granted, the location is fetched
    // on every call.
    val fine = ContextCompat.checkSelfPermission(
        context, Manifest.permission.ACCESS_COARSE_LOCATION
    )

    if (fine == PackageManager.PERMISSION_GRANTED)

    {
        SelectionStore.fetchLocation(context)

    } else if (items)
    {
        val prefs = SelectionStore.prefs
        if ((prefs != null && !prefs.getBoolean("asked", false))
            && SelectionStore.status.place.value == null
        ) {
            // Set before launching, so the prompt is shown at most once even if launch throws,
            // which runCatching swallows.
            SelectionStore.prefs?.edit()?.putBoolean("asked", true)?.apply()
            runCatching {
                permissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
        }
    }
}
