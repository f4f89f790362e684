/*
 * Runs an endless probing loop when auto retry is on. Each pass takes the first channel with no
 * failure in the last five minutes, plays it and waits for busyState to report that playback
 * started. On success it stores a capture of the data source under the channel URL. The loop
 * shares Compose state with other code: session timestamps mark outside changes that cut a probe
 * short, and currentTitleState holds the URL being tried. Channels that fail or are rejected get a
 * time in CacheStore.failedAt, so later passes skip them for five minutes.
 */
package app.ui2

import android.content.Context
import app.livetv.LiveTvPlayer
import app.feed.Channel
import app.feed.ChannelRestrictions
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class PlaybackRetryLoop(
    private val autoRetry: Boolean,
    private val context: Context,
    private var player: LiveTvPlayer,
    private val dataSource: CacheRef,
    private val session: MutableLongState,
    private val itemsState: State<List<Channel>>,
    private val busyState: MutableState<Boolean>,
    private val currentTitleState: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!autoRetry) return
        delay(1500L)
        while (true) {
            if (CacheStore.isOffline(context)) {
                delay(10_000L)
                continue
            }
            val now = System.currentTimeMillis()
            // Keep at least a second after the last session change
            val sinceLastChange = now - session.longValue
            if (sinceLastChange < 1_000L) {
                delay(1_000L - sinceLastChange)
                continue
            }
            val checkAt = System.currentTimeMillis()
            val target = itemsState.value.firstOrNull {
                // A URL with no recorded failure counts as failed at 0, so it is always eligible.
                checkAt - (CacheStore.failedAt[it.url] ?: 0L) > 5L * 60L * 1_000L
            }
            if (target != null && !ChannelRestrictions.isBlocked(target.url) && ChannelRestrictions.get(target) == null) {
                busyState.value = false
                currentTitleState.value = target.url
                val sessionStartAt = session.longValue
                val sessionChanged = try {
                    player.playChannel(target)
                    // Wait until playback reports started or the session moves on
                    withTimeoutOrNull(10_000L) {
                        snapshotFlow { busyState.value || session.longValue != sessionStartAt }.first { it }
                    }
                    // The repeat check after 400 ms makes sure playback is still running and the
                    // session has not moved before capturing.
                    if (busyState.value && session.longValue == sessionStartAt) delay(400L)
                    if (busyState.value && session.longValue == sessionStartAt) {
                        CacheStore.store(target.url, CacheStore.capture(dataSource))
                    }
                    // True means the session changed during the probe, so the channel is not
                    // marked as failed.
                    session.longValue != sessionStartAt
                } finally {
                    // This runs even on cancellation, so the player and UI state are always reset.
                    player.stop()
                    currentTitleState.value = null
                    busyState.value = false
                }
                if (!sessionChanged) CacheStore.failedAt[target.url] = System.currentTimeMillis()
                delay(400L)
            } else {
                // Blocked or restricted channels are stamped as well, so the next pass moves on to
                // another channel.
                target?.let { CacheStore.failedAt[it.url] = checkAt }
                delay(1_000L)
            }
        }
    }
}
