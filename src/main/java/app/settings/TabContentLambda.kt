package app.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.quran.Recitation

/**
 * Row i of the short recitations list (kind 0): the recitation's row, the first one also holding
 * [focus] so the list can be entered at its top.
 */
class TabContentLambda(
    private val kind: Int,
    private val focus: FocusRequester,
    private val items: List<*>,
    private val owner: QuranViewModel,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    private val content: @Composable (Int) -> Unit = { i -> Content(i) }

    override operator fun invoke(scope: LazyItemScope, i: Int, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(i, composer, 0)
    }

    @Composable
    fun Content(i: Int) {
        val recitation = items[i] as Recitation
        Box(if (i == 0) Modifier.focusRequester(focus) else Modifier) {
            ReminderEntry.RecitationRow(owner, recitation)
        }
    }
}
