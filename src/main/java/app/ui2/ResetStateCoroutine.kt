package app.ui2

import app.data.FetchTask
import app.data.Repository
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetStateCoroutine(
    private val dismissed: Boolean,
    private val source: Repository,
    private val target: MutableState<Any?>,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // When dismissed, nothing is loaded and target keeps its current value.
        if (dismissed) return Unit

        // A failed load, including the cast error thrown inside, is rethrown below, so target is
        // only set to null after a successful load.
        val result = runCatching {
            val loaded = withContext(Dispatchers.IO, FetchTask(source))
            // The loaded value can never be of the expected type, so any non-null value fails the cast.
            if (loaded != null) throw ClassCastException()
            null
        }
        if (result.getOrThrow() != null) throw ClassCastException()
        target.value = null
        return Unit
    }
}
