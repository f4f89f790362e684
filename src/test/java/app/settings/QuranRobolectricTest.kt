package app.settings

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.compose.screenTexts
import androidx.activity.compose.screenshotPng
import androidx.lifecycle.ViewModelProvider
import app.activity.helpers.FeatureAccess
import app.activity.helpers.MainMenuAction
import app.activity.helpers.PlanCatalog
import app.activity.helpers.SettingKey
import app.activity.helpers.TrialState
import com.livetv.app.MainActivity
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class QuranRobolectricTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        StandInServer.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainMenuAction(activity, 27).invoke()
        idle()
    }

    @After
    fun endTrial() {
        FeatureAccess.mutableTrialState.value = null
        PlanCatalog.requested.value = null
    }

    private val viewModel: QuranViewModel get() = ViewModelProvider.create(activity)[QuranViewModel::class]

    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun press(vararg codes: Int) {
        for (code in codes) {
            val now = SystemClock.uptimeMillis()
            activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
            activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
            idle()
        }
    }

    private fun shot(name: String) {
        val dir = File(System.getProperty("quranShots", "target/quran-shots")).apply { mkdirs() }
        File(dir, "$name.png").writeBytes(activity.screenshotPng())
    }

    private fun texts() = activity.screenTexts()

    private fun openQuran() {
        FeatureAccess.mutableTrialState.value = TrialState("t", setOf(SettingKey.Quran), System.currentTimeMillis() + 600_000)
        idle()
        MainMenuAction(activity, 5).invoke()
        idle(1500)
    }

    @Test
    fun theMenusQuranEntryAsksForAPlanThenOpensTheAppAndBackLeavesIt() {
        MainMenuAction(activity, 5).invoke()
        idle()
        assertNotNull("locked: the plan is asked for", PlanCatalog.requested.value)
        assertFalse("Iqra Quran" in texts())
        PlanCatalog.requested.value = null
        idle()

        openQuran()
        shot("01-home")
        assertTrue(texts().toString(), "Iqra Quran" in texts())
        assertTrue(texts().toString(), "Read" in texts())
        press(KeyEvent.KEYCODE_BACK)
        assertFalse(activity.settingsVisible.value)
        assertFalse("Iqra Quran" in texts())
    }

    @Test
    fun aSurahShowsWithItsUrduTranslationAndTheReciterPlaysItAyahByAyah() {
        openQuran()
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        shot("02-surahs")
        assertTrue(texts().toString(), "Al-Fatiha" in texts())
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        shot("03-read")
        val shown = texts()
        assertTrue(shown.toString(), "الْحَمْدُ لِلَّهِ رَبِّ الْعَالَمِينَ" in shown)
        assertTrue(shown.toString(), "سب تعریف اللہ کے لیے ہے جو سارے جہانوں کا رب ہے،" in shown)
        assertEquals(1 to 1, viewModel.lastPosition)

        press(KeyEvent.KEYCODE_DPAD_CENTER)
        shot("04-playing")
        val tracks = viewModel.playback.tracks
        assertEquals((1..7).toList(), tracks.map { it.ayah })
        assertEquals("https://everyayah.com/data/Husary_Muallim_128kbps/001001.mp3", tracks.first().url)
    }
}
