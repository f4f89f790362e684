/*
 * When enabled, fetches a map from ExtrasSource on the IO dispatcher and merges it into source,
 * overwriting entries with equal keys.
 */
package app.ui2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ExtrasLoader(
    private val enabled: Boolean,
    private val source: MutableMap<String, Int>,
) {
    suspend fun load(scope: kotlinx.coroutines.CoroutineScope) {
        if (!enabled) return
        source.putAll(withContext(Dispatchers.IO) { ExtrasSource.load() })
    }
}
