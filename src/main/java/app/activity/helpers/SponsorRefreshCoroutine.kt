/*
 * Runs a sponsor load task, then a sponsor save task, on the IO dispatcher. The second starts only
 * after the first finishes.
 */
package app.activity.helpers

import android.content.Context
import app.account.AccountSession
import app.account.SponsorLoadTask
import app.account.SponsorSaveTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sponsorRefreshCoroutine(context: Context, source: AccountSession) {
    withContext(Dispatchers.IO, SponsorLoadTask(source))
    withContext(Dispatchers.IO, SponsorSaveTask(context, source))
}
