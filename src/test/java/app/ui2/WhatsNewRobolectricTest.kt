/*
 * Tests checkWhatsNew and markWhatsNewSeen against StandInServer, with LiveTvApp as the
 * application and results read from the help preferences. check launches checkWhatsNew on the Main
 * dispatcher and returns whatever it put into the shown state.
 */
package app.ui2

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.livetv.app.LiveTvApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = LiveTvApp::class)
class WhatsNewRobolectricTest {
    @Before
    fun server() = StandInServer.start()

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val help get() = context.getSharedPreferences("help", Context.MODE_PRIVATE)

    /** Runs checkWhatsNew on the main looper, letting its 8 s wait and its download finish. */
    private fun check(): ItemListInfo? {
        val shown = mutableStateOf<ItemListInfo?>(null)
        // Dispatchers.Main runs on Robolectric's paused main looper, so the job only moves forward
        // when the loop below idles it.
        val job = CoroutineScope(Dispatchers.Main).launch { checkWhatsNew(context, shown) }
        repeat(100) {
            // Checked before each 500 ms idle and 20 ms real sleep, giving at most 100 rounds. The
            // real sleep gives the download's own threads time to run.
            if (job.isCompleted) return shown.value
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
        error("checkWhatsNew did not finish")
    }

    @Test
    fun afterAnUpdateTheFeedIsFetchedCachedAndShownOnce() {
        // A stored seen version older than the served 1.0 is the state after an update.
        help.edit().putString("whats_new_seen", "0.9").commit()
        val info = check()
        assertNotNull(info)
        assertEquals("1.0", info!!.version)
        assertTrue(info.items.isNotEmpty())
        assertTrue(help.getString("whats_new_json", "")!!.contains("\"version\""))

        // Marking 1.0 as seen stores it, so a later check shows nothing.
        markWhatsNewSeen(context, info, mutableStateOf(info))
        assertEquals("1.0", help.getString("whats_new_seen", null))
        assertNull("shown once", check())
    }

    @Test
    fun aFreshInstallOnlyRecordsTheVersion() {
        // With no seen version stored, check shows nothing and caches no feed; it only writes the
        // current version.
        assertNull(check())
        assertEquals("1.0", help.getString("whats_new_seen", null))
        assertNull(help.getString("whats_new_json", null))
    }
}
