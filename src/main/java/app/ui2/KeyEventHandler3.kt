package app.ui2

import androidx.compose.runtime.MutableState
import app.feed.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class KeyEventHandler3(
    val sessions: List<Channel?>,
    val scope: CoroutineScope,
    settingsRepo: androidx.compose.foundation.layout.c_2,
    val vpnVisible: MutableState<Boolean>,
    okBusy: h0.q_2,
    val paletteText: MutableState<String>,
    val paletteState: MutableState<Any?>,
    val navController: ChannelGroupState,
    val hosts: h0.q_2,
    val settingsClock: Map<String, Any?>,
    val useBoth: h0.q_2,
    val fallbackCam: h0.q_2,
) : Function1<Any?, Boolean> {

    /**
     * Returning true consumes the key event; false lets it pass on.
     */
    override fun invoke(p1: Any?): Boolean {
        val event: android.view.KeyEvent = (p1 as t0.b_2).a
        val requester = fallbackCam
        val key = Y2.f.c(event.keyCode)
        if (t0.a_2.a(key, t0.a_2.a)) {
            // Key a acts only on event type 1; every other key acts only on type 2.
            if (t0.c_2.x(event) == 1) {
                openPanel(paletteText, paletteState)
            }
        } else {
            if (t0.c_2.x(event) == 2) {
                val downKey = Y2.f.c(event.keyCode)
                when {
                    t0.a_2.a(downKey, t0.a_2.e) -> {
                        // A channel load starts only when i0 yields a non-null channel.
                        val channel = J4.o_2.i0(sessions) as Channel?
                        if (channel != null) {
                            launchChannelLoad(scope, controller = navController, previousSession = hosts, showOverlay = settingsClock, channelUrl = channel.url)
                        }
                    }
                    t0.a_2.a(downKey, t0.a_2.b) -> {
                        vpnVisible.value = true
                        // vpnVisible is set before the focus coroutine is launched.
                        scope.launch(block = RequestFocusCoroutine(useBoth, null))
                    }
                    t0.a_2.a(downKey, t0.a_2.c) -> {
                        // Failures from b are swallowed, and the key still counts as consumed.
                        runCatching { h0.q_2.b(requester) }
                    }
                    // Key d is consumed so that it reaches no other handler.
                    t0.a_2.a(downKey, t0.a_2.d) -> {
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
