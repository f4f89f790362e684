package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import app.core2.KeyCodes
import app.feed.Channel
import app.livetv.LiveTvKeys
import app.player.PlayerViewsList
import app.tv.ChannelItemOffset
import kotlinx.coroutines.CoroutineScope

class KeyEventHandler6(
    val onExit: () -> Unit,
    val channel: Channel?,
    val onSelect: (Channel) -> Unit,
    val overlayShown: MutableState<Boolean>,
    val longPressFired: MutableState<Boolean>,
    val favorites: Set<Channel>,
    val onToggle: (Channel) -> Unit,
    val context: Context,
    val channels: List<Channel>,
    val channelIndex: Int,
    val scope: CoroutineScope,
    val playerViews: PlayerViewsList,
    val channelOffset: ChannelItemOffset,
    val options: List<TvOption>,
    val optionIndex: Int,
    val selectedOption: MutableState<Boolean>,
    val optionOffset: ChannelItemOffset
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
            // While the overlay is shown every key is consumed; releasing the exit key closes it.
            if (overlayShown.value) {
                // Exit closes the overlay only on key release. The press is still consumed.
                if (event.key == KeyCodes.exitKey && event.type == KeyEventType.KeyUp) {
                    (LiveTvKeys.primaryHandler ?: LiveTvKeys.fallbackHandler)?.invoke()
                }
                // While the overlay is shown, every key is consumed so nothing behind it reacts.
                return true
            }
            if (event.key == KeyCodes.exitKey || event.key == KeyCodes.exitKeyAlt) {
                // Both the press and the release are consumed, but exit runs only on release, so
                // it fires once per press.
                if (event.type == KeyEventType.KeyUp) { onExit() }
                return true
            }
            // Holding a confirm key triggers the long-press action once; a short press selects the channel.
            if (event.key == KeyCodes.confirmKey || event.key == KeyCodes.confirmKeyAlt || event.key == KeyCodes.confirmKeyExtra) {
                if (event.type == KeyEventType.KeyDown) {
                    // The long press fires once the key has auto-repeated 6 times. The flag stops
                    // further repeats from firing it again.
                    if (event.nativeKeyEvent.repeatCount >= 6 && !longPressFired.value) {
                        longPressFired.value = true
                        if (channel != null) {
                            handleLongPress(channel, onToggle, context, favorites)
                        }
                    }
                } else if (event.type == KeyEventType.KeyUp) {
                    // A release that ends a long press does not also select the channel. The flag
                    // is cleared so the next press starts fresh.
                    if (!longPressFired.value && channel != null) onSelect(channel)
                    longPressFired.value = false
                }
                return true
            }
            // Navigation acts on key down, so holding a key keeps scrolling through auto-repeat.
            if (event.type == KeyEventType.KeyDown) {
                if (event.key == KeyCodes.previousKey) {
                    scrollChannelBy(channelIndex, -1, playerViews, scope, channels, channelOffset)
                } else if (event.key == KeyCodes.nextKey) {
                    scrollChannelBy(channelIndex, 1, playerViews, scope, channels, channelOffset)
                } else if (event.key == KeyCodes.stepBackKey || event.key == KeyCodes.stepBackKeyAlt) {
                    selectNextChannel(options, optionIndex, scope, selectedOption, channel, playerViews, channelOffset, optionOffset, -1)
                } else if (event.key == KeyCodes.stepForwardKey || event.key == KeyCodes.stepForwardKeyAlt) {
                    selectNextChannel(options, optionIndex, scope, selectedOption, channel, playerViews, channelOffset, optionOffset, 1)
                } else {
                    // Unhandled keys return false so other handlers can receive them.
                    return false
                }
                return true
            }
            return false
    }
}
