/*
 * Points RemoteControlServer.currentActivity at the resumed activity and clears it when that
 * activity pauses; the other lifecycle callbacks do nothing.
 */
package app.remote

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

// Tracks which activity is in the foreground; the server answers KEY commands
// with AWAY while none is.
class CurrentActivityTracker: Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        // A weak reference does not stop a finished activity from being garbage collected.
        RemoteControlServer.currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Identity check: a late pause of an older activity must not clear a newer activity that
        // has already resumed.
        if (RemoteControlServer.currentActivity.get() === activity) {
            RemoteControlServer.currentActivity = WeakReference(null)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
