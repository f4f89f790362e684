/*
 * Lazy-row item for the "added this week" chip. invoke passes itself to a shared composable
 * lambda, which calls back into Content. Content builds the label from addedCount, attaches the
 * focus requester, and wires the chip's click to a state updater over the two shared states.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

class WeekHighlightItem(
    val addedCount: Int,
    val highlighted: Boolean,
    val stats: FocusRequester,
    val weekKeyState: MutableState<*>,
    val selectedState: MutableState<*>
) : (LazyItemScope, Composer, Int) -> Unit {

    // The item content block of a lazy row (composableLambdaInstance calls it with the composer).
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        (weekHighlightContent as ComposableLambda).invoke(this, scope, composer, 0)
    }

    @Composable
    internal fun Content(scope: LazyItemScope) {
        // For addedCount 3 this reads "★ Added this week (3)".
        val text = "\u2605 Added this week (" + addedCount + ")"
        val modifier = Modifier.focusRequester(stats)
        // Keyed on both state objects, so the same click handler is kept across recompositions
        // until either state object is swapped.
        val onClick = remember(weekKeyState, selectedState) {
            StateUpdater(weekKeyState, selectedState, 6)
        }
        ChannelSection.SectionChip(text, highlighted, modifier, onClick = onClick as () -> Unit)
    }
}

/**
 * One file-level lambda shared by all items, so invoke allocates no new composable per call.
 */
private val weekHighlightContent: @Composable (WeekHighlightItem, LazyItemScope) -> Unit =
    { item, scope -> item.Content(scope) }
