/*
 * Checks QuranViewModel's rules directly, without a screen. Tests build the view model on the
 * Robolectric application after starting StandInServer and invoke the same action objects the
 * screens use. They read the results from the view model's fields and its shared preferences.
 * Loads that finish later, such as the surah index, translations and reciter search, are awaited
 * with waitFor, which alternates looper idling with short real sleeps. Learner data such as hifz
 * ranges, stars and namaz surahs is saved under keys ending in the profile id.
 */
package app.settings

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.text.input.ImeAction
import app.compose.rawOf
import app.player.Track
import app.quran.Phrase
import app.quran.Profile
import app.quran.Qaida
import app.quran.Reciter
import app.quran.ReviewItem
import app.quran.TranslationLang
import app.ui.MultiLambda
import app.ui2.CacheCheckAction
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class QuranRulesRobolectricTest {
    /**
     * A getter, so each use reads the current application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var viewModel: QuranViewModel

    @Before
    fun start() {
        StandInServer.start()
        viewModel = QuranViewModel(app)
        idle()
    }

    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(what: String, done: () -> Boolean) {
        // Checks before each round, for up to 100 rounds of 200 ms of looper time plus 20 ms of
        // real sleep: 20 seconds of looper time, at least 2 seconds of wall time. error then
        // throws IllegalStateException naming what was awaited.
        repeat(100) {
            if (done()) return
            idle(200)
            Thread.sleep(20)
        }
        error("$what did not happen")
    }

    @Test
    fun aReviewRaisesTheLevelAFailedOneDropsItByTwoAndMarksItWeak() {
        val profile = viewModel.selectedProfile!!
        // Levels 3 and 1: a pass raises 3 to 4, and a failure takes 1 down by two to -1, which is
        // held at 0.
        viewModel.hifzRanges = listOf(ReviewItem(112, 1, 2, 10, 10, 3, true), ReviewItem(112, 3, 4, 10, 10, 1, false))
        // ApplyActionAction with 1 records a passed review, with 2 a failed one, and with 0 it
        // opens a revision session.
        ApplyActionAction(viewModel, viewModel.hifzRanges[0], 1).invoke()
        ApplyActionAction(viewModel, viewModel.hifzRanges[1], 2).invoke()
        val (done, failed) = viewModel.hifzRanges
        assertEquals(4, done.level)
        assertFalse(done.isWeak)
        assertEquals("never below 0", 0, failed.level)
        assertTrue(failed.isWeak)
        assertEquals(QuranViewModel.today(), done.lastReview)
        // The new level 4 appears in the profile's saved JSON as "v":4.
        assertTrue(viewModel.prefs.shared.getString("hifz_${profile.id}", "")!!.contains("\"v\":4"))

        ApplyActionAction(viewModel, done, 0).invoke()
        assertEquals("a revision session over the same ayahs", HifzSession(112, 1, 2, 1, 2, 0, true), viewModel.screens.last())
    }

    @Test
    fun aSurahIsMemorisedOnceItsRangesCoverEveryAyah() {
        // Waits for the surah index, which loads in the background, before any isMemorized check.
        waitFor("the surah index") { viewModel.surahIndex != null }
        viewModel.hifzRanges = listOf(ReviewItem(113, 1, 2, 0, 0, 0, false), ReviewItem(113, 4, 5, 0, 0, 0, false))
        assertFalse("ayah 3 is missing", viewModel.isMemorized(113))
        val saved = mutableStateOf<Any?>(false)
        // A session over 2–3 fills the gap, so the ranges now cover every ayah of surah 113, and
        // saved is set to true.
        SettingsComposables.runHifz(emptyList<Any>(), viewModel, HifzSession(113, 2, 3, 3, 2, 0, false), saved)
        assertTrue(viewModel.isMemorized(113))
        assertEquals(true, saved.value)

        // A revision session counts as a review of its passage instead of adding one.
        SettingsComposables.runHifz(emptyList<Any>(), viewModel, HifzSession(113, 4, 5, 3, 2, 0, true), mutableStateOf<Any?>(false))
        assertEquals(3, viewModel.hifzRanges.size)
        assertEquals(1, viewModel.hifzRanges.first { it.from == 4 }.level)
    }

    /** Answers one quiz question and lets StarsUpdater finish; [mistakes] is the running count of wrong picks. */
    private fun answer(pages: List<Phrase>, lesson: Int, attempts: androidx.compose.runtime.MutableIntState, mistakes: Int) {
        // Each call starts from a fresh question and shown state. Only attempts is shared between
        // calls, and mistakes is set to the count passed in.
        val current = mutableStateOf<Pair<Phrase, *>>(ReminderEntry.pickNext(pages, null))
        val shown = mutableStateOf(true)
        // StarsUpdater needs a CoroutineScope, so it runs in a coroutine on Dispatchers.Main. That
        // coroutine only makes progress as waitFor idles the main looper.
        val job = CoroutineScope(Dispatchers.Main).launch {
            StarsUpdater(pages, viewModel, lesson, shown, mutableStateOf(setOf(1)), attempts, current, mutableIntStateOf(mistakes)).invoke(this)
        }
        waitFor("the answer") { job.isCompleted }
    }

    @Test
    fun starsComeAfterTenAttemptsByTheMistakesAndOnlyABetterResultIsKept() {
        val pages = Qaida.lesson(3).items.map { Qaida.asPhrase(it) }
        val attempts = mutableIntStateOf(0)
        // Nine answers with 4 mistakes leave no stars, and the tenth earns 2.
        repeat(9) { answer(pages, 3, attempts, 4) }
        assertNull("no stars before the tenth attempt", viewModel.starredAyahs[3])
        answer(pages, 3, attempts, 4)
        assertEquals("two to four mistakes", 2, viewModel.starredAyahs[3])
        // A count of 9 makes this the tenth attempt, so the mistakes decide. 6 gives fewer than 2
        // stars and is dropped, and 1 gives 3, which replaces them.
        answer(pages, 3, mutableIntStateOf(9), 6)
        assertEquals("a worse result keeps the stars", 2, viewModel.starredAyahs[3])
        answer(pages, 3, mutableIntStateOf(9), 1)
        assertEquals(3, viewModel.starredAyahs[3])
        val id = viewModel.selectedProfile!!.id
        // Stars are saved as JSON from lesson number to star count, under "stars_" plus the
        // profile id.
        assertEquals("{\"3\":3}", viewModel.prefs.shared.getString("stars_$id", null))
    }

    @Test
    fun learnersAreAddedSelectedAndDeletedButNeverTheLastAndEachKeepsItsProgress() {
        val first = viewModel.selectedProfile!!
        viewModel.starredAyahs = mapOf(1 to 3)
        // The first learner gets 3 stars for lesson 1, both in memory and in storage, and surah
        // 112 as a namaz surah.
        viewModel.prefs.shared.edit().putString("stars_${first.id}", "{\"1\":3}").commit()
        RemoveEntryAction(112, viewModel, false).invoke()

        // The name is trimmed before it is saved, and the new learner becomes the selected one.
        MultiLambda(viewModel, mutableStateOf<Any?>(null), mutableStateOf<Any?>(true), 21).invoke("  Amina  ")
        val amina = viewModel.selectedProfile!!
        assertEquals("Amina", amina.name)
        assertEquals(2, viewModel.profiles.size)
        assertTrue("a new learner starts empty", viewModel.starredAyahs.isEmpty() && viewModel.namazSettings.passed.isEmpty())

        // Selecting the first learner again restores its stars and namaz surahs.
        viewModel.selectProfile(first)
        assertEquals(mapOf(1 to 3), viewModel.starredAyahs)
        assertTrue(viewModel.namazSettings.passed.containsKey(112))

        // Deleting the selected learner selects the one that remains and removes the deleted
        // learner's "stars_" and "namaz_" keys.
        ActionCallback(viewModel, mutableStateOf<Any?>(first), 0).invoke()
        assertEquals(listOf(amina), viewModel.profiles)
        assertEquals(amina, viewModel.selectedProfile)
        assertFalse(viewModel.prefs.shared.contains("stars_${first.id}"))
        assertFalse(viewModel.prefs.shared.contains("namaz_${first.id}"))

        val pending = mutableStateOf<Any?>(amina)
        // With one learner left, the delete is refused and the pending choice is cleared to null.
        ActionCallback(viewModel, pending, 0).invoke()
        assertEquals("the last learner stays", listOf(amina), viewModel.profiles)
        assertNull(pending.value)
    }

    @Test
    fun namazSurahsAreKeptPerLearnerAndRemovingOneForgetsItsHifz() {
        val id = viewModel.selectedProfile!!.id
        viewModel.hifzRanges = listOf(ReviewItem(112, 1, 4, 0, 0, 0, false), ReviewItem(1, 1, 7, 0, 0, 0, false))
        RemoveEntryAction(112, viewModel, false).invoke()
        assertTrue(viewModel.isMemorized(112))
        val stored = viewModel.prefs.shared.getString("namaz_$id", "")!!
        // The namaz entry is stored as text starting "s=", then surah 112, a colon and the local
        // epoch day on which it was marked.
        assertTrue(stored, stored.startsWith("s=112:" + QuranViewModel.localEpochDay()))

        // With true, the surah leaves the namaz list and its hifz range goes too, leaving only
        // surah 1's.
        RemoveEntryAction(112, viewModel, true).invoke()
        assertFalse(viewModel.namazSettings.passed.containsKey(112))
        assertEquals(listOf(1), viewModel.hifzRanges.map { it.surah })

        viewModel.pushScreen(NamazStep(2))
        // SettingsAction moves from step 2 to 3 and then back to 2. Each time it replaces the top
        // screen instead of pushing one.
        SettingsAction(viewModel, 2, 1).invoke()
        assertEquals(NamazStep(3), viewModel.screens.last())
        SettingsAction(viewModel, 3, 0).invoke()
        assertEquals(NamazStep(2), viewModel.screens.last())
        assertEquals("steps replace each other", 2, viewModel.screens.size)
    }

    @Test
    fun theLookFollowsThePaletteTheCustomColoursAndTheTileColours() {
        // Palette index 2 is saved as "sepia".
        SetCurrentPageAction(viewModel, ThemePalettes.PALETTES[2], 0).invoke()
        assertEquals("sepia", viewModel.prefs.shared.getString("theme", null))

        // Handler 2 sets the custom background and handler 6 the accent. Either one switches the
        // theme to "custom", and the dark 0xFF102030 background gives a dark palette.
        LetterClickHandler(2, viewModel).invoke(Color(0xFF102030))
        assertEquals("a custom colour switches to Mine", "custom", viewModel.theme)
        assertEquals(Color(0xFF102030), viewModel.customBackground)
        LetterClickHandler(6, viewModel).invoke(Color(0xFFFFEB3B))
        val mine = ThemePalettes.paletteFor(viewModel.theme, viewModel.customBackground, viewModel.customText, viewModel.customSlotColors)
        assertEquals(Color(0xFFFFEB3B), mine.accent)
        assertTrue("a dark background makes a dark palette", mine.dark)

        // Stores a colour override for the "hifz" tile. ResetStateAction with 14 sets it back to
        // Categories.categoryColors[2].
        CacheCheckAction(viewModel, "hifz", rawOf(Color(0xFF00FF00))).invoke()
        assertEquals(Color(0xFF00FF00), viewModel.getTileColor("hifz"))
        ResetStateAction(viewModel, 14).invoke()
        assertEquals(Categories.categoryColors[2], viewModel.getTileColor("hifz"))

        // 12 increases and 20 decreases are enough to hit the limits at 64 and 20.
        repeat(12) { ResetStateAction(viewModel, 8).invoke() }
        assertEquals("text size stops at 64", 64, viewModel.textSize)
        repeat(20) { ResetStateAction(viewModel, 7).invoke() }
        assertEquals("and at 20", 20, viewModel.textSize)
        SettingsAction(viewModel, 5, 7).invoke()
        assertEquals("line spacing stops at 2", 2, viewModel.lineSpacing)
    }

    @Test
    fun aTranslationIsDownloadedOnceCachedAndAtMostThreeAreShown() {
        // The list of translations is loaded in the background, so the test waits for French to
        // appear in it.
        waitFor("the translation list") { viewModel.availableItems.any { it.code == "fr" } }
        val french = viewModel.availableItems.first { it.code == "fr" }
        DispatchAction(1, viewModel, french).invoke()
        assertEquals(listOf("ur", "fr"), viewModel.translations)
        waitFor("the French text") { viewModel.loadedKeys.containsKey("fr") }
        @Suppress("UNCHECKED_CAST")
        val text = viewModel.loadedKeys["fr"] as List<List<String>>
        // The text is indexed by surah minus one, then ayah minus one, so text[111][0] is 112:1.
        assertEquals("Dis: «Il est Allah, Unique", text[111][0])
        // The download is kept as tr/fr.json under filesDir, and the choice is saved as a
        // comma-separated list.
        assertTrue(File(app.filesDir, "tr/fr.json").exists())
        assertEquals("ur,fr", viewModel.prefs.shared.getString("translations", null))

        DispatchAction(1, viewModel, TranslationLang("en", "English", "English", false, "")).invoke()
        DispatchAction(1, viewModel, TranslationLang("de", "German", "Deutsch", false, "")).invoke()
        // The German pick is ignored because three translations are already chosen. Picking French
        // again removes it, leaving ur and en.
        assertEquals("the first three", listOf("ur", "fr", "en"), viewModel.translations)
        DispatchAction(1, viewModel, french).invoke()
        assertEquals(listOf("ur", "en"), viewModel.translations)
    }

    @Test
    fun aTranslationThatCannotBeHadLoadsAsEmpty() {
        val missing = TranslationLang("xx", "None", "None", false, "")
        DispatchAction(1, viewModel, missing).invoke()
        // A code that cannot be fetched still lands in loadedKeys, as an empty list with no cache
        // file.
        waitFor("the failed load") { viewModel.loadedKeys.containsKey("xx") }
        assertEquals(emptyList<Any>(), viewModel.loadedKeys["xx"])
        assertFalse(File(app.filesDir, "tr/xx.json").exists())
    }

    @Test
    fun aReciterIsFoundByNameAndChoosingItStopsTheRecitation() {
        // The search trims the query and ignores case, so "  ALAFASY " finds exactly one reciter,
        // alafasy.
        val query = mutableStateOf("  ALAFASY ")
        val found = mutableStateOf<List<Any>>(emptyList())
        val search = MultiLambda(found, CoroutineScope(Dispatchers.Main), query, 25)
        val keyboard = object : KeyboardActionScope {
            override fun defaultKeyboardAction(imeAction: ImeAction) {}
        }
        // Invoked as a keyboard action, the search runs on Dispatchers.Main and fills found once
        // the looper idles.
        search.invoke(keyboard)
        waitFor("the search") { found.value.isNotEmpty() }
        val alafasy = found.value.single() as Reciter
        assertEquals("alafasy", alafasy.id)

        // Something is playing first, so the test can see that choosing a reciter clears the
        // tracks.
        viewModel.playback.playTracks(listOf(Track(1, 1, alafasy.buildAudioUrl(1, 1), "1:1")), 0, 0L)
        SessionActions(viewModel, alafasy, 0).invoke()
        assertTrue("the recitation stops", viewModel.playback.tracks.isEmpty())
        assertEquals(alafasy, viewModel.reciter)
        assertEquals("alafasy", viewModel.prefs.shared.getString("reciter", null))
        // Surah and ayah are padded to three digits: 2:255 becomes "002255".
        assertEquals("https://everyayah.com/data/Alafasy_128kbps/002255.mp3", alafasy.buildAudioUrl(2, 255))
    }
}
