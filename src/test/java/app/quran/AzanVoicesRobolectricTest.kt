/*
 * Runs SettingsRepository.showPrayerReminders and AudioPrefetcher with StandInServer started. It
 * checks the saved place, the voice list in the prayer preferences and the azan files written
 * under filesDir/azan. setUp empties those preferences and that folder before each test, so every
 * test starts with no place, no fetched voices and no files.
 */
package app.quran

import android.content.Context
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class AzanVoicesRobolectricTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val settings by lazy { SettingsRepository(app) }

    @Before
    fun setUp() {
        StandInServer.start()
        app.getSharedPreferences("prayer", Context.MODE_PRIVATE).edit().clear().commit()
        File(app.filesDir, "azan").deleteRecursively()
    }

    @Test
    fun atTheStartThePlaceTheVoicesAndTheFajrAndZuhrAzansAreFetched() {
        // With no saved place, the place is fetched. Asr and Fajr each get their own voice, and
        // both files are downloaded.
        runBlocking { settings.showPrayerReminders() }
        val place = settings.savedLocation()!!
        assertEquals("Lahore" to "PK", place.city to place.country)
        assertEquals(31.5497, place.latitude, 1e-4)
        assertTrue(settings.prefs.getString("voices", "")!!.contains("makkah_fajr"))
        assertEquals("makkah", settings.audioFor(Bookmark.Asr).id)
        assertEquals("makkah_fajr", settings.audioFor(Bookmark.Fajr).id)
        val files = File(app.filesDir, "azan").listFiles()!!.map { it.name }.sorted()
        assertEquals("downloaded whole, no .part left", listOf("makkah.wav", "makkah_fajr.wav"), files)
        // Each file has to be over 10,000 bytes, so a cut-off download fails the test.
        assertTrue(files.all { File(app.filesDir, "azan/$it").length() > 10_000 })
    }

    @Test
    fun aFixedPlaceStaysAndAChosenFajrVoiceIsTheOneFetched() {
        settings.saveLocation(Place(51.5, -0.13, "London", "GB"))
        // place_fixed keeps the saved London place from being replaced. fajr_voice set to makkah
        // makes Fajr use the same voice as Asr.
        settings.prefs.edit().putBoolean("place_fixed", true).putString("fajr_voice", "makkah").commit()
        runBlocking { settings.showPrayerReminders() }
        assertEquals("London", settings.savedLocation()!!.city)
        // Both prayers resolve to the same voice, which is fetched once.
        assertEquals(listOf("makkah.wav"), File(app.filesDir, "azan").listFiles()!!.map { it.name })
    }

    @Test
    fun anAzanAlreadyDownloadedIsKeptAndTheShippedVoicesStandUntilAListIsFetched() {
        File(app.filesDir, "azan").mkdirs()
        File(app.filesDir, "azan/makkah.wav").writeBytes(ByteArray(20_000))
        // AudioPrefetcher on its own fetches no voice list, so loadVoices still returns the two
        // voices shipped with the app.
        runBlocking { AudioPrefetcher(settings).run() }
        // Already downloaded: kept as it was.
        assertEquals(20_000L, File(app.filesDir, "azan/makkah.wav").length())
        assertEquals(listOf("makkah", "makkah_fajr"), settings.loadVoices().map { it.id })
    }
}
