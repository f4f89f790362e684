/*
 * Runs an endless loop that waits for the earliest upcoming prayer event and then opens the azan
 * screen for it. Before looping, `run` starts two store jobs in the caller's scope without waiting
 * for them. `findNextAlarm` builds events from the stored times for three indexes and every
 * bookmark, using each bookmark's mode. It turns sounding modes into messages during quiet hours
 * and adds an optional earlier reminder. `showAzan` draws on shared state in `RatingDialog`: the
 * current activity reference and the palette mapper.
 */
package app.activity.helpers

import android.app.Application
import app.ui2.ThemeManager
import com.iqraquran.app.ui.AzanActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.quran.PrayerEvent
import app.quran.Bookmark
import app.quran.Importance
import app.quran.SettingsRepository
import app.settings.AzanIntents
import java.util.Calendar
import kotlin.math.min

class AzanScheduler(private val store: SettingsRepository, private val application: Application) {
    /**
     * Never returns normally; cancelling the calling coroutine ends it at one of the `delay`
     * calls.
     */
    suspend fun run(scope: CoroutineScope) {
        scope.launch { store.scheduleAlarms() }
        scope.launch { store.showPrayerReminders() }
        while (true) {
            val alarm = findNextAlarm()
            // Null means a time lookup failed or no event lies ahead, so it checks again in ten
            // minutes.
            if (alarm == null) { delay(10 * 60 * 1000L); continue }
            val msUntil = alarm.at - System.currentTimeMillis()
            // Example: with an alarm 90 s away it sleeps 89 s, recomputes, finds about 1 s left
            // and falls through to fire. With 25 min left it sleeps 10 min and recomputes.
            if (msUntil > 60_000L) {
                // Long gap: sleep near the alarm in bounded chunks, then recompute without firing.
                delay(min(msUntil - 1_000L, 10 * 60 * 1000L))
                continue
            }
            // `msUntil` can turn slightly negative because time passes between the two clock
            // reads; in that case the alarm fires at once.
            delay(if (msUntil >= 0) msUntil else 0L)
            showAzan(alarm)
            delay(61_000L)   // leave this alarm's window, never re-fire it
        }
    }

    /**
     * Returns null if any of the three lookups returns null, even when other indexes would have
     * produced events.
     */
    private fun findNextAlarm(): PrayerEvent? {
        val now = System.currentTimeMillis()
        val events = mutableListOf<PrayerEvent>()
        for (i in 0 until 3) {
            val times = store.prayerTimes(i, now) ?: return null
            for (bm in Bookmark.all) {
                val at = SettingsRepository.eventTime(i, times.timeOf(bm), now)
                var mode = store.modeFor(bm)
                // Inside quiet hours an alarm that would sound is turned into a message.
                if (store.prefs.getInt("quiet_from", 0) != store.prefs.getInt("quiet_to", 0) &&
                    mode != Importance.Off && mode != Importance.Message
                ) {
                    // The hour is taken in the device's default time zone for the event's own
                    // time, not for now.
                    val hour = Calendar.getInstance().apply { timeInMillis = at }.get(Calendar.HOUR_OF_DAY)
                    val from = store.prefs.getInt("quiet_from", 0)
                    val to = store.prefs.getInt("quiet_to", 0)
                    // With `from` below `to` the window is same-day: from=9, to=17 quiets hours 9
                    // to 16. Otherwise it wraps midnight: from=22, to=6 quiets 23 and 3 but not 6.
                    // Equal values switch quiet hours off.
                    if (from < to) {
                        if (hour < to && from <= hour) mode = Importance.Message
                    } else if (hour >= from || hour < to) {
                        mode = Importance.Message
                    }
                }
                // An `Off` bookmark produces neither the alarm nor its reminder.
                if (mode == Importance.Off) continue
                events += PrayerEvent(bm, at, mode, false)
                val r = store.prefs.getInt("reminder", 0)
                // `r` is in minutes: r=15 puts a `Message` reminder 900000 ms earlier, flagged
                // `true`.
                if (r > 0) events += PrayerEvent(bm, at - r * 60_000L, Importance.Message, true)
            }
        }
        // Keeps only events strictly after `now`, so a passed reminder is dropped even when its
        // alarm is still ahead.
        return events.filter { it.at > now }.minByOrNull { it.at }
    }

    /**
     * Returns without showing anything if there is no live activity, it is finishing, it is
     * already the azan screen, or the feature is unavailable.
     */
    private fun showAzan(alarm: PrayerEvent) {
        val activity = RatingDialog.activityRef?.get() ?: return
        if (activity.isFinishing || activity is AzanActivity) return
        if (!FeatureAccess.hasFeature(SettingKey.Quran)) return
        // The palette is set before the launch so the azan screen finds it when it starts.
        AzanActivity.palette = RatingDialog.channelToItem(ThemeManager.currentTheme())
        // Any lookup failure, including a missing package, counts as not installed.
        val quranInstalled = try {
            application.packageManager.getPackageInfo("com.example.iqraquran", 0); true
        } catch (_: Throwable) { false }
        // Launch failures are swallowed.
        runCatching { activity.startActivity(AzanIntents.create(activity, alarm, quranInstalled)) }
    }
}
