package app.ui2

import androidx.compose.runtime.MutableIntState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The effect that turns [page] on to the next page every 8 s (RefreshLoop) while it runs. */
internal class PageCycler(private val page: MutableIntState, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = RefreshLoop(page).run(scope)
}
