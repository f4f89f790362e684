/*
 * Handles the rescue screen's buttons. Action 0 downloads the last good version on a background
 * thread, and any other action restarts the app. On API 26 and up, if this app may not install
 * packages, it opens the unknown-sources settings page and asks the user to press again. If that
 * page cannot open, it goes ahead with the download anyway. `updateInProgress` keeps a second tap
 * from starting another download.
 */
package app.activity.helpers

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.livetv.app.RescueActivity
import app.net.RescueActionRunnable

class RescueClickListener(val activity: RescueActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // With a download running or no rollback URL, action 0 does nothing.
                if (!activity.updateInProgress) {
                    activity.getRollbackUrl()?.let { url ->
                        if (Build.VERSION.SDK_INT >= 26 && !activity.packageManager.canRequestPackageInstalls()) {
                            val opened = runCatching { activity.startActivity(Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + activity.getPackageName()))) }.isSuccess
                            if (opened) {
                                activity.status.setText("Allow " + activity.getAppName() + " to install apps, then come back and press the button again.")
                                return
                            }
                        }
                        // The flag is set before the thread starts, so taps made during the
                        // download are ignored.
                        activity.updateInProgress = true
                        activity.status.setText("Downloading the last good version…")
                        Thread(RescueActionRunnable(5, activity, url)).start()
                        return
                    }
                }
            }
            else -> {
                // After the restart call it opens the launch intent, if there is one, and always
                // finishes this screen.
                AppConfig.restartApp(activity)
                val intent = activity.packageManager.getLaunchIntentForPackage(activity.getPackageName())
                if (intent != null) activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
