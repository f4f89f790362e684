package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Width of a card of the lazy sections grid before it is fitted to the area (dp). */
const val CardWidth = 200f

/** Height of the info strip under a card's 16:9 image (dp). */
const val ItemSpacing = 36f

/** Outline of the favourite button under the detail view's main card. */
val ButtonShape = RoundedCornerShape(8.dp)

/** The app's colours (the theme in force). */
fun appColors(): ChipData = ThemeManager.currentTheme()

/** The fixed layouts of the compact grid: [columns] x [rows] cards. */
enum class FeedSectionState(@JvmField val columns: Int, @JvmField val rows: Int) {
    Two(2, 1),
    Four(2, 2),
}

/** Whether the cards of a compact layout have the full item handlers (focus, press, pick up) or only keys and click. */
fun isInteractiveLayout(state: FeedSectionState): Boolean = state == FeedSectionState.Two

/** The lazy grid scrolls itself by rows (FeedGridContent), so focus moves don't scroll it. */
val GridCompositionValue: BringIntoViewSpec = ZeroFloatInterpolator()

/** The lazy sections grid: cards [cardWidth] dp wide, as many as fit in a row, kept in [scrollState]. */
@Composable
fun FeedGrid(
    cardWidth: Float,
    horizontalSpacing: Float,
    verticalSpacing: Float,
    scrollState: LazyGridState,
    content: (LazyGridScope) -> Unit,
) {
    LazyVerticalGrid(
        GridCells.FixedSize(cardWidth.dp),
        Modifier.fillMaxSize(),
        state = scrollState,
        contentPadding = PaddingValues(horizontal = horizontalSpacing.dp, vertical = verticalSpacing.dp),
        verticalArrangement = Arrangement.spacedBy(verticalSpacing.dp),
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing.dp),
        content = content,
    )
}

/**
 * The cards of the lazy grid. Up and Down scroll the grid by a row when the focus is to leave the
 * [rows] rows in view (the grid does not follow the focus by itself); OK runs [onItemClick].
 */
class FeedGridContent(
    private val sections: List<FeedSection>,
    private val gridColumns: Int,
    private val scrollState: LazyGridState,
    private val rows: Int,
    private val animationScope: CoroutineScope,
    private val cardHeight: Float,
    private val onItemClick: (FeedSection) -> Unit,
    private val favorites: ChannelUiState,
    private val fillWidth: Boolean,
    private val showDetails: Boolean,
    private val fixedLayout: Boolean,
    private val title: String,
    private val isCompact: Boolean,
    private val rowScrollState: SnapshotStateMap<Any?, Any?>,
    private val lazyRowState: SnapshotStateMap<Any?, Any?>,
    private val lazyListState: SnapshotStateMap<Any?, Any?>,
    private val isPinned: Boolean,
    private val onFavoriteClick: (FeedSection) -> Unit,
    private val itemFocus: FocusRequester,
    private val lookupTable: Map<String, Any>,
    private val hoverState: MutableState<Any>,
    private val pressedState: MutableState<String?>,
    private val scrollHelper: SnapshotStateMap<Any?, Any?>,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        scope.itemsIndexed(sections, key = { _, section -> section.itemKey }) { index, section ->
            FeedSectionCard(
                cardHeight, onItemClick, favorites, fillWidth, showDetails, fixedLayout, title, isCompact,
                rowScrollState, lazyRowState, lazyListState, isPinned, onFavoriteClick, itemFocus, lookupTable,
                hoverState, pressedState, scrollHelper, section, { event -> scrollByRow(index, event) }, null,
                false, null, 0f, false, false, null, null, { onItemClick(section) },
            )
        }
    }

    private fun scrollByRow(index: Int, event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        val row = index / gridColumns + when (event.key) {
            Key.DirectionDown -> 1
            Key.DirectionUp -> -1
            else -> return false
        }
        val firstRow = scrollState.firstVisibleItemIndex / gridColumns
        val top = if (row < firstRow) row else if (row > firstRow + rows - 1) row - rows + 1 else return false
        if (top >= 0 && top * gridColumns < sections.size) {
            animationScope.launch { scrollState.scrollToItem(top * gridColumns) }
        }
        return false
    }
}

/**
 * One card of the sections grid, [height] dp tall (the grid's [cardHeight] when 0): the section's
 * title, its text of [lookupTable] in the corner, a star when it is a favourite, a raised colour
 * while [isPressed]. Keys go to [onKey], focus to [onFocused], [onFocusGained] and [onFocusLost],
 * OK to [onClick].
 */
@Composable
fun FeedSectionCard(
    cardHeight: Float,
    onItemClick: (FeedSection) -> Unit,
    favorites: ChannelUiState,
    fillWidth: Boolean,
    showDetails: Boolean,
    fixedLayout: Boolean,
    title: String,
    isCompact: Boolean,
    rowScrollState: SnapshotStateMap<Any?, Any?>,
    lazyRowState: SnapshotStateMap<Any?, Any?>,
    lazyListState: SnapshotStateMap<Any?, Any?>,
    isPinned: Boolean,
    onFavoriteClick: (FeedSection) -> Unit,
    itemFocus: FocusRequester,
    lookupTable: Map<String, Any>,
    hoverState: MutableState<Any>,
    pressedState: MutableState<String?>,
    scrollHelper: SnapshotStateMap<Any?, Any?>,
    section: FeedSection,
    onKey: (KeyEvent) -> Boolean,
    onFocused: (() -> Unit)?,
    isPressed: Boolean,
    onSelect: (() -> Int)?,
    height: Float,
    fillCellWidth: Boolean,
    fillCellHeight: Boolean,
    onFocusGained: (() -> Unit)?,
    onFocusLost: (() -> Unit)?,
    onClick: () -> Unit,
) {
    val colors = appColors()
    val badge = lookupTable[section.key]?.toString()
    Box(
        Modifier.fillMaxWidth().height((if (height > 0f) height else cardHeight).dp).padding(4.dp).clip(cardShape)
            .background(if (isPressed) colors.surfaceVariant else colors.surface)
            .onFocusChanged {
                if (it.isFocused) {
                    onFocused?.invoke()
                    onFocusGained?.invoke()
                } else {
                    onFocusLost?.invoke()
                }
            }
            .onKeyEvent(onKey)
            .focusHighlight(cardShape)
            .clickable(onClick = onClick)
            .padding(8.dp),
    ) {
        Text(
            section.title, color = colors.onSurface, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center, maxLines = 2, overflow = TextOverflow.Ellipsis,
            modifier = Modifier.align(Alignment.Center),
        )
        if (badge != null) {
            Text(badge, color = colors.accent, fontSize = 12.sp, maxLines = 1, modifier = Modifier.align(Alignment.TopStart))
        }
        if (favorites.favoriteIds.contains(section.id)) {
            Text("★", color = colors.accent, fontSize = 14.sp, modifier = Modifier.align(Alignment.TopEnd))
        }
    }
}
