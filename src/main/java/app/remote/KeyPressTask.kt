package app.remote

import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent

/**
 * A key the phone pressed, run on the main thread: the activity in front gets it as the remote's
 * press and release. Home can't be handed to an app's own window, so [home] opens the TV's home
 * screen instead.
 */
class KeyPressTask(private val code: Int, private val home: Boolean) : Runnable {
    override fun run() {
        val activity = RemoteControlServer.currentActivity.get() ?: return
        if (home) {
            activity.startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        val now = SystemClock.uptimeMillis()
        activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
    }
}
