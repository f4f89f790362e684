package app.ui2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.activity.helpers.ViewTracker
import app.feed.Channel
import app.livetv.LiveTvPlayer

// DisposableEffect body. Looks up the channel whose url equals the selected source and,
// when both flags are set, hands it to the tracker together with the player.
// The variant picks which dispose result is returned.
internal class RemoveSourceOnDispose(
    private val enabled: Boolean,
    private val active: Boolean,
    private val player: LiveTvPlayer,
    private val selectedSource: MutableState<String?>,
    private val sources: ArrayList<Channel>,
    private val variant: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Null when nothing is selected or no channel has that url; with duplicate urls the first
        // match wins.
        val chosen = selectedSource.value?.let { url -> sources.firstOrNull { it.url == url } }
        if (chosen != null && enabled && active) {
            // Runs when the effect starts, not on dispose.
            ViewTracker.onScreenOpened(player, chosen)
        }
        // Variant 0 returns code 3; every other value, negatives included, returns 6.
        return when (variant) {
            0 -> DisposeAction(player, 3)
            else -> DisposeAction(player, 6)
        }
    }
}
