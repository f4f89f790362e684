package app.ui

import android.speech.SpeechRecognizer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.livetv.PlaybackState
import app.livetv.StreamPlayer
import app.activity.helpers.ViewTracker
import app.ui2.ScrollMemory

/**
 * Dispose action chosen by `kind`. `payload` is cast per kind, and any kind above 14 sets the
 * z.A_2 flag.
 */
class CleanupTask(
    val kind: Int,
    val payload: Any,
) : DisposableEffectResult {

    /**
     * Always builds kind 0, the speech recognizer cleanup.
     */
    constructor(context: DisposableEffectScope, event: SpeechRecognizer) : this(0, event)

    override fun dispose() {
        when (kind) {
            0 -> {
                val event = payload as SpeechRecognizer
                // cancel() runs before destroy(). runCatching keeps failures from escaping
                // dispose.
                runCatching {
                    event.cancel()
                    event.destroy()
                }
            }
            1 -> {
                (payload as C0.K0_2).a.invoke()
            }
            2 -> {
                (payload as H.Y_2).l()
            }
            3 -> {
                val streamPlayer = payload as StreamPlayer
                // The player is flagged, its listener dropped and its pending messages removed
                // before release, so queued callbacks cannot reach a released player.
                streamPlayer.released = true
                streamPlayer.listener = null
                streamPlayer.handler.removeCallbacksAndMessages(null)
                streamPlayer.player.release()
            }
            4 -> {
                (payload as (Boolean) -> Unit).invoke(false)
            }
            5 -> {
                ((payload as o.t0_2).l_3 as Y2.f).K()
            }
            6 -> {
                val listState = payload as x.w_2
                // Saves the scroll position into ScrollMemory.
                ScrollMemory.index = listState.d.b.h()
                ScrollMemory.offset = listState.d.c.h()
            }
            7 -> {
                ViewTracker.listeners.remove(payload as a0.v_2)
            }
            8 -> {
                val activeId = PlaybackState.activeId
                // Clears the active id only if it still equals this payload, leaving a newer
                // playback's id untouched.
                if (activeId.value == payload as String) {
                    activeId.value = null
                }
            }
            9 -> {
                val launcher = (payload as c.a_2).a
                if (launcher != null) {
                    launcher.b()
                } else {
                    // Dispose throws when the launcher is null.
                    throw IllegalStateException("Launcher has not been initialized")
                }
            }
            10 -> {
                for (cancellable in (payload as c.d_2).b) {
                    cancellable.cancel()
                }
            }
            11 -> {
                val dialog = payload as c1.r_2
                dialog.dismiss()
                dialog.q.d()
            }
            12 -> {
                val popup = payload as c1.t_2
                popup.d()
                androidx.lifecycle.P_2.j(popup, null)
                popup.x.removeViewImmediate(popup)
            }
            13 -> {
                (payload as z.r_2).d = null
            }
            14 -> {
                (payload as z.E_2).c = null
            }
            else -> {
                (payload as z.A_2).f = true
            }
        }
    }
}
