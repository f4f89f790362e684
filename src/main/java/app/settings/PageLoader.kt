/*
 * Plays every item of a Lesson in order, moving the grid and the progress value along with it, and
 * then clears the loading flag; loading is checked only once, at the start.
 */
package app.settings

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.quran.Lesson
import app.quran.Qaida
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class DownloadProgress(
    private val pages: Lesson,
    private val pager: LazyGridState,
    private val owner: QuranViewModel,
    private val loading: MutableState<Boolean>,
    private val progress: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!loading.value) return
        pages.items.forEachIndexed { page, phrase ->
            progress.intValue = page
            // Scrolls one item past the index, so page 0 brings grid item 1 into view.
            pager.scrollToItem(page + 1)
            val done = Ref.BooleanRef()
            owner.downloads.play(Qaida.asPhrase(phrase).say) { done.element = true }
            // Wait up to six seconds for playback to finish, then pause before the next page.
            var waited = 0
            while (!done.element && waited < 6000) {
                kotlinx.coroutines.delay(100)
                waited += 100
            }
            // Each page therefore takes between 1.5 and about 7.5 seconds; if the coroutine is
            // cancelled during a delay, loading stays true.
            kotlinx.coroutines.delay(1500)
        }
        loading.value = false
    }
}
