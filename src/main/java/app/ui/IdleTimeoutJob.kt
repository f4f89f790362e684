/*
 * Restarts the idle clock, then every 15 seconds checks whether ten minutes have passed with no
 * music playing. If so, and the face is not marked dirty, it applies the screensaver face. Because
 * the checks run every 15 seconds, the switch comes up to 15 seconds after the ten minutes are
 * reached, and it is applied again at each later check while the conditions hold.
 */
package app.ui

import android.media.AudioManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class IdleTimeoutJob(val audioManager: AudioManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        AppState.startedAt = System.currentTimeMillis()
        delay(15000L)
        while (true) {
            // after ten idle minutes without music, switch to the screensaver face
            val timeSinceSleep = System.currentTimeMillis() - AppState.startedAt
            val hasDebugSession = 600000L <= timeSinceSleep
            if (hasDebugSession && !this.audioManager.isMusicActive) {
                if (!(AppState.faceDirty.value as Boolean)) {
                    AppState.setClockFace(AppState.screensaverFace.value as ClockFace)
                }
            }
            delay(15000L)
        }
    }
}
