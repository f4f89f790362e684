package app.activity.helpers

import android.content.Context
import app.account.AccountSession
import app.feed.ChannelCacheLoader
import data.sponsors.SponsorSyncJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sponsorInitCoroutine(context: Context, source: AccountSession) {
    // The channel cache is loaded before the sync job starts.
    withContext(Dispatchers.IO, ChannelCacheLoader(context))
    withContext(Dispatchers.IO, SponsorSyncJob(source))
}
