package app.quran

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.settings.ToggleStateAction
import com.iqraquran.app.ui.AzanActivity
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.roundToInt
import kotlin.math.tan
import com.livetv.app.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The prayer settings (calculation method, how each prayer is announced, the fajr voice, the
 * place) in the "prayer" preferences, the prayer times they give and the alarms set for them.
 */
class SettingsRepository(private val app: Application) {

    /** The prayer settings: "method", "mode_<prayer>", "fajr_voice", "place_fixed", "lat"/"lng"/"city"/"country". */
    @JvmField
    val prefs: SharedPreferences = app.getSharedPreferences("prayer", Context.MODE_PRIVATE)

    /** The method chosen in the settings, or null when the place's country decides. */
    fun calculationMethod(): CalculationMethod? {
        val name = prefs.getString("method", null) ?: return null
        return CalculationMethod.entries.firstOrNull { it.name == name }
    }

    /** The asr method chosen ("asr"); Standard until the user picks Hanafi. */
    fun theme(): AsrMethod = AsrMethod.entries.firstOrNull { it.name == prefs.getString("asr", null) } ?: AsrMethod.Standard

    /** How [prayer] is announced; Message until the user picks another. */
    fun modeFor(prayer: Bookmark): Importance {
        val name = prefs.getString("mode_${prayer.name}", null) ?: return Importance.Message
        return Importance.entries.firstOrNull { it.name == name } ?: Importance.Message
    }

    /** The place the prayer times are for, or null before one is known. */
    fun savedLocation(): Place? {
        if (!prefs.contains("lat") || !prefs.contains("lng")) return null
        return Place(
            prefs.getFloat("lat", 0f).toDouble(),
            prefs.getFloat("lng", 0f).toDouble(),
            prefs.getString("city", "").orEmpty(),
            prefs.getString("country", "").orEmpty(),
        )
    }

    fun saveLocation(fix: Place) {
        prefs.edit().putFloat("lat", fix.latitude.toFloat()).putFloat("lng", fix.longitude.toFloat())
            .putString("city", fix.city).putString("country", fix.country).apply()
    }

    /**
     * The prayer times of the day [dayOffset] days after the day of [now], in minutes after local
     * midnight; null when no place is known yet.
     */
    fun prayerTimes(dayOffset: Int, now: Long): PrayerTimes? {
        val place = savedLocation() ?: return null
        val day = Calendar.getInstance().apply {
            timeInMillis = now
            add(Calendar.DAY_OF_MONTH, dayOffset)
        }
        val method = calculationMethod() ?: PrayerUtils.calculationMethodFor(place.country)
        // Julian date of the day's midnight (UT), minus the longitude's share of a day.
        val y = day.get(Calendar.YEAR)
        val m = day.get(Calendar.MONTH) + 1
        val d = day.get(Calendar.DAY_OF_MONTH)
        val jd = julianDate(y, m, d) - place.longitude / (15.0 * 24.0)
        // Hours from UT to local time on that day, less the place's offset from its meridian.
        val zone = TimeZone.getDefault().getOffset(day.timeInMillis) / 3_600_000.0
        val shift = zone - place.longitude / 15.0

        fun at(elevation: Double, approx: Double, morning: Boolean): Int =
            ((PrayerUtils.computeHourAngle(jd, place.latitude, elevation, approx, morning) + shift) * 60).roundToInt()

        val (fajrAngle, ishaAngle) = when (method) {
            CalculationMethod.Mwl -> 18.0 to 17.0
            CalculationMethod.Isna -> 15.0 to 15.0
            CalculationMethod.Egypt -> 19.5 to 17.5
            CalculationMethod.UmmAlQura -> 18.5 to 0.0
            CalculationMethod.Karachi -> 18.0 to 18.0
        }
        val noon = ((PrayerUtils.wrapDegrees((12 - PrayerUtils.sunPosition(jd + 0.5).second) * 15) / 15 + shift) * 60).roundToInt()
        // Asr: the shadow is one object length (two with the Hanafi choice) longer than at noon.
        val declination = PrayerUtils.sunPosition(jd + 13 / 24.0).first
        val factor = if (prefs.getString("asr", null).equals("Hanafi", ignoreCase = true)) 2.0 else 1.0
        val asrElevation = -atan(1.0 / (factor + tan(PrayerUtils.toRadians(abs(place.latitude - declination))))) * 180 / PI
        val maghrib = at(0.833, 18.0, false)
        return PrayerTimes(
            fajr = at(fajrAngle, 5.0, true),
            zuhr = noon + 1,
            asr = at(asrElevation, 13.0, false),
            maghrib = maghrib,
            // Umm al-Qura says isha 90 minutes after maghrib.
            isha = if (method == CalculationMethod.UmmAlQura) maghrib + 90 else at(ishaAngle, 18.0, false),
        )
    }

