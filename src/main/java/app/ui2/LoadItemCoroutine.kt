/*
 * Loads the catalog from a PlaylistSource on the IO dispatcher, stores it in loadedState, then
 * sets flagState to record whether the load came back null.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.feed.CamCatalog
import app.feed.PlaylistSource
import app.feed.loadCatalog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadItem(
    context: Context,
    loadedState: MutableState<CamCatalog?>,
    flagState: MutableState<Boolean>
) {
    val source = PlaylistSource(context)
    loadedState.value = withContext(Dispatchers.IO) { source.loadCatalog() }
    // This runs after the catalog is stored, so flagState is true exactly when loadCatalog
    // returned null.
    flagState.value = loadedState.value == null
}
