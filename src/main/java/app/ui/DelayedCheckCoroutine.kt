package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedCheckCoroutine(
    val checked: MutableState<List<*>?>,
    val flow: h0.q_2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Skips null or empty lists. runCatching hides any failure, including cancellation during
        // the 150 ms delay.
        if (!checked.value.isNullOrEmpty()) {
            runCatching {
                delay(150)
                h0.q_2.b(flow)
            }
        }
    }
}
