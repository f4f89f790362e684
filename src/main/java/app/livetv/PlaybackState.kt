package app.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableStateFlow

/** Playback state shared between screens. */
object PlaybackState {
    /** True while a full-screen player has the foreground; the preview then stays paused. */
    @JvmField
    val inForeground = MutableStateFlow(false)

    /** Id of the item whose playback is active, or null. */
    @JvmField
    val activeId: MutableState<String?> = mutableStateOf(null)
}
