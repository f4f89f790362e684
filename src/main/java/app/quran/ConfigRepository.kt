/*
 * A process-wide holder that loads the SurahIndex once, on the IO dispatcher, and hands back the
 * same instance afterwards; it also converts a JSON array of strings into an ArrayList.
 */
package app.quran

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray

object ConfigRepository {
    private val mutex = Mutex()
    private var cachedConfig: SurahIndex? = null

    // Loads the config once under the lock and reuses it afterwards.
    suspend fun load(context: Context): SurahIndex = mutex.withLock {
        // Holding the mutex across the load stops concurrent first callers from loading twice; if
        // the load throws, also never runs, the cache stays null and the next call retries.
        cachedConfig ?: withContext(Dispatchers.IO) {
            SurahIndex.load(context)
        }.also { cachedConfig = it }
    }

    private var cachedList: ArrayList<String>? = null

    fun parseStringArray(array: JSONArray): ArrayList<String> {
        // Capacity is preset to the array length and entries keep their order.
        return ArrayList<String>(array.length()).apply {
            for (i in 0 until array.length()) {
                add(array.getString(i))
            }
        }
    }
}
