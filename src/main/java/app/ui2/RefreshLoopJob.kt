/*
 * Steps through the channel list in the background, trying one due channel at a time. Unless
 * repeating is false, it waits 4 s and then loops. It idles while CacheStore.isOnline is true, or
 * while less than a second has passed since timeSource.now(). It then takes the first channel
 * whose CacheStore.lastPlayedAt stamp is more than 300000 ms old, and either only stamps it or
 * plays it through trackLoader. flagState is shared with the playback side: this loop clears it,
 * and reads a true value as the signal to store a result.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.ChannelRestrictions
import app.livetv.LiveTvPlayer
import app.pager.CacheRef
import app.ui.state.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class RefreshLoopJob(
    private val repeating: Boolean,
    private val context: Context,
    private val trackLoader: LiveTvPlayer,
    private val prefsStore: CacheRef,
    private val timeSource: TimeSource,
    private val trackStates: MutableState<List<Channel>>,
    private val flagState: MutableState<Boolean>,
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        if (!repeating) return

        delay(4000L)
        while (true) {
            if (CacheStore.isOnline(context)) {
                delay(10000L)
                continue
            }

            // For example, a reading 300 ms old makes the loop sleep 700 ms and check again.
            val elapsedMillis = System.currentTimeMillis() - timeSource.now()
            if (elapsedMillis < 1000L) {
                delay(1000L - elapsedMillis)
                continue
            }

            val startMillis = System.currentTimeMillis()
            // A channel with no stamp counts as 0, so it is due at once.
            val track = trackStates.value
                .firstOrNull { channel ->
                    val lastPlayedAt = CacheStore.lastPlayedAt[channel.tvgId]
                    val rest = lastPlayedAt ?: 0L
                    startMillis - rest > 300000L
                }
            if (track == null) {
                delay(1000L)
                continue
            }

            // Stamped without playing, so a blocked channel is skipped for the next five minutes.
            if (ChannelRestrictions.isBlocked(track.tvgId)) {
                CacheStore.lastPlayedAt[track.tvgId] = startMillis
                delay(1000L)
                continue
            }

            // Only channels with no cached name are played; the rest fall through to the plain
            // stamp at the bottom of the loop.
            if (ChannelCache.cachedName(track) == null) {
                flagState.value = false
                // Baseline for spotting a timestamp change during playback; such a change means no
                // result is stored and no stamp is written, so the channel stays due.
                val checkpointMillis = timeSource.now()

                val timestampChanged = try {
                    trackLoader.playChannel(track)
                    // Wait until playback reports in or the timestamp moves on
                    withTimeoutOrNull(10000L) {
                        while (!flagState.value && timeSource.now() == checkpointMillis) {
                            delay(400L)
                        }
                    }
                    // A raised flag with an unchanged timestamp gets one more 400 ms before the
                    // result is stored, so a late timestamp change still cancels it.
                    if (flagState.value && timeSource.now() == checkpointMillis) {
                        delay(400L)
                    }
                    if (flagState.value && timeSource.now() == checkpointMillis) {
                        CacheStore.storeResult(track.tvgId, CacheStore.resultFor(prefsStore))
                    }
                    timeSource.now() != checkpointMillis
                } catch (error: Throwable) {
                    trackLoader.stop()
                    flagState.value = false
                    throw error
                }
                trackLoader.stop()
                flagState.value = false

                if (!timestampChanged) {
                    CacheStore.lastPlayedAt[track.tvgId] = System.currentTimeMillis()
                }
                delay(400L)
                continue
            }

            CacheStore.lastPlayedAt[track.tvgId] = startMillis
            delay(1000L)
        }
    }

    private suspend fun delay(millis: Long) {
        kotlinx.coroutines.delay(millis)
    }
}
