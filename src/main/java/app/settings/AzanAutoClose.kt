/*
 * Waits twelve seconds and then finishes the given AzanActivity; the class wraps that wait as a
 * suspend block whose CoroutineScope argument is ignored.
 */
package app.settings

import com.iqraquran.app.ui.AzanActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun azanAutoClose(activity: AzanActivity) { kotlinx.coroutines.delay(12000); activity.finish() }

/** [azanAutoClose] as the effect block AzanBody launches for [activity]. */
class AzanAutoClose(private val activity: AzanActivity, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = azanAutoClose(activity)
}
