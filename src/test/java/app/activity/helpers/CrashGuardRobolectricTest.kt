package app.activity.helpers

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder

@RunWith(RobolectricTestRunner::class)
class CrashGuardRobolectricTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("crash_guard", Context.MODE_PRIVATE)
    private val installed = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restore() = Thread.setDefaultUncaughtExceptionHandler(null)

    @Test
    fun theApplicationSavesAQuickCrashAndHandsItOn() {
        assertTrue(installed is CrashReportHandler)
        var handedOn: Throwable? = null
        val handler = CrashReportHandler({ _, e -> handedOn = e }, android.os.SystemClock.elapsedRealtime(), prefs, context, 7)
        val crash = IllegalStateException("boom")
        handler.uncaughtException(Thread.currentThread(), crash)
        assertSame(crash, handedOn)
        assertEquals("IllegalStateException: boom", prefs.getString("lastError", null))
        assertEquals(1, prefs.getInt("crashes", 0))
        assertEquals(7L, prefs.getLong("code", 0))
        assertTrue(prefs.getString("report", "")!!.contains("java.lang.IllegalStateException: boom"))
    }

    @Test
    fun exitsAreMarkedSeenOnlyOnceTheirReportsWentOut() {
        val am = shadowOf(context.getSystemService(ActivityManager::class.java))
        val now = System.currentTimeMillis()
        fun exit(reason: Int, at: Long) = ApplicationExitInfoBuilder.newBuilder().setProcessName(context.packageName)
            .setReason(reason).setTimestamp(at).build()
        am.addApplicationExitInfo(exit(ApplicationExitInfo.REASON_USER_REQUESTED, now - 1000))
        ExitInfoReporter(context, now).run()
        assertEquals(now - 1000, prefs.getLong("exitsSeen", 0))
        // The report of a crash can't be sent here, so it stays to be sent on a later start.
        am.addApplicationExitInfo(exit(ApplicationExitInfo.REASON_CRASH, now - 500))
        ExitInfoReporter(context, now).run()
        assertEquals(now - 1000, prefs.getLong("exitsSeen", 0))
    }
}
