package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Enables only the controller stored under [activeKey], and only while
 * [playerReady] holds; every other controller is disabled.
 */
internal fun broadcastFlag(
    controllers: SnapshotStateMap<String, VideoPlayerController>,
    activeKey: String,
    playerReady: MutableState<Boolean>
) {
    // Every controller is set, so at most one is enabled; with no match, all are disabled.
    controllers.forEach { (url, controller) ->
        controller.setAudioEnabled(playerReady.value && url == activeKey)
    }
}
