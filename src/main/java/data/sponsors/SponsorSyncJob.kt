/*
 * Refreshes every cached channel schedule. It asks for a token only when a user is signed in, and
 * a failed token request falls back to null. Each source is fetched, parsed and stored inside its
 * own runCatching, so a failing source is skipped.
 */
package data.sponsors

import app.account.AccountSession
import app.feed.ChannelCache
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.syncSponsors(session: AccountSession) {
    val idToken: String? = if (session.user.value != null) {
        runCatching { session.idToken() }
            .getOrNull()
    } else {
        null
    }
    for (source in ChannelCache.sources) {
        runCatching {
            val fetched = SponsorApi.fetchSchedule(source, idToken)
            val schedule = ChannelCache.parseChannel(source.key, fetched)
            ChannelCache.store(source.key, schedule)
        }
    }
}
