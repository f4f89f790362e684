/*
 * Waits 300 ms and then plays the say of the current phrase in pageFlow with no completion
 * callback, but only when not forced and the player status is exactly Ready.
 */
package app.settings

import androidx.compose.runtime.MutableState
import app.player.PlayerStatus
import app.quran.Phrase
import kotlinx.coroutines.CoroutineScope

internal class DelayedRefresh(
    private val forced: Boolean,
    private val owner: QuranViewModel,
    private val statusFlow: MutableState<PlayerStatus>,
    private val pageFlow: MutableState<Pair<Phrase, *>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (forced || statusFlow.value != PlayerStatus.Ready) return
        kotlinx.coroutines.delay(300)
        owner.downloads.play(pageFlow.value.first.say, null)
    }
}
