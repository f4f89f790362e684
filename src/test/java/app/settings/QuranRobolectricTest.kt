/*
 * Walks the Quran section of MainActivity with remote key events. Before each test, StandInServer
 * is started, the activity is built, the main menu action run after the splash is invoked, and the
 * looper idles. openQuran grants a ten-minute trial for SettingKey.Quran before invoking the
 * menu's Quran entry. Tests check the visible texts and the QuranViewModel's screen stack,
 * playback tracks and shared preferences, and shot saves PNGs of the screens. The trial state and
 * PlanCatalog.requested are static, so endTrial resets both after every test.
 */
package app.settings

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.compose.clickText
import androidx.activity.compose.screenTexts
import androidx.activity.compose.screenshotPng
import androidx.lifecycle.ViewModelProvider
import app.activity.helpers.FeatureAccess
import app.activity.helpers.MainMenuAction
import app.activity.helpers.PlanCatalog
import app.activity.helpers.SettingKey
import app.activity.helpers.TrialState
import app.quran.Qaida
import app.quran.ReviewItem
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
import org.robolectric.shadows.ShadowTextToSpeech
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

    /**
     * A getter, so each read looks up the activity-scoped instance afresh.
     */
    private val viewModel: QuranViewModel get() = ViewModelProvider.create(activity)[QuranViewModel::class]

    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Each code gets its own down and up pair and its own idle, so focus moves land one at a time.
     */
    private fun press(vararg codes: Int) {
        for (code in codes) {
            val now = SystemClock.uptimeMillis()
            activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
            activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
            idle()
        }
    }

    private fun shot(name: String) {
        // The quranShots system property chooses the folder, which is target/quran-shots by
        // default.
        val dir = File(System.getProperty("quranShots", "target/quran-shots")).apply { mkdirs() }
        File(dir, "$name.png").writeBytes(activity.screenshotPng())
    }

    private fun texts() = activity.screenTexts()

    private fun openQuran() {
        // A trial that unlocks SettingKey.Quran and ends 600_000 ms (ten minutes) from now. The
        // idle lets observers of the trial state react before the entry is invoked.
        FeatureAccess.mutableTrialState.value = TrialState("t", setOf(SettingKey.Quran), System.currentTimeMillis() + 600_000)
        idle()
        MainMenuAction(activity, 5).invoke()
        // The Quran app's first screen gets 1500 ms of looper time to load and draw.
        idle(1500)
    }

    @Test
    fun theMenusQuranEntryAsksForAPlanThenOpensTheAppAndBackLeavesIt() {
        // With no trial, the entry only requests a plan. Clearing requested afterwards dismisses
        // that request.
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
        // settingsVisible turns false as soon as BACK is handled. The loop below waits for the
        // drawing to catch up.
        assertFalse(activity.settingsVisible.value)
        // Under load the scene may draw the closed app a frame later than the state changes.
        repeat(20) { if ("Iqra Quran" in texts()) { Thread.sleep(50); idle(250) } }
        assertFalse(texts().toString(), "Iqra Quran" in texts())
    }

    @Test
    fun theAzanClockTileOpensThePrayerScreen() {
        openQuran()
        // Read, Kids, then the Azan Clock.
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        shot("02-azan-clock")
        assertTrue(texts().toString(), texts().containsAll(listOf("Prayer times", "Fajr", "Isha")))
    }

    @Test
    fun aSurahShowsWithItsUrduTranslationAndTheReciterPlaysItAyahByAyah() {
        openQuran()
        // The first OK opens the surah list on its first entry, Al-Fatihah, and the second opens
        // that surah for reading.
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        shot("02-surahs")
        assertTrue(texts().toString(), "Al-Fatihah" in texts())
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        shot("03-read")
        val shown = texts()
        assertTrue(shown.toString(), "ٱلۡحَمۡدُ لِلَّهِ رَبِّ ٱلۡعَٰلَمِينَ" in shown)
        assertTrue(shown.toString(), "تعریف اللہ ہی کے لیے ہے جو تمام کائنات کا رب ہے" in shown)
        // lastPosition pairs surah and ayah, so opening Al-Fatihah records 1 to 1.
        assertEquals(1 to 1, viewModel.lastPosition)

        // OK on the reading screen starts playback, one track per ayah from 1 to 7. Each URL pads
        // the surah and the ayah to three digits, so 1:1 is "001001".
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        shot("04-playing")
        val tracks = viewModel.playback.tracks
        assertEquals((1..7).toList(), tracks.map { it.ayah })
        assertEquals("https://everyayah.com/data/Husary_Muallim_128kbps/001001.mp3", tracks.first().url)

        // Two BACKs reach home, where the continue card shows the saved position as "Al-Fatihah
        // 1:1".
        press(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK)
        assertTrue("reading goes on from the last place: " + texts(), "Continue reading" in texts())
        assertTrue(texts().contains("Al-Fatihah 1:1"))
    }

    @Test
    fun aLongSurahShowsItsArabicWithTheUrduAndTheStandInsFrenchTranslation() {
        openQuran()
        // DOWN in the surah list moves from Al-Fatihah to Al-Baqarah before OK opens it.
        press(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        shot("12-al-baqarah")
        assertEquals(Read(2, 0, 2, false), viewModel.screens.last())
        assertTrue(texts().toString(), texts().containsAll(listOf("الٓمٓ", "الف لام میم")))
        // The reading settings (left of Play), then French among the translations.
        press(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        // Translations keep the order in which they were chosen, with Urdu first.
        assertEquals(listOf("ur", "fr"), viewModel.translations)
        // Polls up to 40 times for the French text to reach loadedKeys before the test looks for
        // it on screen.
        repeat(40) { if (!viewModel.loadedKeys.containsKey("fr")) { Thread.sleep(50); idle(250) } }
        press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        shot("13-al-baqarah-french")
        assertTrue(texts().toString(), "C'est le Livre au sujet duquel il n'y a aucun doute, c'est un guide pour les pieux" in texts())
    }

    @Test
    fun aHifzRangeIsSetUpRecitedInRoundsWithPausesAndKeptInTheLearnersPlan() {
        openQuran()
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(texts().toString(), "Hifz plan" in texts())
        press(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER)
        shot("05-hifz-setup")
        assertTrue(texts().toString(), "1\u20135" in texts())
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        // The five DOWNs reach the setup's confirm, and the pushed HifzSession carries the
        // defaults shown.
        assertEquals(HifzSession(1, 1, 5, 3, 2, 2, false), viewModel.screens.last())
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        shot("06-hifz-session")
        // Each ayah three times, then the whole passage twice.
        val ayahs = viewModel.playback.tracks.map { it.ayah }
        // Three plays per ayah and two passes over five ayahs give 5 × 3 + 2 × 5 = 25 tracks.
        // Index 5 is the third play of ayah 2, so its label is "1:2 3/3".
        assertEquals(listOf(1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 1, 2, 3, 4, 5, 1, 2, 3, 4, 5), ayahs)
        assertEquals("1:2 3/3", viewModel.playback.tracks[5].label)

        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        // Saving adds exactly one range, keyed "1:1-5". The learner's saved hifz JSON under
        // "hifz_" plus the profile id holds "t":5.
        val range = viewModel.hifzRanges.single()
        assertEquals("1:1-5", range.key())
        val id = viewModel.selectedProfile!!.id
        assertTrue(viewModel.prefs.shared.getString("hifz_$id", "")!!.contains("\"t\":5"))
        assertFalse("five of seven ayahs", viewModel.isMemorized(1))
    }

    @Test
    fun aQaidaQuizCountsTheAnswersAndTheMistakes() {
        openQuran()
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(texts().toString(), "Qaida lessons" in texts())
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        shot("07-qaida-lesson")
        assertTrue(texts().toString(), "\u0628" in texts())
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(QaidaQuiz(1), viewModel.screens.last())
        val said = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText
        // The quiz speaks its question. The answer is the lesson phrase whose say equals the text
        // last spoken through the shadowed TextToSpeech.
        val answer = Qaida.lesson(1).items.map { Qaida.asPhrase(it) }.first { it.say == said }
        val shown = texts()
        // The four options are the four texts right after the one ending in "Listen again", so
        // this depends on the screen's text order.
        val options = shown.drop(shown.indexOfFirst { it.endsWith("Listen again") } + 1).take(4)
        val right = options.indexOf(answer.text)
        // The first index other than the right one: 0, or 1 when the right answer is first.
        val wrong = (0..3).first { it != right }
        // DOWN moves onto the options row, and the RIGHT presses reach the wrong option before OK
        // picks it.
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        repeat(wrong) { press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        shot("08-qaida-quiz")
        // Only one of these two loops runs, since repeat does nothing for a negative count.
        // Together they move by right - wrong to the right option.
        repeat(right - wrong) { press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        repeat(wrong - right) { press(KeyEvent.KEYCODE_DPAD_LEFT) }
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        idle(1500)
        // The counter reads "2 / 10" once the right answer has been taken.
        assertTrue("the next question: " + texts(), texts().any { it.endsWith("2 / 10") })
    }

    @Test
    fun theNamazWalkthroughGoesStepByStepAndListsTheSurahsKnownForNamaz() {
        openQuran()
        // With false, RemoveEntryAction marks surah 112 as known for namaz, so Al-Ikhlas appears
        // in the walkthrough's list.
        RemoveEntryAction(112, viewModel, false).invoke()
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        shot("09-namaz")
        assertTrue(texts().toString(), "Surahs you know for namaz" in texts())
        assertTrue(texts().toString(), "Al-Ikhlas" in texts())
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(NamazStep(1), viewModel.screens.last())
        assertTrue(texts().toString(), texts().any { it.startsWith("Takbir") })
        press(KeyEvent.KEYCODE_BACK)
        // BACK from the first step goes straight to HomeRoute, so the step was a single screen on
        // the stack.
        assertEquals(HomeRoute, viewModel.screens.last())
    }

    @Test
    fun theSettingsSwitchTheAppToUrduAndItsPalette() {
        openQuran()
        press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(ReleaseChecks.Toggle, viewModel.screens.last())
        shot("10-settings")
        // The namaz voice chip sets the namaz voice, not the Fajr azan's.
        assertTrue(activity.clickText("Hamed"))
        idle()
        // The chip writes "namaz_voice" to the view model's shared preferences and leaves
        // "fajr_voice" in the settings preferences empty.
        assertEquals("hamed", viewModel.prefs.shared.getString("namaz_voice", null))
        assertEquals("", viewModel.settings.prefs.getString("fajr_voice", ""))
        // OK on the focused control switches to Urdu. Both the view model and the stored
        // "language" change, and the settings title is then shown in Urdu.
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(Language.Ur, viewModel.language)
        assertEquals("ur", viewModel.prefs.shared.getString("language", null))
        assertTrue(texts().toString(), "ترتیبات" in texts())
        // Palette index 1 is saved as "paper".
        SetCurrentPageAction(viewModel, ThemePalettes.PALETTES[1], 0).invoke()
        idle()
        shot("11-settings-urdu-paper")
        assertEquals("paper", viewModel.theme)
    }

    @Test
    fun kidsReadWithTheKidsReciter() {
        openQuran()
        // SessionActions with 1 sets minshawy for kids only. Kids' playback uses it, and
        // viewModel.reciter keeps husary_muallim.
        SessionActions(viewModel, viewModel.reciters.first { it.id == "minshawy" }, 1).invoke()
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(texts().toString(), "Kids: choose a surah" in texts())
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(Read(1, 0, 2, true), viewModel.screens.last())
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("https://everyayah.com/data/Minshawy_Murattal_128kbps/001001.mp3", viewModel.playback.tracks.first().url)
        assertEquals("the main reciter stays", "husary_muallim", viewModel.reciter.id)
    }
}
