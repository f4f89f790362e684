package app.rescue

import app.activity.helpers.AppConfig
import com.livetv.app.RescueActivity

/** What the rescue screen does around installing the last good version. */
object RescueSupport {
    /** Before the installer opens: the installed version starts afresh, without the quick crashes counted so far. */
    @JvmStatic
    fun prepareInstall(activity: RescueActivity) {
        AppConfig.restartApp(activity)
    }
}
