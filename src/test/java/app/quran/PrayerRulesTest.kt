/*
 * Checks PrayerUtils and HijriCalendar directly, with no Android runtime. It covers the
 * calculation method per country code, the 12-hour clock for minutes after midnight, Gregorian to
 * Hijri conversion with a day adjustment, and parsing of the voice list JSON.
 */
package app.quran

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PrayerRulesTest {
    @Test
    fun theMethodByCountryIgnoresCaseAndFallsBackToMwl() {
        // ca in lower case still gives Isna. An unlisted country, or null, falls back to Mwl.
        assertEquals(CalculationMethod.Isna, PrayerUtils.calculationMethodFor("ca"))
        assertEquals(CalculationMethod.Karachi, PrayerUtils.calculationMethodFor("PK"))
        assertEquals(CalculationMethod.UmmAlQura, PrayerUtils.calculationMethodFor("AE"))
        assertEquals(CalculationMethod.Mwl, PrayerUtils.calculationMethodFor("GB"))
        assertEquals(CalculationMethod.Mwl, PrayerUtils.calculationMethodFor(null))
    }

    @Test
    fun timesWrapPastMidnightOnATwelveHourClock() {
        assertEquals("12:00 AM", PrayerUtils.formatTime(0))
        // The argument is minutes after midnight: 780 is 13:00, shown as 1:00 PM. 1500 is past one
        // day and wraps: 1500 − 1440 = 60, shown as 1:00 AM.
        assertEquals("1:00 PM", PrayerUtils.formatTime(780))
        assertEquals("1:00 AM", PrayerUtils.formatTime(1500))
        assertEquals("11:59 PM", PrayerUtils.formatTime(1439))
    }

    @Test
    fun hijriDatesMatchTheStartsOfRamadanAndTheAdjustmentMovesWholeDays() {
        // Ramadan began on 23 March 2023 (1444), 11 March 2024 (1445) and 1 March 2025 (1446).
        assertEquals(Triple(1, 9, 1444), HijriCalendar.toHijri(2023, 3, 23, 0))
        assertEquals(Triple(1, 9, 1445), HijriCalendar.toHijri(2024, 3, 11, 0))
        assertEquals(Triple(1, 9, 1446), HijriCalendar.toHijri(2025, 3, 1, 0))
        // Eid al-Adha 1445 (10 Dhul Hijjah) fell on 16 June 2024 where the moon was sighted a day early.
        assertEquals(Triple(10, 12, 1445), HijriCalendar.toHijri(2024, 6, 16, 1))
        // The last argument shifts the result by whole days. −2 moves 1 Ramadan back to 28
        // Sha'ban, month 8.
        assertEquals(Triple(28, 8, 1445), HijriCalendar.toHijri(2024, 3, 11, -2))
        // monthNamesEn is zero-based, so index 8 holds month 9.
        assertEquals("Ramadan", HijriCalendar.monthNamesEn[8])
    }

    @Test
    fun aBrokenVoiceListIsDroppedWhole() {
        val good = """{"voices":[{"id":"a","en":"A","file":"a.wav"},{"id":"f","en":"F","fajr":true,"file":"f.wav"}]}"""
        val voices = PrayerUtils.parseVoices(good)
        assertEquals(listOf("a", "f"), voices.map { it.id })
        // Without ur, the English name is used. url is built from the file name.
        assertEquals("A", voices[0].ur)
        assertTrue(voices[1].fajr)
        assertEquals("https://media.example/quran/azan/f.wav", voices[1].url)
        // One entry without en or file empties the whole list, and text that isn't JSON gives an
        // empty list too.
        assertTrue(PrayerUtils.parseVoices("""{"voices":[{"id":"a","en":"A","file":"a.wav"},{"id":"b"}]}""").isEmpty())
        assertTrue(PrayerUtils.parseVoices("not json").isEmpty())
    }
}
