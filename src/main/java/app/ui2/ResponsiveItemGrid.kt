/*
 * Works out a responsive card layout for the feed sections from the box's maximum width and
 * height, then draws it in one of three forms. In compact mode it shows either a detail view or
 * plain Rows of cards. The detail view has the first item large, the rest in a side column and a
 * favorite toggle below. Outside compact mode the sections go to a lazy FeedGrid. Sizes are
 * derived in order: columns, estimated height, rows, card width, final columns, then spacing and
 * cells. The file-level opt-in covers the experimental LocalBringIntoViewSpec used by the lazy
 * grid.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package app.ui2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import app.actions.FocusStateUpdater
import app.actions.ItemListAction
import app.actions.StateAction
import app.ui2.FeedSection
import app.input.FavoriteButtonKeyHandler
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the sections grid: lays the feed sections out either as a fixed
 * grid of rows, as a detail view (large first item plus a side list), or as a lazy grid.
 */
class ResponsiveItemGrid(
    private val isCompact:         Boolean,
    private val fillWidth:         Boolean,
    private val showDetails:       Boolean,
    private val items:             List<FeedSection>,
    private val sections:          List<FeedSection>,
    private val onItemClick:       (FeedSection) -> Unit,
    private val favorites:         ChannelUiState,
    private val title:             String,
    private val lookupTable:       Map<String, Any>,
    private val isPinned:          Boolean,
    private val onFavoriteClick:   (FeedSection) -> Unit,
    private val scrollState:       LazyGridState,
    private val animationScope:    CoroutineScope,
    private val columnCountState:  MutableState<FeedSectionState>,
    private val selectedState:     MutableState<Any>,
    private val focusRequester:    FocusRequester,
    private val gridState:         MutableState<Any>,
    private val selectedKeyState:  MutableState<Any>,
    private val itemFocus:         FocusRequester,
    private val rowFocus:          FocusRequester,
    private val firstFocus:        FocusRequester,
    private val rowScrollState:    SnapshotStateMap<Any?, Any?>,
    private val lazyRowState:      SnapshotStateMap<Any?, Any?>,
    private val lazyListState:     SnapshotStateMap<Any?, Any?>,
    private val hoverState:        MutableState<Any>,
    private val pressedState:      MutableState<String?>,
    private val scrollHelper:      SnapshotStateMap<Any?, Any?>,
    private val expandedState:     MutableState<Any>,
    private val indexOffset:       Int,
    private val itemHoverState:    MutableState<Any>,
    private val itemPressState:    MutableState<Any>,
    private val listFocus:         FocusRequester,
    private val columnCount:       Int,
    private val focusedIndexState: MutableIntState,
) {

    // Every size is recomputed on each composition from boxScope.maxWidth and maxHeight, whose dp
    // values are used as plain floats, so resizing the enclosing BoxWithConstraints lays
    // everything out again. Focus, selection, hover and press are shared with every card and
    // handler through the state, FocusRequester and SnapshotStateMap fields passed down.
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // Base gap in dp between and around cards. It is also the lower bound for the computed
        // spacings and the horizontal padding of the favorite button.
        val spacing      = 14f
        // Outside compact mode this counts how many CardWidth cards, each with one gap, fit after
        // a leading gap. The count is truncated and never falls below 1. Example with a 960-wide
        // box and a CardWidth of 200: (960 - 14) / 214 = 4.42, giving 4 columns.
        val columns = if (isCompact) {
            columnCountState.value.columns
        } else {
            Math.max(1, ((boxScope.maxWidth.value - spacing) / (CardWidth + spacing)).toInt())
        }

        // n columns have n + 1 gaps because both outer edges get one, so 4 columns give 5 × 14 =
        // 70.
        val columnGaps     = (columns + 1) * spacing
        val columnsF       = columns.toFloat()
        val infoHeight     = ItemSpacing
        // Height of one card if it took its full width share: a 16:9 picture plus the info strip.
        // For 960 wide and 4 columns: (960 - 70) / 4 = 222.5 wide, so the picture is 125.2 high,
        // plus ItemSpacing.
        val estimatedHeight = (boxScope.maxWidth.value - columnGaps) / columnsF * 9f / 16f + infoHeight

        // Rows are rounded rather than truncated, so a nearly fitting extra row is kept, and the
        // card width below is then shrunk so the rows do fit. With a 540-high box and a 40 info
        // strip: (540 - 14) / (165.2 + 14) = 2.94, giving 3 rows.
        val rows = if (isCompact) {
            columnCountState.value.rows
        } else {
            Math.max(1, ((boxScope.maxHeight.value - spacing) / (estimatedHeight + spacing)).roundToInt())
        }

        // Rows, like columns, get a gap above the first, below the last and between each pair.
        val rowGapCount = (rows + 1).toFloat()
        val rowsF       = rows.toFloat()

        // Card width is limited by both the available height and the available width
        val widthFromHeight = ((boxScope.maxHeight.value - spacing * rowGapCount) / rowsF - infoHeight) * 16f / 9f
        // Continuing the example: widthFromHeight = ((540 - 4 × 14) / 3 - 40) × 16 / 9 = 215.7 and
        // widthFromWidth = 222.5, so cardWidth is 215.7.
        val widthFromWidth  = (boxScope.maxWidth.value - columnGaps) / columnsF
        val cardWidth = minOf(widthFromHeight.dp, widthFromWidth.dp).value

        // Outside compact mode the column count is recomputed from the shrunk card width, so
        // narrower cards may let an extra column in. Here 946 / 229.7 = 4.1 keeps 4. Compact mode
        // keeps the count from columnCountState.
        val gridColumns = if (!isCompact) {
            Math.max(1, ((boxScope.maxWidth.value - spacing) / (cardWidth + spacing)).toInt())
        } else {
            columns
        }
        val gridColumnsF = gridColumns.toFloat()

        // Cell height when cards fill the box with no gaps: the smaller of the 16:9 height of one
        // column share and an even share of the height. For 960 × 540 with 4 columns and 3 rows:
        // min(135, 180) = 135.
        val fillHeight = minOf(
            (boxScope.maxWidth.value / gridColumnsF * 9f / 16f).dp,
            (boxScope.maxHeight.value / rowsF).dp,
        ).value

        // In fill mode cards take fillHeight with no info strip. Otherwise the height is 16:9 of
        // cardWidth plus the strip, 215.7 × 9 / 16 + 40 = 161.3 in the example.
        val cardHeight = if (fillWidth) fillHeight else cardWidth * 9f / 16f + infoHeight

        // Leftover height is spread over rows + 1 gaps and never drops below spacing: (540 - 3 ×
        // 161.3) / 4 = 14.0. Fill mode drops all gaps.
        val verticalSpacing = if (fillWidth) {
            0f
        } else {
            maxOf(spacing.dp, ((boxScope.maxHeight.value - cardHeight * rowsF) / rowGapCount).dp).value
        }

        // Only compact mode spreads the leftover width over gridColumns + 1 gaps, less 1 dp, with
        // spacing as the floor. The lazy grid path always uses spacing.
        val horizontalSpacing = if (fillWidth) {
            0f
        } else if (isCompact) {
            maxOf(
                spacing.dp,
                ((boxScope.maxWidth.value - cardWidth * gridColumnsF) / (gridColumns + 1) - 1).dp,
            ).value
        } else {
            spacing
        }

        // In fill mode the width is the 16:9 width of fillHeight. When the column share limited
        // fillHeight this equals maxWidth / gridColumns, e.g. 135 × 16 / 9 = 240 = 960 / 4.
        val itemWidth = if (fillWidth) fillHeight * 16f / 9f else cardWidth

        // Only compact, non-fill, non-detail mode is fixed. Fixed cards are sized from cellWidth
        // and cellHeight below instead of cardWidth and cardHeight.
        val fixedLayout = isCompact && !fillWidth && !showDetails

        val topInset = 0f
        // Cells start as an even width share at 16:9. If the rows then overflow the box, the
        // height becomes an even height share. Except in the Four state, the width is also capped
        // at 1.25 times the 16:9 width of that height. Example 960 × 540 with 3 columns and 4
        // rows: 180 × 4 = 720 > 540, so cellHeight = 135 and cellWidth = min(320, 300) = 300.
        var cellWidth = boxScope.maxWidth.value / gridColumnsF
        var cellHeight = cellWidth * 9f / 16f
        val fitsHeight = cellHeight * rowsF + topInset <= boxScope.maxHeight.value
        if (!fitsHeight) {
            cellHeight = (boxScope.maxHeight.value - topInset) / rowsF
        }
        if (!fitsHeight && columnCountState.value != FeedSectionState.Four) {
            cellWidth = minOf(cellWidth.dp, (cellHeight * 16f / 9f * 1.25f).dp).value
        }

        // Two-item layout: cards side by side, centered vertically
        val splitLayout = fixedLayout && columnCountState.value == FeedSectionState.Two

        val thirds = 3f
        val halves = 2f
        if (boxScope.maxWidth.value / thirds * 9f / 16f * halves + topInset > boxScope.maxHeight.value) {
            boxScope.maxHeight
        }
        topInset.compareTo(36f)

        // Split layout gives each card half the width. Other layouts keep cellWidth, so
        // fixed-layout boxes can use this value in either case.
        val splitCellWidth = if (splitLayout) boxScope.maxWidth.value / halves else cellWidth
        // The split height is the 16:9 height of half the width, capped at the box height, so 960
        // wide gives 270.
        if (splitLayout) {
            cellHeight = minOf((splitCellWidth * 9f / 16f).dp, boxScope.maxHeight).value
        }

        // Centres the single row of split cards vertically without going above topInset: (540 -
        // 270) / 2 = 135.
        val splitTopPadding = if (splitLayout) {
            val centered = (boxScope.maxHeight.value - cellHeight) / halves
            if (centered < topInset) topInset else centered
        } else {
            topInset
        }

        val remainingHeight = if (splitLayout) {
            boxScope.maxHeight.value - topInset - cellHeight
        } else {
            boxScope.maxHeight.value - rowsF * cellHeight
        }
        if (!splitLayout) {
            val margin = 8f
            minOf((remainingHeight - margin).dp, (boxScope.maxWidth.value / margin).dp)
        }

        // Compact mode draws all items eagerly in Rows and Columns. The else branch at the end
        // uses the lazy FeedGrid instead.
        if (isCompact) {
            if (showDetails) {
                // The main card takes 85% of the width unless that would be taller than the box at
                // 16:9. For 960 × 540: min(816, 960) = 816, so mainHeight is 459, the side column
                // is 144 wide and each side item is 153 high. Three side items match the main
                // height.
                val mainWidth = minOf(
                    (boxScope.maxWidth.value * 0.85f).dp,
                    (boxScope.maxHeight.value * 16f / 9f).dp,
                ).value
                val mainHeight = 9f * mainWidth / 16f
                val sideWidth = boxScope.maxWidth.value - mainWidth
                val sideItemHeight = mainHeight / thirds
                // An empty items list leaves first null and rest empty, so neither the main card
                // nor the favorite button is drawn.
                val first = items.firstOrNull()
                val rest = items.drop(1)

                Column(Modifier.fillMaxSize()) {
                    Row(Modifier.fillMaxWidth().height(mainHeight.dp)) {
                        Box(Modifier.width(mainWidth.dp)) {
                            if (first != null) {
                                // Keying by id keeps each card's remembered handlers tied to its
                                // section rather than to its slot position.
                                key(first.id) {
                                    // The handler is rebuilt only when one of the listed keys
                                    // changes. The state and focus requester fields it also
                                    // receives are not keys.
                                    val keyHandler = remember(boxScope, animationScope, rest, favorites, lookupTable) {
                                        FirstItemKeyHandler(
                                            rest, animationScope, boxScope, selectedState, focusRequester,
                                            gridState, selectedKeyState, favorites, itemFocus, lookupTable,
                                            rowFocus, firstFocus,
                                        )
                                    }
                                    // Created once for this keyed slot and reused on later
                                    // compositions.
                                    val onFocused = remember { StateAction(selectedState, 22) }
                                    val onClick = remember(onItemClick, first) { ItemAction(onItemClick, first, 2) }
                                    // The main card passes mainHeight as its height and null for
                                    // both focus-change handlers, unlike the side cards.
                                    FeedSectionCard(
                                        cardHeight, onItemClick, favorites, fillWidth, showDetails, fixedLayout,
                                        title, isCompact, rowScrollState, lazyRowState, lazyListState, isPinned,
                                        onFavoriteClick, itemFocus, lookupTable, hoverState, pressedState,
                                        scrollHelper, first, keyHandler, onFocused, false, null, mainHeight,
                                        false, false, null, null, onClick,
                                    )
                                }
                            }
                        }

                        // Side items are stacked in a non-scrolling Column as tall as the main
                        // row. Each index is the item's position in rest, not in items.
                        Column(Modifier.width(sideWidth.dp).fillMaxHeight()) {
                            rest.forEachIndexed { index, section ->
                                key(section.id) {
                                    Box(Modifier.width(sideWidth.dp)) {
                                        // Built on every composition rather than remembered, so it
                                        // always receives the current index and lists.
                                        val keyHandler = SideItemKeyHandler(
                                            first, animationScope, selectedState, focusRequester, gridState,
                                            selectedKeyState, rest, index, favorites, itemFocus, lookupTable,
                                            items, sections, expandedState,
                                        )
                                        val onFocused = remember { StateAction(selectedState, 24) }
                                        val onFocusChange = remember(
                                            rest, items, sections, first, animationScope, favorites, lookupTable,
                                        ) {
                                            SideItemFocusHandler(
                                                rest, items, sections, first, expandedState, animationScope,
                                                favorites, itemFocus, lookupTable,
                                            )
                                        }
                                        val onClick = remember(
                                            first, items, section, animationScope, favorites, lookupTable,
                                        ) {
                                            SideItemClickHandler(
                                                first, items, section, expandedState, animationScope,
                                                favorites, itemFocus, lookupTable,
                                            )
                                        }
                                        // Side cards pass sideItemHeight, true for the two flags
                                        // the main card passes as false, and onFocusChange as
                                        // their focus handler.
                                        FeedSectionCard(
                                            cardHeight, onItemClick, favorites, fillWidth, showDetails,
                                            fixedLayout, title, isCompact, rowScrollState, lazyRowState,
                                            lazyListState, isPinned, onFavoriteClick, itemFocus, lookupTable,
                                            hoverState, pressedState, scrollHelper, section, keyHandler,
                                            onFocused, false, null, sideItemHeight, true, true, onFocusChange,
                                            null, onClick,
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // Favorite toggle for the main item, reachable through firstFocus. Its icon
                    // and label depend on whether first.id is in favorites.favoriteIds.
                    if (first != null) {
                        val isFavorite = favorites.favoriteIds.contains(first.id)
                        // Local focus flag, updated through the FocusStateUpdater in
                        // onFocusChanged. When focused it gives an accent border at 0.7 alpha and
                        // a light background; when unfocused, a white border at 0.3 alpha.
                        val focused = remember { mutableStateOf(false) }
                        val gap = 8f
                        val shape = ButtonShape
                        val borderColor: Color
                        val borderAlpha: Float
                        if (focused.value) {
                            borderColor = appColors().accent
                            borderAlpha = 0.7f
                        } else {
                            borderColor = Color.White
                            borderAlpha = 0.3f
                        }
                        // Modifier order matters here. The background and border are drawn before
                        // the inner padding, so they cover the whole button. clickable has no
                        // indication, so the focus styling is the only visual state.
                        Row(
                            modifier = Modifier
                                .padding(start = 12.dp, top = gap.dp)
                                .focusRequester(firstFocus)
                                .onFocusChanged(remember { FocusStateUpdater(focused, 15) })
                                .onKeyEvent(
                                    remember(animationScope, favorites, lookupTable, first, rest) {
                                        // Key events on the button go to this handler, rebuilt
                                        // when the scope, favorites, lookup table, first item or
                                        // rest change.
                                        FavoriteButtonKeyHandler(
                                            first, rest, animationScope, selectedState, focusRequester,
                                            gridState, selectedKeyState, favorites, itemFocus, lookupTable,
                                        )
                                    }
                                )
                                .background(
                                    if (focused.value) Color.White.copy(alpha = 0.15f) else Color.Transparent,
                                    shape,
                                )
                                .border(1.dp, borderColor.copy(alpha = borderAlpha), shape)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = remember(onFavoriteClick, first) {
                                        // A click calls onFavoriteClick with the main item through
                                        // ItemAction.
                                        ItemAction(onFavoriteClick, first, 3)
                                    },
                                )
                                .padding(horizontal = spacing.dp, vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Filled accent heart when the item is a favorite, white outline
                            // otherwise.
                            Icon(
                                if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = if (isFavorite) appColors().accent else Color.White,
                            )
                            Spacer(Modifier.width(gap.dp))
                            Text(
                                if (isFavorite) "In Favorites (OK to remove)" else "Add to Favorites",
                                color = Color.White,
                                style = MaterialTheme.typography.labelLarge,
                            )
                        }
                    }
                }
            } else {
                // Split layout pads the top by the centring offset and stacks from the top. Fixed
                // and fill layouts centre the rows. The plain grid pads and separates rows by
                // verticalSpacing.
                Column(
                    modifier = if (splitLayout) {
                        Modifier.fillMaxSize().padding(top = splitTopPadding.dp)
                    } else if (fixedLayout) {
                        Modifier.fillMaxSize()
                    } else {
                        Modifier.fillMaxSize().padding(vertical = verticalSpacing.dp)
                    },
                    verticalArrangement = if (splitLayout) {
                        Arrangement.Top
                    } else if (fixedLayout) {
                        Arrangement.Center
                    } else if (fillWidth) {
                        Arrangement.Center
                    } else {
                        Arrangement.spacedBy(verticalSpacing.dp)
                    },
                ) {
                    // Items are cut, in order, into rows of gridColumns, and the last row may be
                    // shorter. Ten items in 4 columns give rows of 4, 4 and 2.
                    items.chunked(gridColumns).forEachIndexed { rowIndex, rowItems ->
                        val rowPadding = if (splitLayout || fixedLayout) topInset else horizontalSpacing
                        // rowPadding serves as both the edge padding and the gap between cards. It
                        // is topInset for fixed and split rows and horizontalSpacing otherwise.
                        Row(
                            modifier = Modifier.wrapContentWidth().padding(horizontal = rowPadding.dp),
                            horizontalArrangement = Arrangement.spacedBy(rowPadding.dp),
                        ) {
                            rowItems.forEachIndexed { index, item ->
                                key(item.itemKey) {
                                    // Fixed layout uses splitCellWidth, which equals cellWidth
                                    // outside split layout. Other modes use itemWidth.
                                    Box(Modifier.width((if (fixedLayout) splitCellWidth else itemWidth).dp)) {
                                        // The current columnCountState value chooses the card
                                        // type. Interactive cards get selection, press and focus
                                        // handlers. The others get a simple key handler that knows
                                        // their grid position.
                                        if (isInteractiveLayout(columnCountState.value)) {
                                            val onSelect = remember(items, item) { ItemListAction(5, items, item) }
                                            val keyHandler = GridItemKeyHandler(
                                                fillWidth, animationScope, items, item, itemHoverState,
                                                selectedState, focusRequester, gridState, selectedKeyState,
                                                itemPressState, listFocus, sections, isPinned, expandedState,
                                                pressedState, favorites, itemFocus, lookupTable,
                                            )
                                            val onFocused = remember { StateAction(selectedState, 23) }
                                            // A card shows as pressed only when its itemKey
                                            // matches pressedState and fill mode is off.
                                            val isPressed = item.itemKey == pressedState.value && !fillWidth
                                            // Fixed cards use the cell height and others
                                            // cardHeight, while cardHeight is still passed as
                                            // FeedSectionCard's first argument.
                                            val height = if (fixedLayout) cellHeight else cardHeight
                                            // Two instances that differ only in their first
                                            // argument, 0 and 1. They are passed as the two focus
                                            // handler arguments of FeedSectionCard, and each is
                                            // remembered per item and lists.
                                            val onFocusGained = remember(items, sections, isPinned, item) {
                                                GridItemFocusHandler(
                                                    0, item, expandedState, pressedState, items, sections, isPinned,
                                                )
                                            }
                                            val onFocusLost = remember(items, sections, isPinned, item) {
                                                GridItemFocusHandler(
                                                    1, item, expandedState, pressedState, items, sections, isPinned,
                                                )
                                            }
                                            val onClick = remember(isPinned, item, fillWidth, onSelect, onItemClick) {
                                                GridItemClickHandler(
                                                    isPinned, item, fillWidth, onSelect, onItemClick,
                                                    pressedState, itemHoverState,
                                                )
                                            }
                                            FeedSectionCard(
                                                cardHeight, onItemClick, favorites, fillWidth, showDetails,
                                                fixedLayout, title, isCompact, rowScrollState, lazyRowState,
                                                lazyListState, isPinned, onFavoriteClick, itemFocus, lookupTable,
                                                hoverState, pressedState, scrollHelper, item, keyHandler,
                                                onFocused, isPressed, onSelect, height, fixedLayout, fixedLayout,
                                                onFocusGained, onFocusLost, onClick,
                                            )
                                        } else {
                                            // Position counted across the whole grid and shifted
                                            // by indexOffset. For row 1, column 2, 4 columns and
                                            // an indexOffset of 8: 1 × 4 + 8 + 2 = 14.
                                            val position = rowIndex * gridColumns + indexOffset + index
                                            val keyHandler = SimpleItemKeyHandler(
                                                sections, columnCount, boxScope, position, focusedIndexState,
                                                rowFocus, animationScope, favorites, itemFocus, lookupTable,
                                            )
                                            val onClick = remember(fillWidth, onItemClick, item) {
                                                SimpleItemClickHandler(fillWidth, onItemClick, item, itemHoverState, 0)
                                            }
                                            // Simple cards pass 0f as height, null for both focus
                                            // handlers and false for the pressed and layout flags.
                                            FeedSectionCard(
                                                cardHeight, onItemClick, favorites, fillWidth, showDetails,
                                                fixedLayout, title, isCompact, rowScrollState, lazyRowState,
                                                lazyListState, isPinned, onFavoriteClick, itemFocus, lookupTable,
                                                hoverState, pressedState, scrollHelper, item, keyHandler, null,
                                                false, null, 0f, false, false, null, null, onClick,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // The grid content is remembered on the layout values and inputs it depends on, so it
            // is rebuilt only when one of these changes. The SnapshotStateMap and focus fields are
            // passed in but are not keys.
            val gridContent = remember(
                sections, cardHeight, onItemClick, favorites, fillWidth, showDetails, fixedLayout, title,
                isCompact, lookupTable, isPinned, onFavoriteClick, gridColumns, scrollState, rows, animationScope,
            ) {
                FeedGridContent(
                    sections, gridColumns, scrollState, rows, animationScope, cardHeight, onItemClick, favorites,
                    fillWidth, showDetails, fixedLayout, title, isCompact, rowScrollState, lazyRowState,
                    lazyListState, isPinned, onFavoriteClick, itemFocus, lookupTable, hoverState, pressedState,
                    scrollHelper,
                )
            }
            // GridCompositionValue replaces the default LocalBringIntoViewSpec inside the grid.
            // This changes how the grid scrolls a focused or requested card into view.
            CompositionLocalProvider(LocalBringIntoViewSpec provides GridCompositionValue) {
                FeedGrid(cardWidth, horizontalSpacing, verticalSpacing, scrollState, gridContent)
            }
        }
    }
}
