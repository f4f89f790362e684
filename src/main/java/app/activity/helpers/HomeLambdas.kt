package app.activity.helpers

import androidx.compose.runtime.Composer
import app.feed.Channel
import app.feed.Playlist
import app.ui2.MainViewModel

/**
 * The playlist home's callbacks that take a value; [kind] picks which: 0 toggles the favourite
 * with this channel URL, 1 picks a group, 2 plays a channel and leaves the home, 3 adds the
 * playlist at this address, 4 chooses a playlist.
 */
class HomeCallbackLambda(
    private val onBack: Function0<*>,
    private val viewModel: MainViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> viewModel.toggleFavorite(value as String)
            1 -> viewModel.selectGroup(value as String)
            2 -> {
                // The channel is remembered as the last one, then the home closes so the channel
                // screen below plays it.
                viewModel.play(value as Channel)
                onBack.invoke()
            }
            3 -> viewModel.addPlaylist(value as String)
            4 -> viewModel.selectPlaylist(value as Playlist)
            else -> throw IllegalArgumentException("Unknown HomeCallbackLambda kind $kind")
        }
    }
}

/**
 * The playlist home's plain actions; [kind] 0 loads the chosen playlist again, 1 opens the
 * settings, which live on the screen below the home, so the home closes.
 */
class HomeActionLambda(
    private val onBack: Function0<*>,
    private val viewModel: MainViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.reload()
            1 -> onBack.invoke()
            else -> throw IllegalArgumentException("Unknown HomeActionLambda kind $kind")
        }
    }
}

/**
 * A dialog that can stand in a screen's dialog slot: it draws itself with a primary and a
 * secondary action (the decompiled callers pass the composer themselves).
 */
interface DialogSlot {
    fun Content(primaryAction: Function0<*>, secondaryAction: Function0<*>, composer: Composer, changed: Int)
}
