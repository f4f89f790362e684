/*
 * Renders a dashboard inside a BoxWithConstraints. It sizes a 16:9 player area from the space
 * available and then picks one of four arrangements. The class only stores the values and states
 * handed to it. invoke reads them on each composition and passes them on to PlayerSection, the
 * dashboard composables and the panels. Overlays for the banner and the detail entry are emitted
 * first. The arrangement is then chosen in order: wide, medium, an inline player-plus-panels
 * layout when there is no error, and otherwise a compact dashboard. In the inline layout,
 * layout.categoryFor decides which panel fills each page slot.
 */
package app.ui2

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.OpenSelectionAction
import app.feed.BottomBarTab
import app.feed.Category
import app.feed.Channel
import app.feed.ChartData
import app.feed.Choices
import app.feed.CurrencyRates
import app.feed.FeedStatus
import app.feed.PageEntry
import app.ui2.ScreenInvoker
import app.livetv.LiveTvPlayer
import app.livetv.ShowDetailAction
import app.ui2.ItemInfo
import app.widgets.InfoTicker

/**
 * Holds the inputs for one dashboard render. The MutableState fields are handed on to overlays and
 * sections, so a write any receiver makes to them is read here on the next composition.
 */
class DashboardScreen(
    val contentPadding: OverlayHost,
    val modifier: FocusRequester,
    val showSummary: Boolean,
    val onItemClick: CurrencyRates,
    val darkTheme: Boolean,
    val items: List<Channel>,
    val chartData: ChartData,
    val targetValue: Double?,
    val isWide: Boolean,
    val alignment: Y0.c_2,
    val spacing: Float,
    val isMedium: Boolean,
    val tabs: List<Channel>,
    val onTabSelected: CurrencyRates,
    val hasError: Boolean,
    val isBannerVisible: MutableState<Boolean>,
    val bannerState: MutableState<Boolean?>,
    val detailState: MutableState<DetailEntry?>,
    val labels: Map<String, Any?>,
    val selectionState: MutableState<ItemInfo?>,
    val onRetry: () -> Unit,
    val onDismiss: () -> Unit,
    val onBack: (Int) -> Unit,
    val onRefresh: (Int) -> Unit,
    val isCompact: Boolean,
    val scrollState: MutableState<Int?>,
    val listState: MutableState<Unit?>,
    val theme: LiveTvPlayer,
    val title: String,
    val subtitleState: MutableState<String>,
    val isExpanded: Boolean,
    val isSelected: Boolean,
    val filterState: MutableState<String?>,
    val pageState: MutableState<String?>,
    val expandedSections: Set<Category>,
    val uiState: State<ScreenInvoker>,
    val leftHeight: IntState,
    val rightHeight: IntState,
    val chartState: MutableState<String>,
    val errorState: State<FeedStatus>,
    val layout: Choices,
) {
    /**
     * Must be called with the scope of a BoxWithConstraints, because every size below derives from
     * that scope's maxWidth and maxHeight. Reading uiState, errorState and the two IntStates here
     * ties this composition to their changes.
     */
    @Composable
    fun invoke(BoxWithConstraints: BoxWithConstraintsScope) {
        with(BoxWithConstraints) {
            // sectionWidth caps the player at three quarters of the width. sectionHeight is the
            // width a 16:9 box needs to fill three quarters of the height. The smaller one wins,
            // so the player fits both ways. At 960x540 dp both are 720, giving a 720x405 player, a
            // 240 dp side column and 135 dp below.
            val sectionWidth = maxWidth * 0.75f
            val sectionHeight = maxHeight * 0.75f * 16f / 9f
            // Example of the height limit: at 1200x540 dp sectionWidth is 900 but sectionHeight is
            // 720, so the player stays 720x405 and the side column widens to 480.
            val playerWidth = minOf(sectionWidth, sectionHeight)
            val playerHeight = 9f * playerWidth / 16f
            val sideWidth = maxWidth - playerWidth
            // bottomHeight is what the player leaves below it. The scale computed next takes the
            // smaller of the two ratios and clamps it: 1920x1080 gives 2, cut to 1.6, and 400x300
            // gives about 0.42, raised to 0.5.
            val bottomHeight = maxHeight - playerHeight
            // UI scale relative to a 960x540 reference layout
            val stateHolder = minOf(maxHeight.value / 540f, maxWidth.value / 960f).coerceIn(0.5f, 1.6f)
            // The banner overlay is shown only while isBannerVisible is true. BannerDismissAction
            // receives that same state and bannerState, and remember keeps one instance per scope
            // and modifier.
            if (isBannerVisible.value) {
                Overlay(contentPadding, remember(this, modifier) { BannerDismissAction(this, isBannerVisible, bannerState, modifier) })
            }
            // A non-null detailState both triggers the detail overlay and is passed into it. The
            // detail is one of the remember keys, so each new entry builds a new ShowDetailAction.
            // The selection action is rebuilt only when tabs or the two CurrencyRates values
            // change.
            detailState.value?.let { detail ->
                Overlay(
                    contentPadding,
                    remember(this, labels, detail) { ShowDetailAction(this, detailState, labels, detail) },
                    detail,
                    remember(tabs, onTabSelected, onItemClick) { OpenSelectionAction(tabs, onTabSelected, onItemClick, selectionState) },
                )
            }
            // The summary state is built only when showSummary is set and is null otherwise; it is
            // passed to the dashboards and to SidePanel.
            val summaryState: SectionState? = if (showSummary) {
                rememberSummaryState(onItemClick, darkTheme, items, chartData, targetValue)
            } else {
                null
            }
            // The checks run in this order, so isWide wins over isMedium, and hasError matters
            // only when neither is set. The wide, medium and compact dashboards get PlayerSection
            // as a lambda with a plain Modifier and false as its twelfth argument, leaving its
            // size to them. Only the inline layout passes true and a fixed size.
            if (isWide) {
                TvDashboard(
                    {
                        PlayerSection(
                            modifier, onRetry, onDismiss, onTabSelected, onBack, tabs, onRefresh, showSummary, isCompact,
                            onItemClick, scrollState, false, isBannerVisible, bannerState, listState, selectionState, theme,
                            title, subtitleState, isExpanded, isSelected, filterState, pageState, alignment, stateHolder,
                            spacing, expandedSections, Modifier,
                        )
                    },
                    uiState.value,
                    summaryState!!,
                    leftHeight.intValue >= rightHeight.intValue,
                    { SidePanel(stateHolder, spacing, summaryState, chartState, detailState, alignment, this, modifier, labels, isWide) },
                    remember(alignment, stateHolder, spacing) { DensityFloatMapper(alignment, stateHolder, spacing, 15) },
                    remember(stateHolder) { ScaleFloatLambda(stateHolder, 14) },
                    remember(this, modifier) { ScopeAction(this, modifier, 1) },
                )
            } else if (isMedium) {
                // Like the wide branch, this one passes whether leftHeight is at least
                // rightHeight, so equal heights count as true. It also adds a SelectionHandler,
                // which the wide branch does not.
                MediumDashboard(
                    {
                        PlayerSection(
                            modifier, onRetry, onDismiss, onTabSelected, onBack, tabs, onRefresh, showSummary, isCompact,
                            onItemClick, scrollState, false, isBannerVisible, bannerState, listState, selectionState, theme,
                            title, subtitleState, isExpanded, isSelected, filterState, pageState, alignment, stateHolder,
                            spacing, expandedSections, Modifier,
                        )
                    },
                    summaryState!!,
                    leftHeight.intValue >= rightHeight.intValue,
                    { SidePanel(stateHolder, spacing, summaryState, chartState, detailState, alignment, this, modifier, labels, isWide) },
                    remember(alignment, stateHolder, spacing) { DensityFloatMapper(alignment, stateHolder, spacing, 0) },
                    remember(stateHolder) { ScaleFloatLambda(stateHolder, 0) },
                    remember(this, modifier) { ScopeAction(this, modifier, 0) },
                    remember(tabs, onTabSelected, onItemClick) { SelectionHandler(tabs, onTabSelected, onItemClick, selectionState, 0) },
                )
            } else if (!hasError) {
                // Padding follows the UI scale: 12 dp at scale 1, 19.2 dp at the 1.6 cap and 6 dp
                // at the 0.5 floor.
                val horizontalPadding = 12.dp * stateHolder
                Column(Modifier.fillMaxSize()) {
                    // The top row is exactly playerHeight tall. The player and the side column
                    // share it, and the bottom column gets the remaining bottomHeight.
                    Row(Modifier.fillMaxWidth().height(playerHeight)) {
                        PlayerSection(
                            modifier, onRetry, onDismiss, onTabSelected, onBack, tabs, onRefresh, showSummary, isCompact,
                            onItemClick, scrollState, true, isBannerVisible, bannerState, listState, selectionState, theme,
                            title, subtitleState, isExpanded, isSelected, filterState, pageState, alignment, stateHolder,
                            spacing, expandedSections, Modifier.width(playerWidth).height(playerHeight),
                        )
                        // The side column takes the width the player leaves, sideWidth, so the two
                        // row children add up to maxWidth.
                        Column(
                            Modifier.width(sideWidth).fillMaxHeight().background(panelBackground())
                                .padding(horizontal = horizontalPadding)
                        ) {
                            // Sections in primarySet get weight 1 and share the column's free
                            // height equally; any other section takes only its own height. For
                            // example, three primary sections each get a third of what the
                            // dividers leave.
                            val primarySet = setOf(Category.Markets, Category.Currencies, Category.Stories, Category.Traffic)
                            // The three right-hand page slots are read top to bottom and empty
                            // ones are dropped, so zero to three sections show, in slot order.
                            val displaySections = listOf(PageEntry.RightTop, PageEntry.RightCenter, PageEntry.RightBottom)
                                .map { layout.categoryFor(it) }
                                .filter { it != Category.Empty }
                            // When no shown section is primary, no Box carries a weight, which is
                            // why a Spacer is then needed to take up the free height.
                            val hasWeightedSection = displaySections.any { it in primarySet }
                            // showTraffic is true when any right-hand slot resolves to Traffic. It
                            // is passed to MarketsPanel and StoriesPanel.
                            val showTraffic = displaySections.contains(Category.Traffic)
                            // Dividers go only between sections, never before the first. When a
                            // Spacer is added, it sits before the last divider, so it ends up
                            // between the last two sections.
                            displaySections.forEachIndexed { index, category ->
                                if (index > 0) {
                                    // with no stretching section, the last one is pushed to the bottom
                                    if (!hasWeightedSection && index == displaySections.lastIndex) {
                                        Spacer(Modifier.weight(1f))
                                    }
                                    SectionDivider()
                                }
                                Box(if (category in primarySet) Modifier.fillMaxWidth().weight(1f) else Modifier.fillMaxWidth()) {
                                    // branches follow the declaration order of Category
                                    when (category.ordinal) {
                                        // Each panel gets its own mapper and scale lambda. They
                                        // are remembered on alignment, scale and spacing, so they
                                        // are rebuilt only when one of those changes, and each
                                        // call site passes its own integer.
                                        0 -> MarketsPanel(
                                            remember(alignment, stateHolder, spacing) { DensityFloatMapper(alignment, stateHolder, spacing, 2) },
                                            remember(stateHolder) { ScaleFloatLambda(stateHolder, 5) },
                                            showTraffic,
                                        )
                                        1 -> CurrenciesPanel(
                                            Modifier.fillMaxSize(),
                                            items,
                                            remember(alignment, stateHolder, spacing) { DensityFloatMapper(alignment, stateHolder, spacing, 6) },
                                            remember(stateHolder) { ScaleFloatLambda(stateHolder, 6) },
                                        )
                                        2 -> StoriesPanel(
                                            remember(alignment, stateHolder, spacing) { DensityFloatMapper(alignment, stateHolder, spacing, 7) },
                                            remember(stateHolder) { ScaleFloatLambda(stateHolder, 7) },
                                            showTraffic,
                                        )
                                        3 -> TrafficPanel(
                                            Modifier.fillMaxSize(),
                                            chartData,
                                            targetValue,
                                            remember(alignment, stateHolder, spacing) { DensityFloatMapper(alignment, stateHolder, spacing, 8) },
                                            remember(stateHolder) { ScaleFloatLambda(stateHolder, 8) },
                                        )
                                        4 -> CompactPanel(
                                            Modifier.fillMaxSize(),
                                            remember(alignment, stateHolder, spacing) { DensityFloatMapper(alignment, stateHolder, spacing, 9) },
                                            remember(stateHolder) { ScaleFloatLambda(stateHolder, 2) },
                                        )
                                        5 -> SelectionPanel(
                                            onItemClick,
                                            darkTheme,
                                            remember(alignment, stateHolder, spacing) { DensityFloatMapper(alignment, stateHolder, spacing, 3) },
                                            remember(stateHolder) { ScaleFloatLambda(stateHolder, 3) },
                                            remember(tabs, onTabSelected, onItemClick) { SelectionHandler(tabs, onTabSelected, onItemClick, selectionState, 2) },
                                        )
                                        6 -> ScaledContentPanel(
                                            Modifier.fillMaxSize().padding(vertical = 6.dp * stateHolder),
                                            remember(alignment, stateHolder, spacing) { DensityFloatMapper(alignment, stateHolder, spacing, 4) },
                                            { PanelContent(alignment, stateHolder, spacing) },
                                        )
                                        // Ordinal 7 renders an empty Box. A slot resolving to any
                                        // category with a higher ordinal would throw
                                        // NoWhenBranchMatchedException.
                                        7 -> {}
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                }
                            }
                        }
                    }
                    // The bottom column fills the height under the top row. It stacks the Under
                    // and Info slots, an optional currency board and the ticker, all sized by
                    // weight.
                    Column(Modifier.fillMaxWidth().height(bottomHeight).background(panelBackground())) {
                        val displaySecondary = listOf(PageEntry.Under, PageEntry.Info)
                            .map { layout.categoryFor(it) }
                            .filter { it != Category.Empty }
                        // With both slots present, the first gets weight 1.35 and the second 1; a
                        // single slot gets 1. Without the extra currency board, the ticker adds
                        // 0.9, so the first of two slots takes 1.35/3.25, about 42 percent, of the
                        // height left after dividers.
                        displaySecondary.forEachIndexed { index, category ->
                            val slotModifier = Modifier.fillMaxWidth()
                                .weight(if (index == 0 && displaySecondary.size > 1) 1.35f else 1f)
                            // Unlike the side column, only ordinals 1 to 4 have boards here. Any
                            // other category gets an empty Box that still holds its weighted
                            // share, and the slot CurrencyBoard receives null in place of chart
                            // data and target.
                            when (category.ordinal) {
                                1 -> CurrencyBoard(
                                    slotModifier,
                                    items,
                                    null,
                                    null,
                                    remember(alignment, stateHolder, spacing) { DensityFloatMapper(alignment, stateHolder, spacing, 13) },
                                    remember(stateHolder) { ScaleFloatLambda(stateHolder, 12) },
                                )
                                2 -> StoriesBoard(
                                    slotModifier,
                                    remember(alignment, stateHolder, spacing) { DensityFloatMapper(alignment, stateHolder, spacing, 12) },
                                    remember(stateHolder) { ScaleFloatLambda(stateHolder, 11) },
                                )
                                3 -> TrafficBoard(
                                    slotModifier,
                                    chartData,
                                    targetValue,
                                    remember(alignment, stateHolder, spacing) { DensityFloatMapper(alignment, stateHolder, spacing, 11) },
                                    remember(stateHolder) { ScaleFloatLambda(stateHolder, 10) },
                                )
                                4 -> CompactBoard(
                                    slotModifier,
                                    remember(alignment, stateHolder, spacing) { DensityFloatMapper(alignment, stateHolder, spacing, 10) },
                                    remember(stateHolder) { ScaleFloatLambda(stateHolder, 9) },
                                )
                                else -> Box(slotModifier)
                            }
                            // A divider follows every slot, the last one included, separating the
                            // slots from the currency board or ticker below.
                            SectionDivider()
                        }
                        // A second CurrencyBoard appears only when bottomBarTab is Both. Unlike
                        // the slot version, it gets chartData and targetValue instead of nulls.
                        if (layout.bottomBarTab == BottomBarTab.Both) {
                            CurrencyBoard(
                                Modifier.fillMaxWidth().weight(0.8f).background(panelBackground()),
                                items,
                                chartData,
                                targetValue,
                                remember(alignment, stateHolder, spacing) { DensityFloatMapper(alignment, stateHolder, spacing, 14) },
                                remember(stateHolder) { ScaleFloatLambda(stateHolder, 13) },
                            )
                            SectionDivider()
                        }
                        // The ticker row is always present with weight 0.9. It is painted with
                        // appColors().panel rather than panelBackground().
                        Box(
                            Modifier.fillMaxWidth().weight(0.9f).background(appColors().panel)
                                .padding(horizontal = horizontalPadding)
                        ) {
                            InfoTicker(Modifier.fillMaxSize(), true, true)
                        }
                    }
                }
            } else {
                // Reached only when isWide and isMedium are false and hasError is true. This is
                // the only branch handed errorState's current value together with items, chartData
                // and targetValue.
                CompactDashboard(
                    {
                        PlayerSection(
                            modifier, onRetry, onDismiss, onTabSelected, onBack, tabs, onRefresh, showSummary, isCompact,
                            onItemClick, scrollState, false, isBannerVisible, bannerState, listState, selectionState, theme,
                            title, subtitleState, isExpanded, isSelected, filterState, pageState, alignment, stateHolder,
                            spacing, expandedSections, Modifier,
                        )
                    },
                    onTabSelected,
                    errorState.value,
                    items,
                    chartData,
                    targetValue,
                    onItemClick,
                    darkTheme,
                    leftHeight.intValue >= rightHeight.intValue,
                    remember(alignment, stateHolder, spacing) { DensityFloatMapper(alignment, stateHolder, spacing, 1) },
                    remember(stateHolder) { ScaleFloatLambda(stateHolder, 1) },
                    remember(tabs, onTabSelected, onItemClick) { SelectionHandler(tabs, onTabSelected, onItemClick, selectionState, 1) },
                )
            }
        }
    }
}
