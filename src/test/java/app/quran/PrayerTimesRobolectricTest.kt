/*
 * Checks SettingsRepository's prayer times against the Robolectric application. Each test saves a
 * place, builds the instant of local noon for a zone and date, and reads the times back as minutes
 * after midnight. noonOf changes the default time zone and restoreZone puts it back after every
 * test. The "prayer" preferences are cleared before each test, so no saved location, method or Asr
 * choice carries over.
 */
package app.quran

import android.content.Context
import java.util.Calendar
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrayerTimesRobolectricTest {
    /**
     * Read when the test instance is built, before noonOf changes the default zone, so restoreZone
     * can put back the zone the run started with.
     */
    private val zone = TimeZone.getDefault()
    private val repository = SettingsRepository(RuntimeEnvironment.getApplication())

    @Before
    fun clearSettings() {
        // commit, not apply, so the cleared preferences are written before the test saves its
        // place.
        RuntimeEnvironment.getApplication().getSharedPreferences("prayer", Context.MODE_PRIVATE).edit().clear().commit()
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun noonOf(zoneId: String, year: Int, month: Int, day: Int): Long {
        // Calendar.getInstance reads the default zone, so it must be set first.
        TimeZone.setDefault(TimeZone.getTimeZone(zoneId))
        // Month is 1-based here and 0-based in Calendar, so June is passed as 6 and set as 5. set
        // does not touch milliseconds, so they stay as in the current time.
        return Calendar.getInstance().apply { set(year, month - 1, day, 12, 0, 0) }.timeInMillis
    }

    private fun place(lat: Double, lng: Double, country: String) =
        repository.saveLocation(Place(lat, lng, "", country)).also { repository.prefs.edit().commit() }

    @Test
    fun londonOnTheSolsticeMatchesThePublishedSunsetAndSolarNoon() {
        // Published for London on 21 June 2024: solar noon 13:02 BST, sunset 21:21 BST.
        place(51.5074, -0.1278, "GB")
        val times = repository.prayerTimes(0, noonOf("Europe/London", 2024, 6, 21))!!
        // Times are minutes after midnight: 13 * 60 + 2 = 782 is 13:02. The range leaves two
        // minutes for rounding.
        assertTrue("zuhr ${times.zuhr}", times.zuhr in 13 * 60 + 2..13 * 60 + 4)
        assertTrue("maghrib ${times.maghrib}", times.maghrib in 21 * 60 + 20..21 * 60 + 22)
        assertTrue(times.fajr < times.zuhr && times.zuhr < times.asr && times.asr < times.maghrib && times.maghrib < times.isha)
    }

    @Test
    fun theMethodFollowsTheCountryUnlessOneIsChosenAndHanafiAsrIsLater() {
        // The preferences were cleared, so with no saved place the repository returns null.
        assertNull("no place yet", repository.prayerTimes(0, System.currentTimeMillis()))
        val day = noonOf("Asia/Riyadh", 2024, 3, 11)
        place(21.4225, 39.8262, "SA")
        val makkah = repository.prayerTimes(0, day)!!
        // Umm al-Qura (the method of SA) puts isha 90 minutes after maghrib.
        assertEquals(makkah.maghrib + 90, makkah.isha)
        // The enum names stored under "method" and "asr" override the method taken from the
        // country. maghrib must not move, while isha and asr do.
        repository.prefs.edit().putString("method", CalculationMethod.Mwl.name).putString("asr", AsrMethod.Hanafi.name).commit()
        val chosen = repository.prayerTimes(0, day)!!
        assertTrue(chosen.isha != chosen.maghrib + 90)
        assertEquals(makkah.maghrib, chosen.maghrib)
        assertTrue("hanafi asr ${chosen.asr} after ${makkah.asr}", chosen.asr > makkah.asr + 30)
    }
}
