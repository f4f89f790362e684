package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class TimedFlash(val flashState: MutableState<Boolean>, val controller: h0.q_2) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) { runFlash(p1) }
    suspend fun runFlash(
        scope: CoroutineScope) {
        // Any failure here is swallowed, so the four-second flash still runs.
        runCatching { h0.q_2.b(controller) }
        flashState.value = true
        delay(4000)
        flashState.value = false
    }
}
