package app.ui2

import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.feed.Channel
import app.livetv.LiveTvPlayer
import kotlinx.coroutines.delay

/**
 * Stops the player of the given slot, saving the dismissed channel if it was visible,
 * then starts the pending channel of that slot (slot 1 waits a moment first).
 */
suspend fun delayedDismissJob(
        dismissingChIds: SnapshotStateMap<Int, String>,
        index: Int,
        playerRefs: List<LiveTvPlayer>,
        dismissingVisible: SnapshotStateMap<Int, Boolean>,
        pendingChannels: ArrayList<Channel?>,
        enableNewChannelDelay: Boolean,
        lastAlert: ArrayList<Any?>,
        viewJobs: List<ViewJob>
) {
    val dismissingChId = dismissingChIds[index]
    // A snapshot is saved only when the slot had a channel id and was marked visible.
    if (dismissingChId != null && dismissingVisible[index] == true) {
        CacheStore.save(dismissingChId, CacheStore.snapshotOf(viewJobs[index]))
    }

    playerRefs[index].reset()
    dismissingVisible[index] = false
    dismissingChIds.remove(index)

    val newChannel = pendingChannels[index]
    // With no pending channel, the slot stays reset and empty.
    if (newChannel == null) return

    if (enableNewChannelDelay && index == 1) {
        delay(1200L)
    }

    // The id is recorded even when a stored alert stops playback.
    dismissingChIds[index] = newChannel.id
    if (lastAlert[index] == null) {
        playerRefs[index].play(newChannel)
    }
}
