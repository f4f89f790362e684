package app.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.data.ContentQuery
import app.data.ContentSource
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Loads [query] from [source] into [items] and counts the load in [loads]; a failure leaves the
 * items and puts its message into [error]. [completion] is the launcher's slot and stays unused:
 * the block runs in the scope it is launched in.
 */
class RefreshTask(
    private val source: ContentSource,
    private val query: ContentQuery,
    private val items: MutableState<Any?>,
    private val loads: MutableIntState,
    private val error: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            items.value = source.load(query)
            error.value = null
            loads.intValue += 1
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = e.message ?: "Couldn't load"
        }
    }
}
