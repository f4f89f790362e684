/*
 * Handles keys on a channel screen and returns true when it consumes the event. Events are checked
 * in priority order: an open overlay swallows every key, back or escape exits, and confirm keys
 * either select the channel or toggle a favorite on long press. Arrow and page keys move through
 * channels and option groups. State shared with the screen, such as the overlay and long-press
 * flags, the player view counter and the animation offsets, is read here or handed to the helpers
 * it calls.
 */
package app.ui2

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import app.feed.Channel
import app.quran.SettingsRepository
import kotlinx.coroutines.CoroutineScope

class KeyEventHandler6(
    val onExit: () -> Unit,
    val channel: Channel?,
    val onSelect: (Channel) -> Unit,
    val overlayShown: MutableState<Boolean>,
    val longPressFired: MutableState<Boolean>,
    val favorites: Set<String>,
    val onToggle: (Channel) -> Unit,
    val context: Context,
    val channels: List<Channel>,
    val channelIndex: Int,
    val scope: CoroutineScope,
    val playerViews: MutableIntState,
    val channelOffset: Animatable<Float, *>,
    val options: List<MenuGroup<Channel>>,
    val optionIndex: Int,
    val selectedOption: MutableState<String?>,
    val optionOffset: Animatable<Float, *>
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
            // While the overlay is shown every key is consumed; releasing the exit key closes it.
            if (overlayShown.value) {
                // When set, toggleAction runs in place of actionListener.
                if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
                    (SettingsRepository.toggleAction ?: SettingsRepository.actionListener)?.invoke()
                }
                return true
            }
            // Exit runs on release only, but the matching key-down is consumed too, so neither
            // reaches other handlers.
            if (event.key == Key.Back || event.key == Key.Escape) {
                if (event.type == KeyEventType.KeyUp) { onExit() }
                return true
            }
            // Holding a confirm key triggers the long-press action once; a short press selects the channel.
            if (event.key == Key.DirectionCenter || event.key == Key.Enter || event.key == Key.NumPadEnter) {
                if (event.type == KeyEventType.KeyDown) {
                    // Key-down repeats while the key is held. The sixth repeat counts as a long
                    // press, and longPressFired stops later repeats from toggling again.
                    if ((event.nativeKeyEvent as android.view.KeyEvent).repeatCount >= 6 && !longPressFired.value) {
                        longPressFired.value = true
                        if (channel != null) {
                            toggleFavorite(channel, onToggle, context, favorites)
                        }
                    }
                } else if (event.type == KeyEventType.KeyUp) {
                    // A release that follows a long press skips selection; clearing the flag
                    // readies the next press.
                    if (!longPressFired.value && channel != null) onSelect(channel)
                    longPressFired.value = false
                }
                return true
            }
            // Navigation acts on key-down only. Left and right step the channel index by one,
            // while up, down and the page keys move the option selection by one.
            if (event.type == KeyEventType.KeyDown) {
                if (event.key == Key.DirectionLeft) {
                    scrollChannelBy(channelIndex, -1, playerViews, scope, channels, channelOffset)
                } else if (event.key == Key.DirectionRight) {
                    scrollChannelBy(channelIndex, 1, playerViews, scope, channels, channelOffset)
                } else if (event.key == Key.DirectionUp || event.key == Key.PageUp) {
                    selectNextChannel(options, optionIndex, scope, selectedOption, channel, playerViews, channelOffset, optionOffset, -1)
                } else if (event.key == Key.DirectionDown || event.key == Key.PageDown) {
                    selectNextChannel(options, optionIndex, scope, selectedOption, channel, playerViews, channelOffset, optionOffset, 1)
                } else {
                    return false
                }
                return true
            }
            // Key-ups of navigation keys are not consumed.
            return false
    }
}
