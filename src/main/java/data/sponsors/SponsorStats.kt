/*
 * Counts sponsor events per day. record increments the counter named by field under
 * dailyCounts[day][sponsor id], stores the name cut to 80 characters, and saves the whole map
 * under "days" when prefs is set. @Synchronized keeps concurrent increments from being lost.
 */
package data.sponsors

import android.content.SharedPreferences
import app.activity.helpers.ViewTracker
import org.json.JSONObject

object SponsorStats {
    @JvmField
    var dailyCounts: JSONObject = JSONObject()

    @JvmField
    var prefs: SharedPreferences? = null

    @Synchronized
    fun record(sponsor: Sponsor, field: String) {
        val day = ViewTracker.formatDay(System.currentTimeMillis())
        val daily = dailyCounts.optJSONObject(day) ?: JSONObject().also { dailyCounts.put(day, it) }
        val entry = daily.optJSONObject(sponsor.id) ?: JSONObject().also { daily.put(sponsor.id, it) }
        entry.put("n", sponsor.name?.take(80))
        entry.put(field, entry.optLong(field) + 1)
        prefs?.let { p ->
            p.edit()
                ?.putString("days", dailyCounts.toString())
                ?.apply()
        }
    }
}
