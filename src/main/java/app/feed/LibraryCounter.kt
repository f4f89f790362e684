package app.feed

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * The number of titles in the Library, shown on the top bar's Library tile. Each library load
 * keeps it in the "library" preferences under "title_count"; 0 until a count is known.
 */
object LibraryCounter {
    private val count = MutableStateFlow(0)

    val titleCount: StateFlow<Int> = count.asStateFlow()

    /** Reads the kept count again. */
    suspend fun refreshTitleCount(context: Context) {
        load(context.getSharedPreferences("library", Context.MODE_PRIVATE))
    }

    suspend fun load(prefs: SharedPreferences) {
        count.value = withContext(Dispatchers.IO) { prefs.getInt("title_count", 0) }
    }

    /** Keeps [titles], the number of titles a library load found, and shows it. */
    fun store(context: Context, titles: Int) {
        context.getSharedPreferences("library", Context.MODE_PRIVATE).edit().putInt("title_count", titles).apply()
        count.value = titles
    }
}
