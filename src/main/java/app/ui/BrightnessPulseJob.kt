/*
 * After a one-minute wait, writes a new random pair to the shared brightness state once a minute.
 * The first value is in [0, 1). The second is in [0, 0.35) when dimmed and [0, 1) otherwise. The
 * loop only stops when the coroutine is cancelled.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class BrightnessPulseJob(val dimmed: Boolean, val brightness: MutableState<Pair<Float, Float>>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        delay(60000L)
        while (true) {
            val b = Random.Default.nextFloat()
            val cArg0: Float = b
            val b2 = Random.Default.nextFloat()
            val multiplyArg1: Float = b2
            // `dimmed` is fixed per job, so the scale cannot change while the job runs.
            val b3 = if (this.dimmed) {
                0.35f
            } else {
                1.0f
            }
            val g = Pair(cArg0, multiplyArg1 * b3)
            this.brightness.value = g
            delay(60000L)
        }
    }
}
