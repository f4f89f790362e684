package app.settings

import android.content.Context
import android.content.Intent
import app.quran.PrayerEvent
import com.iqraquran.app.ui.AzanActivity

/** The intents that open the azan screen. */
object AzanIntents {
    /**
     * Opens AzanActivity for [alarm] over [activity]: its prayer, how it is announced, whether it
     * is the early reminder, its time, and whether the Iqra Quran app is on the TV ([quranInstalled]).
     */
    @JvmStatic
    fun create(activity: Context, alarm: PrayerEvent, quranInstalled: Boolean): Intent =
        Intent(activity, AzanActivity::class.java)
            .putExtra("prayer", alarm.prayer.name)
            .putExtra("mode", alarm.mode.name)
            .putExtra("reminder", alarm.reminder)
            .putExtra("at", alarm.at)
            .putExtra("quran", quranInstalled)
}
