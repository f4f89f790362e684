package app.ui2

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.catalog.AppCatalog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Waits for the first snapshot value derived from the given states that passes the check and returns it.
 */
class AppListLoader(
    private val timeoutMillis: Long,
    private val loadState: MutableState<List<AppCatalog.Entry>?>,
    private val cacheState: MutableLongState,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Returns the first snapshot value that the check accepts; snapshotFlow never completes on its
     * own, so this suspends until one arrives.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return snapshotFlow(EnabledCheckAction(timeoutMillis, loadState, cacheState, 1)).first(BooleanResultSuspend(2, null) as suspend (Boolean) -> Boolean)
    }
}
