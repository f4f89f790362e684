/*
 * Handles key events for a channel screen and returns true when an event is consumed. Back is
 * consumed on both key-down and key-up but acts only on key-up, where it calls openPanel with the
 * palette state. Arrow keys act on key-down. Any other key, and any event that is not key-down for
 * a non-Back key, returns false so it can propagate.
 */
package app.ui2

import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableState
import app.feed.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class KeyEventHandler3(
    val sessions: List<Channel?>,
    val scope: CoroutineScope,
    settingsRepo: BoxWithConstraintsScope,
    val vpnVisible: MutableState<Boolean>,
    okBusy: FocusRequester,
    val paletteText: MutableState<String>,
    val paletteState: MutableState<Any?>,
    val navController: ChannelUiState,
    val hosts: FocusRequester,
    val settingsClock: Map<String, Any?>,
    val useBoth: FocusRequester,
    val fallbackCam: FocusRequester,
) : Function1<Any?, Boolean> {

    override fun invoke(p1: Any?): Boolean {
        val event: KeyEvent = p1 as KeyEvent
        val requester = fallbackCam
        val key = event.key
        if (key == Key.Back) {
            if (event.type == KeyEventType.KeyUp) {
                openPanel(paletteText, paletteState)
            }
        } else {
            if (event.type == KeyEventType.KeyDown) {
                val downKey = event.key
                when {
                    downKey == Key.DirectionRight -> {
                        // firstOrNull gives null for an empty list or a null first entry; in
                        // either case Right is still consumed and nothing is loaded.
                        val channel = sessions.firstOrNull() as Channel?
                        if (channel != null) {
                            launchChannelLoad(scope, controller = navController, previousSession = hosts, showOverlay = settingsClock, channelUrl = channel.url)
                        }
                    }
                    downKey == Key.DirectionUp -> {
                        // Sets vpnVisible first, then requests focus on useBoth from a coroutine
                        // launched in scope rather than inline.
                        vpnVisible.value = true
                        scope.launch(block = RequestFocusCoroutine(useBoth, null))
                    }
                    downKey == Key.DirectionDown -> {
                        // Compose's requestFocus throws when the requester is not attached to a
                        // focusable node; runCatching swallows that, so the key is still consumed.
                        runCatching { requester.requestFocus() }
                    }
                    downKey == Key.DirectionLeft -> {
                        // consumed without further action
                    }
                    else -> return false
                }
            } else {
                return false
            }
        }
        return true
    }
}
