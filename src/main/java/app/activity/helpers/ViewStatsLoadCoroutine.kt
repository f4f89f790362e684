/*
 * Sets up SponsorStats once under a lock on that object, then loads sponsors and runs a save task
 * on the IO dispatcher in turn.
 */
package app.activity.helpers

import android.content.Context
import app.account.AccountSession
import data.sponsors.loadSponsors
import data.sponsors.SponsorStats
import data.sponsors.ViewStoreSaveTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun viewStatsLoadCoroutine(context: Context, source: AccountSession) {
    synchronized(SponsorStats) {
        // First use: open the prefs, load the day counts and drop days older than a week.
        if (SponsorStats.prefs == null) {
            SponsorStats.prefs = context.applicationContext.getSharedPreferences("sponsor_views", 0)
            // Stored text that fails to parse falls back to an empty object.
            SponsorStats.dailyCounts = runCatching {
                JSONObject(SponsorStats.prefs!!.getString("days", "{}")!!)
            }.getOrDefault(JSONObject())
            // yyyy-MM-dd keys sort as text in date order, so < cutoff picks every day before the
            // one seven days back.
            val cutoff = ViewTracker.formatDay(System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000)
            // Keys are copied into a list first, so removal doesn't change the map the iterator
            // walks.
            SponsorStats.dailyCounts.keys().asSequence().filter { it < cutoff }.toList()
                .forEach { SponsorStats.dailyCounts.remove(it) }
        }
    }
    withContext(Dispatchers.IO) { loadSponsors(context) }
    withContext(Dispatchers.IO, ViewStoreSaveTask(source))
}
