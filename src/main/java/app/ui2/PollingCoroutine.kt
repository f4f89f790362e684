/*
 * After an initial 2-second wait, runs every 2 seconds. Each pass records the elapsed-realtime
 * clock, polls the live TV player and tracks a counter read from it, moving lastRestartAt forward
 * when that counter jumps. It ends only through cancellation at a delay.
 */
package app.ui2

import androidx.compose.runtime.MutableLongState
import android.os.SystemClock
import androidx.compose.runtime.MutableState
import app.livetv.LiveTvPlayer
import kotlinx.coroutines.delay

suspend fun PollingCoroutine(
    enabled: LiveTvPlayer,
    lastTimestamp: MutableLongState,
    renderer: MutableState<Boolean>,
    lastRestartAt: MutableLongState
) {
    var lastMin = -1
    delay(2000L)
    while (true) {
        val elapsed = SystemClock.elapsedRealtime()
        val outerPanel = ProgressMath.k
        lastTimestamp.i(elapsed)
        enabled.player.h0()
        val counters = enabled.player.a0
        val currentMin = counters?.g

        if (currentMin != null && renderer.value) {
            // a jump of more than 4 since the last poll pushes the restart time one minute ahead
            if (lastMin >= 0 && currentMin - lastMin > 4) {
                lastRestartAt.i(lastTimestamp.h() + 60_000)
            }
            lastMin = currentMin
        } else {
            // -1 means there is no baseline, so the first reading after a gap is never treated as
            // a jump.
            lastMin = -1
        }
        delay(2000L)
    }
}
