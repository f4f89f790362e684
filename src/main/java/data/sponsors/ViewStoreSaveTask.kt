package data.sponsors

import app.account.AccountSession
import app.account.FirestoreClient
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the sponsor view counts of the last days (SponsorStats.dailyCounts) to the "sponsor_views"
 * collection. Blocking: run it on IO. Nothing is sent while there are none; a failed send is
 * dropped and the counts stay for the next time.
 */
class ViewStoreSaveTask(private val session: AccountSession) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val days = synchronized(SponsorStats) { SponsorStats.dailyCounts.toString() }
        if (days == "{}") return
        runCatching { FirestoreClient.addDocument("sponsor_views", mapOf("days" to days), session.idToken()) }
    }
}
