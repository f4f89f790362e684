/*
 * Loads the channel cache, then syncs sponsors, both on the IO dispatcher. The sync starts only
 * after the load returns.
 */
package app.activity.helpers

import android.content.Context
import app.account.AccountSession
import app.feed.ChannelCache
import data.sponsors.syncSponsors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sponsorInitCoroutine(context: Context, source: AccountSession) {
    withContext(Dispatchers.IO) { ChannelCache.load(context) }
    withContext(Dispatchers.IO) { syncSponsors(source) }
}
