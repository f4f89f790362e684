/*
 * Waits 33000 ms when variant is 1 and 10000 ms otherwise, then increments the target state so its
 * readers see a new value.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedRefresh2(
    private val variant: Int,
    private val target: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        delay(if (variant == 1) 33000L else 10000L)
        target.intValue += 1
    }
}
