package com.livetv.app

import android.app.Activity
import android.os.Bundle
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation

/**
 * The app as the tests run it (robolectric.properties): installed at the stand-in catalogue's
 * version, 1.1, so that no update prompt comes up at a moment the network picks. The start
 * command and the self-update tests run [LiveTvApp] itself, installed at 1.0.
 * Robolectric ends the app after each test: the Activities a test left open are destroyed then,
 * so that their view models' work and their screens stop before the next test.
 */
class TestLiveTvApp : LiveTvApp() {
    private val open = LinkedHashSet<Activity>()
    private val started = HashSet<Activity>()
    private val resumed = HashSet<Activity>()

    override fun onCreate() {
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).versionName = "1.1"
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { open.add(activity) }
            override fun onActivityDestroyed(activity: Activity) { open.remove(activity) }
            override fun onActivityStarted(activity: Activity) { started.add(activity) }
            override fun onActivityResumed(activity: Activity) { resumed.add(activity) }
            override fun onActivityPaused(activity: Activity) { resumed.remove(activity) }
            override fun onActivityStopped(activity: Activity) { started.remove(activity) }
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        })
    }

    override fun onTerminate() {
        val instrumentation = ShadowInstrumentation.getInstrumentation()
        open.toList().asReversed().forEach {
            if (it in resumed) instrumentation.callActivityOnPause(it)
            if (it in started) instrumentation.callActivityOnStop(it)
            instrumentation.callActivityOnDestroy(it)
        }
        super.onTerminate()
    }
}
