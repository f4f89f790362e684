package app.ui2

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import app.actions.StateAction
import kotlinx.coroutines.CoroutineScope

/**
 * The sections grid's keys, as the channel list's other views take them: Back closes the list's
 * [dialog], the play key plays ([ScopedAction] with [playerFocus], [error] and [selecting]). Both
 * are taken on the way down and acted on when let go; other keys are left to the focus.
 */
fun gridKeys(
    event: KeyEvent, scope: CoroutineScope, dialog: MutableState<*>, playerFocus: FocusRequester,
    error: MutableState<*>, selecting: MutableState<*>,
): Boolean {
    @Suppress("UNCHECKED_CAST")
    val action = when (event.key) {
        Key.Back, Key.Escape -> StateAction(dialog as MutableState<Any?>, 20)
        Key.MediaPlay, Key.MediaPlayPause ->
            ScopedAction(scope, dialog as MutableState<Any?>, playerFocus, error as MutableState<Any?>, selecting as MutableState<Any?>, 4)
        else -> return false
    }
    if (event.type == KeyEventType.KeyUp) action()
    return true
}

/** Runs [action] with [item] (kind 2: open it, 3: its favourite). */
class ItemAction(private val action: (FeedSection) -> Unit, private val item: FeedSection, val kind: Int) : () -> Unit {
    override fun invoke() = action(item)
}

/** Keys of the detail view's main card: the grid's keys; Down goes to the favourite button ([firstFocus]). */
class FirstItemKeyHandler(
    rest: List<FeedSection>, private val scope: CoroutineScope, boxScope: BoxWithConstraintsScope,
    private val dialog: MutableState<Any>, private val playerFocus: FocusRequester, private val error: MutableState<Any>,
    private val selecting: MutableState<Any>, favorites: ChannelUiState, itemFocus: FocusRequester,
    lookupTable: Map<String, Any>, rowFocus: FocusRequester, private val firstFocus: FocusRequester,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.key == Key.DirectionDown && event.type == KeyEventType.KeyDown) {
            firstFocus.requestFocus()
            return true
        }
        return gridKeys(event, scope, dialog, playerFocus, error, selecting)
    }
}

/** Keys of a card of the detail view's side list: the grid's keys. */
class SideItemKeyHandler(
    first: FeedSection?, private val scope: CoroutineScope, private val dialog: MutableState<Any>,
    private val playerFocus: FocusRequester, private val error: MutableState<Any>, private val selecting: MutableState<Any>,
    rest: List<FeedSection>, index: Int, favorites: ChannelUiState, itemFocus: FocusRequester,
    lookupTable: Map<String, Any>, items: List<FeedSection>, sections: List<FeedSection>, expandedState: MutableState<Any>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent) = gridKeys(event, scope, dialog, playerFocus, error, selecting)
}

/** The side list taking the focus folds what [expandedState] holds open. */
class SideItemFocusHandler(
    rest: List<FeedSection>, items: List<FeedSection>, sections: List<FeedSection>, first: FeedSection?,
    private val expandedState: MutableState<Any>, scope: CoroutineScope, favorites: ChannelUiState,
    itemFocus: FocusRequester, lookupTable: Map<String, Any>,
) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}

/** OK on a side card keeps its [section]'s key in [expandedState]. */
class SideItemClickHandler(
    first: FeedSection?, items: List<FeedSection>, private val section: FeedSection,
    private val expandedState: MutableState<Any>, scope: CoroutineScope, favorites: ChannelUiState,
    itemFocus: FocusRequester, lookupTable: Map<String, Any>,
) : () -> Unit {
    override fun invoke() {
        expandedState.value = section.key
    }
}

/** Keys of a card of the compact grid: the grid's keys. */
class GridItemKeyHandler(
    fillWidth: Boolean, private val scope: CoroutineScope, items: List<FeedSection>, item: FeedSection,
    itemHoverState: MutableState<Any>, private val dialog: MutableState<Any>, private val playerFocus: FocusRequester,
    private val error: MutableState<Any>, private val selecting: MutableState<Any>, itemPressState: MutableState<Any>,
    listFocus: FocusRequester, sections: List<FeedSection>, isPinned: Boolean, expandedState: MutableState<Any>,
    pressedState: MutableState<String?>, favorites: ChannelUiState, itemFocus: FocusRequester, lookupTable: Map<String, Any>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent) = gridKeys(event, scope, dialog, playerFocus, error, selecting)
}

/**
 * Focus of a card of the compact grid: kind 0 (gained) keeps the [item]'s key in [expandedState];
 * kind 1 (lost) drops the item's pressed look ([pressedState]) unless it is picked up for moving
 * ([isPinned]).
 */
class GridItemFocusHandler(
    private val kind: Int, private val item: FeedSection, private val expandedState: MutableState<Any>,
    private val pressedState: MutableState<String?>, items: List<FeedSection>, sections: List<FeedSection>,
    private val isPinned: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            expandedState.value = item.itemKey
        } else if (!isPinned && pressedState.value == item.itemKey) {
            pressedState.value = null
        }
    }
}

/** OK on a card of the compact grid: while [isPinned] (editing) picks the [item] up or puts it down, else opens it. */
class GridItemClickHandler(
    private val isPinned: Boolean, private val item: FeedSection, fillWidth: Boolean, onSelect: () -> Int,
    private val onItemClick: (FeedSection) -> Unit, private val pressedState: MutableState<String?>,
    itemHoverState: MutableState<Any>,
) : () -> Unit {
    override fun invoke() {
        if (isPinned) {
            pressedState.value = if (pressedState.value == item.itemKey) null else item.itemKey
        } else {
            onItemClick(item)
        }
    }
}

/** Keys of a plain card at [position]: the arrows keep the index they move to in [focusedIndexState]. */
class SimpleItemKeyHandler(
    private val sections: List<FeedSection>, private val columnCount: Int, boxScope: BoxWithConstraintsScope,
    private val position: Int, private val focusedIndexState: MutableIntState, rowFocus: FocusRequester,
    scope: CoroutineScope, favorites: ChannelUiState, itemFocus: FocusRequester, lookupTable: Map<String, Any>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown || sections.isEmpty()) return false
        val step = when (event.key) {
            Key.DirectionLeft -> -1
            Key.DirectionRight -> 1
            Key.DirectionUp -> -maxOf(1, columnCount)
            Key.DirectionDown -> maxOf(1, columnCount)
            else -> return false
        }
        focusedIndexState.intValue = (position + step).coerceIn(0, sections.lastIndex)
        return false
    }
}

/** OK on a plain card opens its [item]. */
class SimpleItemClickHandler(
    fillWidth: Boolean, private val onItemClick: (FeedSection) -> Unit, private val item: FeedSection,
    itemHoverState: MutableState<Any>, val kind: Int,
) : () -> Unit {
    override fun invoke() = onItemClick(item)
}
