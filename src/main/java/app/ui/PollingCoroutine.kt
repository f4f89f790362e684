package app.ui

import androidx.compose.runtime.MutableState
import app.activity.helpers.ShopDialogs
import app.livetv.LiveTvState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * While [showing] is set, checks every 200 ms for up to 5 seconds whether
 * [ShopDialogs.cachedState] has arrived or [LiveTvState.state] has turned true,
 * then clears [showing].
 */
class PollingCoroutine(private val showing: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {

    /**
     * Nothing happens if showing is already false when the coroutine starts.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (!showing.value) {
            return
        }
        val deadline = System.currentTimeMillis() + 5000L
        while (System.currentTimeMillis() < deadline && ShopDialogs.cachedState == null &&
                !(LiveTvState.state.value == true)) {
            delay(200L)
        }
        // showing is cleared whether the wait ended on the deadline or on a condition, so it stays
        // set for at most about 5.2 seconds.
        showing.value = false
    }
}
