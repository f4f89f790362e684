/*
 * Finishes the azan activity after 150 seconds for an extended Azan-type prayer, otherwise after
 * 12 seconds.
 */
package app.settings

import app.quran.Importance
import com.iqraquran.app.ui.AzanActivity
import kotlinx.coroutines.delay

suspend fun azanTimeoutClose(extended: Boolean, prayerType: Importance, activity: AzanActivity) {
    delay(if (extended && prayerType == Importance.Azan) 150_000L else 12_000L)
    activity.finish()
}