    /**
     * Sets an alarm for the next time of each prayer that isn't off; the alarm opens the azan
     * screen. Alarms of prayers turned off are removed.
     */
    suspend fun scheduleAlarms() = withContext(Dispatchers.Default) {
        val manager = app.getSystemService(AlarmManager::class.java) ?: return@withContext
        val now = System.currentTimeMillis()
        for (prayer in Bookmark.all) {
            val intent = Intent(app, AzanActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("prayer", prayer.name)
            val pending = PendingIntent.getActivity(
                app, prayer.ordinal, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            manager.cancel(pending)
            val mode = modeFor(prayer)
            if (mode == Importance.Off) continue
            // Today's time, or tomorrow's when today's has passed.
            val at = (0..1).firstNotNullOfOrNull { offset ->
                prayerTimes(offset, now)?.let { eventTime(offset, it.timeOf(prayer), now) }?.takeIf { it > now }
            } ?: continue
            intent.putExtra("mode", mode.name)
            manager.set(
                AlarmManager.RTC_WAKEUP, at,
                PendingIntent.getActivity(app, prayer.ordinal, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT),
            )
        }
    }

    /**
     * Brings what the prayer alarms show up to date: the place (unless the user fixed it), the
     * azan voice list and the Fajr and Zuhr azan audio. Each step keeps what it had on failure.
     */
    suspend fun showPrayerReminders() = withContext(Dispatchers.IO) {
        LocationFetcher(this@SettingsRepository).run()
        @Suppress("UNCHECKED_CAST")
        (AzanFetcher(this@SettingsRepository, null) as suspend CoroutineScope.() -> Any?).invoke(this)
        AudioPrefetcher(this@SettingsRepository).run()
    }

    /** The azan voices: the list last fetched ("voices"), else the one shipped with the app. */
    fun loadVoices(): List<AppSettings> =
        PrayerUtils.parseVoices(prefs.getString("voices", null) ?: "").ifEmpty {
            PrayerUtils.parseVoices(app.resources.openRawResource(R.raw.azan).bufferedReader().use { it.readText() })
        }

    /**
     * The voice [prayer]'s azan is called in: for Fajr the chosen fajr voice ("fajr_voice"), else
     * the list's fajr voice; for the others the list's first voice that is not a fajr voice.
     */
    fun audioFor(prayer: Bookmark): AppSettings {
        val voices = loadVoices()
        if (prayer == Bookmark.Fajr) {
            val chosen = prefs.getString("fajr_voice", "").orEmpty()
            return voices.firstOrNull { it.id == chosen } ?: voices.firstOrNull { it.fajr } ?: voices.first()
        }
        return voices.firstOrNull { !it.fajr } ?: voices.first()
    }

    /** Where [voice]'s audio is kept once downloaded. */
    fun audioFile(voice: AppSettings): File = File(app.filesDir, "azan/" + voice.url.substringAfterLast('/'))

    /** The times of the five prayers of one day, in minutes after midnight. */
    data class PrayerTimes(val fajr: Int, val zuhr: Int, val asr: Int, val maghrib: Int, val isha: Int) {
        fun timeOf(prayer: Bookmark): Int = when (prayer) {
            Bookmark.Fajr -> fajr
            Bookmark.Zuhr -> zuhr
            Bookmark.Asr -> asr
            Bookmark.Maghrib -> maghrib
            Bookmark.Isha -> isha
        }
    }

    companion object {
        /** Toggle that replaces the default "set true" of a reset action while set. */
        @JvmField
        var toggleAction: ToggleStateAction? = null

        /** Callback of the screen that registered toggleAction. */
        @JvmField
        var actionListener: (() -> Unit)? = null

        /** Where the device is, when the app can tell; null leaves the place to the internet address. */
        @JvmField
        var locationSource: (() -> Place?)? = null

        /** Epoch milliseconds of [minutes] after midnight of the day [dayOffset] days after [now]'s. */
        @JvmStatic
        fun eventTime(dayOffset: Int, minutes: Int, now: Long): Long {
            val day = Calendar.getInstance().apply {
                timeInMillis = now
                add(Calendar.DAY_OF_MONTH, dayOffset)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return day.timeInMillis + minutes * 60_000L
        }

        /** The Julian date of 0h UT of a Gregorian date. */
        private fun julianDate(year: Int, month: Int, day: Int): Double {
            var y = year
            var m = month
            if (m <= 2) {
                y -= 1
                m += 12
            }
            val a = y / 100
            val b = 2 - a + a / 4
            return (365.25 * (y + 4716)).toInt() + (30.6001 * (m + 1)).toInt() + day + b - 1524.5
        }
    }
}
