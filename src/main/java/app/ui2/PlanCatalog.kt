/*
 * Runs as a long-lived coroutine that picks the next due channel, plays it on the shared panel
 * player, waits for readiness and stores a capture of the panel view in CacheStore. timestampState
 * works as a generation marker: if it changes while a load runs, nothing is stored and
 * lastRefreshed is left untouched. inFlight holds the chosen id only while its load runs, and the
 * player is always stopped afterwards.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.ChannelRestrictions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

// Preloads one channel at a time in the background and stores a snapshot of it.
class PlanCatalog(
    private val enabled: Boolean,
    private val attempt: Int,
    private val context: Context,
    private val inFlight: MutableSet<String>,
    private val session: PlayerPanelState,
    private val timestampState: MutableState<Long>,
    private val currentIdState: MutableState<String?>,
    private val loadingFlag: MutableState<Boolean>,
    private val settings: a0.v_2,
    private val candidateIds: MutableState<List<String>>,
    private val cooldownState: MutableState<Map<String, Long>>,
    private val fallbackIds: MutableState<List<String>>,
    private val shelfMap: MutableState<Map<String, Channel>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (!enabled) return
        // Staggers the start by attempt; attempt 2 waits 1500 + 600 = 2100 ms.
        delay(1500 + attempt * 300L)
        while (true) {
            if (CacheStore.shouldPause(context)) {
                delay(10_000L)
                continue
            }
            // Within one second of the last timestamp change it waits out the remainder, e.g. 400
            // ms elapsed gives a 600 ms wait.
            val refreshedAt = System.currentTimeMillis() - CacheStore.timestampOf(timestampState)
            if (refreshedAt < 1000L) {
                delay(1000L - refreshedAt)
                continue
            }
            // While something is selected, not loading and stamped under 9 s ago, it polls every
            // 300 ms instead of taking the player.
            if (currentIdState.value != null && !loadingFlag.value &&
                System.currentTimeMillis() - timestampState.value < 9000L
            ) {
                delay(300L)
                continue
            }
            val plannedAt = System.currentTimeMillis()
            // Candidates and then settings.m, deduplicated, are checked with a 300000 ms interval;
            // fallback ids are tried only when none of those is due, with 1800000 ms.
            val channelId = (candidateIds.value + settings.m.toList()).distinct()
                .firstOrNull { CacheStore.isDue(inFlight, plannedAt, cooldownState, it, 300_000L) }
                ?: fallbackIds.value.firstOrNull {
                    CacheStore.isDue(inFlight, plannedAt, cooldownState, it, 1_800_000L)
                }
            val channel = channelId?.let { shelfMap.value[it] }
            // Unknown, restricted or already cached channels are skipped but still stamped in
            // lastRefreshed; having no pick backs off 2 s, a skip only 50 ms.
            if (channelId == null || channel == null || ChannelRestrictions.isRestricted(channel.group) ||
                ChannelCache.cachedFor(channel) != null
            ) {
                if (channelId != null) {
                    CacheStore.lastRefreshed[channelId] = System.currentTimeMillis()
                }
                delay(if (channelId == null) 2_000L else 50L)
                continue
            }
            inFlight.add(channelId)
            // Cleared before play so only readiness reached by this load counts.
            session.ready.value = false
            val planTimestamp = timestampState.value
            val loadFailed = try {
                session.player.play(channel)
                val waitForReady = LessonRepository(session, planTimestamp, timestampState)
                // Waits up to 8 s for LessonRepository; a timeout yields null and the code goes on
                // with whatever ready holds.
                withTimeoutOrNull(8_000L, waitForReady)
                // Both checks need readiness and an unchanged timestamp; the second guards the
                // capture against a change during the 250 ms pause.
                if (session.ready.value && CacheStore.timestampOf(timestampState) == planTimestamp) {
                    delay(250L)
                }
                if (session.ready.value && CacheStore.timestampOf(timestampState) == planTimestamp) {
                    CacheStore.store(channelId, CacheStore.capture(session.view))
                }
                // True when the timestamp moved during the load, in which case lastRefreshed is
                // not updated below.
                CacheStore.timestampOf(timestampState) != planTimestamp
            } catch (th: Throwable) {
                session.player.stop()
                session.ready.value = false
                inFlight.remove(channelId)
                throw th
            }
            session.player.stop()
            session.ready.value = false
            inFlight.remove(channelId)
            if (!loadFailed) {
                CacheStore.lastRefreshed[channelId] = System.currentTimeMillis()
            }

            delay(150L)
        }
    }
}
