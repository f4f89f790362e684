package data.sponsors

import app.account.AccountSession
import app.feed.ChannelCache
import app.livetv.UiLambda
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.syncSponsors(session: AccountSession) {
    // A token is requested only when a label exists. A failed fetch falls back to anonymous
    // requests.
    val idToken: String? = if (session.labelState.value != null) {
        runCatching { session.fetchLabel() }
            .getOrNull()
    } else {
        null
    }
    for (source in ChannelCache.channels) {
        // Each channel fails on its own, so one error keeps its earlier stored schedule and does
        // not stop the loop.
        runCatching {
            val fetched = SponsorApi.fetchSchedule(source, idToken)
            val schedule = ChannelCache.withOverrides(fetched, UiLambda(6))
            ChannelCache.store(source.key, schedule)
        }
    }
}
