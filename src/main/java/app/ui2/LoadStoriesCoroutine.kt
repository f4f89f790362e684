/*
 * Reads the playlist stories with PlaylistStory.load on the IO dispatcher, then writes the result
 * into the given Compose state after returning to the caller's context.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadStoriesCoroutine(
    val context: Context
) {

    suspend fun load(state: MutableState<Any?>) {
        val items = withContext(Dispatchers.IO) {
            PlaylistStory.load(context)
        }
        // The assignment happens outside withContext, so the state is written on the coroutine's
        // original dispatcher rather than on an IO thread.
        state.value = items
    }
}
