/*
 * Draws the channel list screen by calling the Composer directly and returns Unit. invoke first
 * decides from the changed bits whether to run or to skip. When it runs, it opens one column,
 * reads channelState into locals, and may emit a tab row with tab selection and an inline count,
 * or a separate count row. It then checks flags in a fixed order and emits exactly one body view.
 * Callbacks for the child views are cached with rememberedValue and updateRememberedValue and
 * rebuilt only when their checked inputs report a change, so these slot reads must keep the same
 * order on every pass. On every path, each startReplaceGroup and startReusableNode is matched by
 * an end call.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.actions.StateAction
import app.callbacks.PairedStateSetter
import app.compose.BoxWithConstraints
import app.compose.LayoutInternals
import app.compose.LayoutInternals.LayoutWeightElement
import app.compose.LocalColorScheme
import app.compose.LocalTypography
import app.compose.Text
import app.compose.rawOf
import app.compose.rememberComposableLambda
import app.feed.Channel
import app.feed.ChannelCatalog
import kotlinx.coroutines.CoroutineScope

/**
 * Draws the channel list as one column: an optional tab row, an optional channel count row, and
 * then exactly one body view picked by the flags and state. Both arguments are cast without
 * checks. The first must be a Composer and the second an Int, or invoke throws ClassCastException.
 */
class ChannelListContent3(
    @JvmField val channelState: ChannelUiState,
    ignoredAction: () -> Unit,
    @JvmField val usePadding: Boolean,
    @JvmField val padding: Float,
    @JvmField val showHeader: Boolean,
    @JvmField val showSelector: Boolean,
    @JvmField val searchActive: MutableState<Any?>,
    @JvmField val onItemAction: () -> Unit,
    @JvmField val showGrouped: Boolean,
    @JvmField val showRecent: Boolean,
    @JvmField val showFlat: Boolean,
    @JvmField val showCompact: Boolean,
    @JvmField val isEditing: Boolean,
    @JvmField val isReadOnly: Boolean,
    @JvmField val items: List<*>,
    @JvmField val isExpanded: Boolean,
    @JvmField val onItemClick: (Any) -> Unit,
    @JvmField val listState: FocusRequester,
    @JvmField val isSelectionMode: Boolean,
    @JvmField val onItemLongClick: (Any?) -> Unit,
    @JvmField val onGroupClick: () -> Unit,
    @JvmField val onGroupLongClick: () -> Unit,
    @JvmField val onPageClick: () -> Unit,
    @JvmField val onPageLongClick: () -> Unit,
    @JvmField val onHeaderClick: () -> Unit,
    @JvmField val onSearchClick: () -> Unit,
    @JvmField val onSearchClose: () -> Unit,
    @JvmField val onRetry: () -> Unit,
    @JvmField val onSelectionChange: (String) -> Unit,
    @JvmField val favoritesState: MutableState<Any?>,
    @JvmField val selectedState: MutableState<Any?>,
    @JvmField val sortState: MutableState<Any?>,
    @JvmField val gridState: FocusRequester,
    @JvmField val onScroll: (String) -> Unit,
    @JvmField val onRefresh: (Any?) -> Unit,
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val titleState: MutableState<Any?>,
    @JvmField val emptyState: FocusRequester,
    @JvmField val onEmptyAction: (String?) -> Unit,
    @JvmField val hasSearchResults: Boolean,
    @JvmField val hasFilterResults: Boolean,
    @JvmField val filterState: FocusRequester,
    @JvmField val sortOrder: MutableIntState,
    @JvmField val onSortChange: (String) -> Unit,
    @JvmField val onFilterChange: (String) -> Unit,
    @JvmField val onGroupToggle: (String?) -> Unit,
    @JvmField val menuState: MutableState<Any?>,
    @JvmField val loadingState: MutableState<Any?>,
    @JvmField val refreshingState: MutableState<Any?>,
    @JvmField val scrollState: MutableState<Any?>,
    @JvmField val scrollOffsetState: MutableState<Any?>,
    @JvmField val dialogState: MutableState<Any?>,
    @JvmField val dialogHandler: FocusRequester,
    @JvmField val errorState: MutableState<Any?>,
    @JvmField val modeState: MutableState<Any?>,
    @JvmField val showDivider: Boolean,
    @JvmField val sections: List<*>,
    @JvmField val title: String,
    @JvmField val badges: Map<*, *>,
    @JvmField val colors: LazyGridState,
    @JvmField val shapes: FocusRequester,
    @JvmField val textStyles: SnapshotStateMap<Any?, Any?>,
    @JvmField val iconStyles: SnapshotStateMap<Any?, Any?>,
    @JvmField val paddingValues: SnapshotStateMap<Any?, Any?>,
    @JvmField val sizeState: MutableState<Any?>,
    @JvmField val spacing: SnapshotStateMap<Any?, Any?>,
    @JvmField val columnCount: Int,
    @JvmField val widthState: MutableState<Any?>,
    @JvmField val heightState: MutableState<Any?>,
    @JvmField val flags: Int,
) : (Any?, Any?) -> Any? {

    // Runs one composition pass of the list. The two arguments carry the composer and the changed
    // flags of a composable call. Most fields of channelState are read into locals near the top,
    // and later branches read a few more fields directly from state.
    @OptIn(InternalComposeApi::class)
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // The low bits of changed feed shouldExecute below. Its first argument is false only when
        // changed and 3 equals 2. For example, changed 2 or 6 gives false, while 0, 1 or 3 gives
        // true. The bit changed and 1 goes in as the second argument.
        val changed = changedArg as Int
        // The tab row and the count row both use this one alignment to center their children
        // vertically.
        val rowAlignment = Alignment.CenterVertically
        // When this check on the changed bits fails, the whole body is skipped and only
        // composer.skipToGroupEnd() runs in the else branch. Nothing below is drawn in that case.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // The empty Modifier. Every child modifier in this pass is chained from it.
            val modifier = Modifier
            // The column fills the available space and gets only bottom padding. With usePadding
            // true and padding 56, the bottom inset is 56.dp. With usePadding false it is 0.dp,
            // whatever padding holds.
            val columnModifier = modifier.fillMaxSize(1.0f).padding(
                0.0f.dp, 0.0f.dp, 0.0f.dp, (if (usePadding) padding else 0f).dp
            )
            // Outer column
            val columnPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            // compoundKeyHash and the current CompositionLocal map are read before the node
            // starts, so they describe this column's position and the locals in force at it.
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = LayoutInternals.materializeModifier(composer, columnModifier)
            val nodeFactory = LayoutInternals.Constructor
            // Starts the column node. On the first pass composer.inserting is true, so a new node
            // is created through Constructor. Later passes reuse the existing node with useNode.
            // The set calls that follow write the measure policy, the locals and the modifier onto
            // whichever node is current. The endNode at the end of the body closes it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setPolicy = LayoutInternals.SetMeasurePolicy
            LayoutInternals.set(composer, setPolicy, columnPolicy)
            val setLocals = LayoutInternals.SetResolvedCompositionLocals
            LayoutInternals.set(composer, setLocals, columnLocals)
            val setKeyHash = LayoutInternals.SetCompositeKeyHash
            // The key hash is written only when the node is new or the remembered hash differs. An
            // unchanged position costs one slot comparison instead of a node update.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash); LayoutInternals.apply(composer, columnKeyHash, setKeyHash)
            }
            val setModifier = LayoutInternals.SetModifier
            LayoutInternals.set(composer, setModifier, columnMaterialized)
            // This replace group wraps everything inside the column. It is closed by the
            // endReplaceGroup just before the final endNode.
            composer.startReplaceGroup(-1068744399)
            // selectedId is a var because the selector branch may replace it with the title value.
            // It starts as the tuned channel's URL, or null when no channel is being tuned.
            val state = channelState
            var selectedId = state.tuningChannel?.url
            val secondaryFilter = state.countryFilter
            val categoryFilter = state.category
            val loading = state.loading
            val selectedTab = state.filter
            val channels = state.channels
            val sourceFilter = state.countryFilters
            composer.startReplaceGroup(-1123000104)
            composer.endReplaceGroup()
            val header = showHeader
            val selector = showSelector
            val grouped = showGrouped
            val recent = showRecent
            val flat = showFlat
            // The channel count is shown only on the plain list view
            val showCount = !header && !selector && !grouped && !recent && !flat && !loading && !channels.isEmpty()
            val compact = showCompact
            val editing = isEditing
            val readOnly = isReadOnly
            // countInTabs needs showCount, so it is false whenever showHeader is set. It also
            // needs !readOnly. So when it is true, the tab-row condition !header && !readOnly
            // holds too and the count has a place to go. The count row below runs only when
            // countInTabs is false, so at most one count is drawn.
            val countInTabs = showCount && compact && !editing && !readOnly
            val filter = filterState
            val order = sortOrder
            val menu = menuState
            // Stays null unless the expanded branch runs in selection or edit mode. In every other
            // case ExpandedChannelView receives null for it.
            var onToggleSelection: (() -> Unit)? = null
            // The shared sentinel for the identity checks on rememberedValue below.
            val empty = Composer.Empty
            // The tab row, with its optional inline count, is drawn only when neither showHeader
            // nor isReadOnly is set.
            if (!header && !readOnly) {
                composer.startReplaceGroup(-173011881)
                // Tab row
                val rowModifier = modifier.fillMaxWidth(1.0f)
                // The row places children from the start edge and centers them vertically with
                // rowAlignment.
                val rowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = LayoutInternals.materializeModifier(composer, rowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                LayoutInternals.set(composer, setPolicy, rowPolicy)
                LayoutInternals.set(composer, setLocals, rowLocals)
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    composer.updateRememberedValue(rowKeyHash); LayoutInternals.apply(composer, rowKeyHash, setKeyHash)
                }
                LayoutInternals.set(composer, setModifier, rowMaterialized)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                // A weight element of 1 with fill set is built here and passed to groupTabs with
                // the tabs.
                val weight = LayoutWeightElement(1.0f, true)
                val allTab = "All"
                val fixedTabs = listOf("All", "Favorites")
                val sparkTab = "Spark TV"
                val sparkTabs = listOf("Spark TV")
                // Tab order starts with the two fixed tabs and the third fixed tab, then
                // ChannelCatalog.extraGroups. Groups found in the channel data come after all of
                // these.
                val tabs = fixedTabs.plus(sparkTabs.plus(ChannelCatalog.extraGroups))
                val allChannels = state.channels
                val groups = ArrayList<String>()
                // Channels whose group is null add nothing. Repeated group names are kept here and
                // passed as they are to HomeUiState.distinctGroups.
                for (channel in allChannels) {
                    val group = channel.group
                    if (group != null) {
                        groups.add(group)
                    }
                }
                // Groups listed in HiddenGroups.names are dropped before de-duplication, so
                // channel data never adds a tab for a hidden group. A hidden name that is also a
                // fixed tab or in extraGroups still gets its tab from those lists.
                val visibleGroups = ArrayList<String>()
                for (group in groups) {
                    if (!HiddenGroups.names.contains(group)) {
                        visibleGroups.add(group)
                    }
                }
                // Channel groups are de-duplicated by HomeUiState.distinctGroups, sorted with
                // SortComparator(14), and appended. The final distinct() keeps the first
                // occurrence of each name. For example, if a channel group is named Favorites, it
                // appears once, in second place, and not again among the sorted groups.
                val tabList = (
                    tabs.plus(HomeUiState.distinctGroups(visibleGroups).sortedWith(SortComparator(14)))
                ).distinct()
                // Holds five candidates, of which null ones are skipped. All is selected only when
                // selectedTab is All and both filters are null. Favorites and the third fixed tab
                // depend on selectedTab alone. categoryFilter and secondaryFilter add themselves
                // when non-null. For example, selectedTab Favorites with categoryFilter News gives
                // Favorites and News. selectedTab All with only secondaryFilter set gives just
                // that filter value.
                val selectedTabs = arrayOf(
                    if (selectedTab != "All" || categoryFilter != null || secondaryFilter != null) null else allTab,
                    if (selectedTab == "Favorites") "Favorites" else null,
                    if (selectedTab != "Spark TV") null else sparkTab,
                    categoryFilter,
                    secondaryFilter,
                )
                // The LinkedHashSet keeps insertion order and drops repeats. If categoryFilter
                // equals secondaryFilter, the name appears once, in the position of its first
                // entry.
                val selectedSet = LinkedHashSet<String>()
                for (i in 0 until 5) {
                    val tab = selectedTabs[i]
                    if (tab != null) {
                        selectedSet.add(tab)
                    }
                }
                val sortChange = onSortChange
                val filterChange = onFilterChange
                val groupToggle = onGroupToggle
                // Uses or instead of || so that every changed and changedInstance call runs on
                // every pass. Each call compares and stores its argument in its own slot, so
                // skipping one would shift the slots read after it.
                val handlerChanged = composer.changed(order) or composer.changed(sortChange) or composer.changed(filterChange) or
                    composer.changedInstance(state) or composer.changed(groupToggle)
                var onTabSelected = composer.rememberedValue()
                // A stored value identical to empty means nothing has been kept yet, so a new
                // handler is made and handed to composer.updateRememberedValue. The same check guards every cached
                // callback below.
                if (handlerChanged || onTabSelected === empty) {
                    // The handler captures the sort and filter callbacks, state, the group toggle,
                    // sortOrder and menuState. It is kept across passes until one of the checked
                    // inputs changes.
                    val handler = GroupSelectionHandler(sortChange, filterChange, state, groupToggle, order, menu)
                    composer.updateRememberedValue(handler)
                    onTabSelected = handler
                }
                @Suppress("UNCHECKED_CAST")
                ChannelViews.groupTabs(filter, tabList, selectedSet, onTabSelected as (Any?) -> Unit, weight, composer, 6)
                if (countInTabs) {
                    composer.startReplaceGroup(-1389922295)
                    // The count uses state.searchResults, not channels, so it can differ from
                    // the list that showCount checks for emptiness.
                    val countText = state.searchResults.size.toString() + " channels"
                    // Typography and ColorScheme come from LocalTypography and LocalColorScheme.
                    // The casts throw if those locals provide other types.
                    val style = (composer.consume(LocalTypography) as Typography).labelMedium
                    val color = rawOf((composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant)
                    // The inline count has 8.dp of start padding, 16.dp of end padding and no
                    // vertical padding.
                    Text(
                        countText, modifier.padding(8f.dp, 0.0f.dp, 16f.dp, 0.0f.dp), color,
                        0L, null, null, null, 0L, null, 0L, 0, false, 1, 0, style, composer, 48, 3072, 57336
                    )
                } else {
                    // The else side opens an empty group with another key, so the endReplaceGroup
                    // after the if closes a group on both paths.
                    composer.startReplaceGroup(-1446479346)
                }
                composer.endReplaceGroup()
                // endNode closes the tab row node. The endReplaceGroup after it closes the group
                // opened at the start of the tab-row branch.
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1123000104)
                composer.endReplaceGroup()
            }
            // The standalone count row appears only when showCount holds and the count did not
            // already go into the tab row. For example, a plain list with channels, not loading,
            // and showCompact false: countInTabs is false, so this row draws the count.
            if (showCount && !countInTabs) {
                composer.startReplaceGroup(-1066011006)
                // The count row is full width and 24.dp tall, with 16.dp of horizontal padding.
                val countModifier = modifier.fillMaxWidth(1.0f).height(24f.dp).padding(
                    16f.dp, 0.0f.dp
                )
                val rowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = LayoutInternals.materializeModifier(composer, countModifier)
                val rowFactory = LayoutInternals.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, rowPolicy)
                LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, rowLocals)
                val rowSetKeyHash = LayoutInternals.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    composer.updateRememberedValue(rowKeyHash); LayoutInternals.apply(composer, rowKeyHash, rowSetKeyHash)
                }
                LayoutInternals.set(composer, LayoutInternals.SetModifier, rowMaterialized)
                // Uses the same text as the inline count, built from searchResults.size. For
                // example, 3 results give 3 channels.
                val countText = state.searchResults.size.toString() + " channels"
                val style = (composer.consume(LocalTypography) as Typography).labelMedium
                Text(
                    countText, null, rawOf((composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant), 0L, null, null, null, 0L, null, 0L, 0,
                    false, 0, 0, style, composer, 0, 0, 65530
                )
                composer.endNode()
            } else {
                // The empty group on the else side is closed by the shared endReplaceGroup after
                // this if.
                composer.startReplaceGroup(-1123000104)
            }
            composer.endReplaceGroup()
            val search = searchActive
            val expanded = isExpanded
            val list = listState
            val selectionMode = isSelectionMode
            val onLongClick = onItemLongClick
            val loadingHolder = loadingState
            val refreshingHolder = refreshingState
            val scroll = scrollState
            // The body is chosen in a fixed order: isExpanded, then showGrouped, showRecent,
            // showFlat, a load error with no channels, an empty item list while not loading,
            // showSelector, showCompact, and finally the grid. The first true test wins, so
            // isExpanded together with showGrouped draws only the expanded view.
            if (expanded) {
                composer.startReplaceGroup(-172907257)
                // shown is rebuilt on every pass. For example, with sourceFilter [CA] and channels
                // from CA, US and CA, it keeps the two CA channels in their original order.
                val shown = ArrayList<Channel>()
                for (channel in channels) {
                    // An empty sourceFilter keeps every channel. Otherwise a channel is kept only
                    // when sourceFilter.contains(channel.country) is true. The grouped, recent
                    // and flat branches repeat this rule.
                    if (!sourceFilter.isEmpty() && !sourceFilter.contains(channel.country)) {
                        continue
                    }
                    shown.add(channel)
                }
                val favorites = state.favorites
                val currentId = state.tuningChannel?.url
                val lastId = state.lastWatchedId
                // loadingState and refreshingState must hold Booleans, or the cast throws.
                // isRefreshing is forced to false while searchActive holds true: refreshing true
                // with search true gives false.
                val isLoading = loadingHolder.value as Boolean
                val isRefreshing = refreshingHolder.value as Boolean && !(search.value as Boolean)
                // The selection toggle is built only in selection mode or edit mode. Outside those
                // modes, a matching empty group keeps the group structure in step.
                if (!selectionMode && !editing) {
                    composer.startReplaceGroup(-1064492813)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1064519100)
                    var toggle = composer.rememberedValue()
                    // The toggle is built on first use from scrollState and then kept, since no
                    // changed check guards this slot.
                    if (toggle === empty) {
                        toggle = StateAction(scroll, 17)
                        composer.updateRememberedValue(toggle)
                    }
                    @Suppress("UNCHECKED_CAST")
                    onToggleSelection = toggle as () -> Unit
                    composer.endReplaceGroup()
                }
                composer.startReplaceGroup(-1063903936)
                val favoritesHolder = favoritesState
                // The favorites action is rebuilt only when composer.changed reports a different
                // favoritesState holder. A new value inside the same holder does not rebuild it.
                val favoritesChanged = composer.changed(favoritesHolder)
                var favoritesAction = composer.rememberedValue()
                if (favoritesChanged || favoritesAction === empty) {
                    favoritesAction = StateAction(favoritesHolder, 18)
                    composer.updateRememberedValue(favoritesAction)
                }
                @Suppress("UNCHECKED_CAST")
                val onFavorites = favoritesAction as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1063807402)
                val selected = selectedState
                val selectedChanged = composer.changed(selected)
                val sort = sortState
                // The selection toggle captures both selectedState and sortState, so a reported
                // change in either one rebuilds it.
                val toggleChanged = selectedChanged or composer.changed(sort)
                var selectionToggle = composer.rememberedValue()
                if (toggleChanged || selectionToggle === empty) {
                    selectionToggle = SelectionToggle(selected, sort, 0)
                    composer.updateRememberedValue(selectionToggle)
                }
                @Suppress("UNCHECKED_CAST")
                val onSelectionToggle = selectionToggle as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1063699150)
                // Checks the same two holders again inside its own group. Each cached callback
                // keeps separate changed slots and tracks its inputs on its own.
                val setterChanged = composer.changed(selected) or composer.changed(sort)
                var selectionSetter = composer.rememberedValue()
                if (setterChanged || selectionSetter === empty) {
                    selectionSetter = PairedStateSetter(selected, sort, 3)
                    composer.updateRememberedValue(selectionSetter)
                }
                @Suppress("UNCHECKED_CAST")
                val onSelectionSet = selectionSetter as (Any?) -> Unit
                composer.endReplaceGroup()
                // The search action and the scroll-offset setter are cached directly in the
                // expanded branch's group, with no replace group of their own.
                val searchChanged = composer.changed(search)
                var searchAction = composer.rememberedValue()
                if (searchChanged || searchAction === empty) {
                    searchAction = StateAction(search, 19)
                    composer.updateRememberedValue(searchAction)
                }
                @Suppress("UNCHECKED_CAST")
                val onSearchToggle = searchAction as () -> Unit
                var offsetSetter = composer.rememberedValue()
                // The scroll-offset setter is built once from scrollOffsetState and then kept.
                if (offsetSetter === empty) {
                    offsetSetter = StateSetterLambda(scrollOffsetState, 14)
                    composer.updateRememberedValue(offsetSetter)
                }
                @Suppress("UNCHECKED_CAST")
                val onScrollOffset = offsetSetter as (Any?) -> Unit
                // The expanded view gets the filtered shown list, not channels. It also gets
                // lastWatchedId, which no other body view receives.
                ExpandedChannelView.content(
                    shown, favorites, currentId, lastId, onItemClick, isLoading, isRefreshing, list,
                    onToggleSelection, onLongClick, onItemAction, onGroupClick, onGroupLongClick, onPageClick,
                    onPageLongClick, onHeaderClick, onSearchClick, onSearchClose, onSelectionChange, onFavorites,
                    onSelectionToggle, onSelectionSet, onSearchToggle, onScrollOffset, composer, 113246208
                )
                composer.endReplaceGroup()
            } else {
                // These holders and callbacks are shared by the grouped, recent, flat, selector
                // and grid branches.
                val grid = gridState
                val scrollCallback = onScroll
                val refreshCallback = onRefresh
                val scope = coroutineScope
                val dialog = dialogState
                val handler = dialogHandler
                val error = errorState
                // Besides the filtered channels, the grouped view gets state.visibleChannels,
                // which does not pass through sourceFilter.
                if (grouped) {
                    composer.startReplaceGroup(-172851848)
                    val shown = ArrayList<Channel>()
                    for (channel in channels) {
                        if (sourceFilter.isEmpty() || sourceFilter.contains(channel.country)) {
                            shown.add(channel)
                        }
                    }
                    val favorites = state.favorites
                    val recentList = state.visibleChannels
                    val currentId = state.tuningChannel?.url
                    val isLoading = loadingHolder.value as Boolean
                    val isRefreshing: Boolean
                    // This if/else gives the same result as the single expression used in the
                    // expanded and flat branches.
                    if (refreshingHolder.value as Boolean && !(search.value as Boolean)) {
                        isRefreshing = true
                    } else {
                        isRefreshing = false
                    }
                    val scopeChanged = composer.changedInstance(scope)
                    var playAction = composer.rememberedValue()
                    // The play action is rebuilt when changedInstance reports a different
                    // coroutineScope. Each branch builds its own ScopedAction with a different
                    // last argument: 0 here, 1 for recent, 2 for flat and 3 for selector.
                    if (scopeChanged || playAction === empty) {
                        playAction = ScopedAction(scope, dialog, handler, error, scroll, 0)
                        composer.updateRememberedValue(playAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onPlay = playAction as () -> Unit
                    var dismissAction = composer.rememberedValue()
                    // The dismiss action is built once for this slot and then kept. The recent,
                    // flat and selector branches each build their own with another code.
                    if (dismissAction === empty) {
                        dismissAction = StateAction(dialog, 20)
                        composer.updateRememberedValue(dismissAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    GroupedChannelView.content(
                        shown, favorites, recentList, currentId, isLoading, isRefreshing, grid, scrollCallback,
                        onLongClick, refreshCallback, onPlay, dismissAction as () -> Unit, composer, 1572864
                    )
                    composer.endReplaceGroup()
                } else if (recent) {
                    composer.startReplaceGroup(-172826707)
                    val shown = ArrayList<Channel>()
                    for (channel in channels) {
                        if (sourceFilter.isEmpty() || sourceFilter.contains(channel.country)) {
                            shown.add(channel)
                        }
                    }
                    val favorites = state.favorites
                    val recentList = state.visibleChannels
                    val currentId = state.tuningChannel?.url
                    val isLoading = loadingHolder.value as Boolean
                    val isRefreshing: Boolean
                    if (refreshingHolder.value as Boolean && !(search.value as Boolean)) {
                        isRefreshing = true
                    } else {
                        isRefreshing = false
                    }
                    // The recent view also gets a scroll action, built once from scrollState.
                    var scrollAction = composer.rememberedValue()
                    if (scrollAction === empty) {
                        scrollAction = StateAction(scroll, 21)
                        composer.updateRememberedValue(scrollAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onScrollAction = scrollAction as () -> Unit
                    val scopeChanged = composer.changedInstance(scope)
                    var playAction = composer.rememberedValue()
                    if (scopeChanged || playAction === empty) {
                        val action = ScopedAction(scope, dialog, handler, error, scroll, 1)
                        composer.updateRememberedValue(action)
                        playAction = action
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onPlay = playAction as () -> Unit
                    var dismissAction = composer.rememberedValue()
                    if (dismissAction === empty) {
                        dismissAction = StateAction(dialog, 13)
                        composer.updateRememberedValue(dismissAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    RecentChannelView.content(
                        shown, favorites, recentList, currentId, isLoading, isRefreshing, grid, scrollCallback,
                        onLongClick, refreshCallback, onScrollAction, onPlay, dismissAction as () -> Unit, composer,
                        1572864
                    )
                    composer.endReplaceGroup()
                } else if (flat) {
                    composer.startReplaceGroup(-172800078)
                    val shown = ArrayList<Channel>()
                    for (channel in channels) {
                        if (!sourceFilter.isEmpty() && !sourceFilter.contains(channel.country)) {
                            continue
                        }
                        shown.add(channel)
                    }
                    // Unlike the grouped and recent views, the flat view gets no loading flag,
                    // only isRefreshing.
                    val favorites = state.favorites
                    val recentList = state.visibleChannels
                    val currentId = state.tuningChannel?.url
                    val isRefreshing = refreshingHolder.value as Boolean && !(search.value as Boolean)
                    var scrollAction = composer.rememberedValue()
                    if (scrollAction === empty) {
                        scrollAction = StateAction(scroll, 14)
                        composer.updateRememberedValue(scrollAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onScrollAction = scrollAction as () -> Unit
                    val scopeChanged = composer.changedInstance(scope)
                    var playAction = composer.rememberedValue()
                    if (scopeChanged || playAction === empty) {
                        val action = ScopedAction(scope, dialog, handler, error, scroll, 2)
                        composer.updateRememberedValue(action)
                        playAction = action
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onPlay = playAction as () -> Unit
                    var dismissAction = composer.rememberedValue()
                    if (dismissAction === empty) {
                        dismissAction = StateAction(dialog, 15)
                        composer.updateRememberedValue(dismissAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    FlatChannelView.content(
                        shown, favorites, recentList, currentId, isRefreshing, grid, onLongClick, refreshCallback,
                        onScrollAction, onPlay, dismissAction as () -> Unit, composer, 100859904
                    )
                    composer.endReplaceGroup()
                } else if (state.loadError != null && channels.isEmpty()) {
                    composer.startReplaceGroup(-172775540)
                    ChannelViews.messageBox(state.loadError, "Retry", onRetry, null, composer, 48, 24)
                    composer.endReplaceGroup()
                } else {
                    val shownItems = items
                    // The empty message is based on items, not channels, and is shown only when
                    // not loading. While loading with no items, control goes on to the selector,
                    // compact or grid branch.
                    if (!loading && shownItems.isEmpty()) {
                        composer.startReplaceGroup(-172768259)
                        // The Favorites tab gets a hint about adding favorites, and every other
                        // tab gets the generic text. Here messageBox receives no action label and
                        // no callback.
                        ChannelViews.messageBox(
                            if (selectedTab == "Favorites")
                                "No favorites yet. Long-press a channel or tap its star to add one."
                            else "No channels match.",
                            null, null, null, composer, 0, 30
                        )
                        composer.endReplaceGroup()
                    } else {
                        val titleHolder = titleState
                        val mode = modeState
                        if (selector) {
                            composer.startReplaceGroup(-172747949)
                            // mode.value must hold a NavTab, or the cast throws.
                            val isCp24 = (mode.value as NavTab) == NavTab.Cp24
                            val isHome = (mode.value as NavTab) == NavTab.Home
                            val isMine = (mode.value as NavTab) == NavTab.Mine
                            val channelList = state.channels
                            // A non-null title value replaces the tuned channel's URL as the
                            // selected id passed to SelectorChannelView. A null title leaves
                            // selectedId unchanged.
                            val titleValue = titleHolder.value as String?
                            if (titleValue != null) {
                                selectedId = titleValue
                            }
                            val isLoading = loadingHolder.value as Boolean
                            val isRefreshing = refreshingHolder.value as Boolean && !(search.value as Boolean)
                            val favorites = state.favorites
                            val titleChanged = composer.changed(titleHolder) or composer.changed(scrollCallback)
                            var titleUpdater = composer.rememberedValue()
                            // TitleUpdater is rebuilt when either titleState or onScroll reports a
                            // change. It is built from both of them.
                            if (titleChanged || titleUpdater === empty) {
                                titleUpdater = TitleUpdater(scrollCallback, titleHolder, 1)
                                composer.updateRememberedValue(titleUpdater)
                            }
                            @Suppress("UNCHECKED_CAST")
                            val onTitle = titleUpdater as (Any?) -> Unit
                            val scopeChanged = composer.changedInstance(scope)
                            var playAction = composer.rememberedValue()
                            if (scopeChanged || playAction === empty) {
                                val action = ScopedAction(scope, dialog, handler, error, scroll, 3)
                                composer.updateRememberedValue(action)
                                playAction = action
                            }
                            @Suppress("UNCHECKED_CAST")
                            val onPlay = playAction as () -> Unit
                            var dismissAction = composer.rememberedValue()
                            if (dismissAction === empty) {
                                dismissAction = StateAction(dialog, 16)
                                composer.updateRememberedValue(dismissAction)
                            }
                            @Suppress("UNCHECKED_CAST")
                            SelectorChannelView.content(
                                isCp24, isHome, isMine, shownItems, channelList, selectedId, isLoading, isRefreshing,
                                favorites, grid, onTitle, onLongClick, onPlay, dismissAction as () -> Unit, composer,
                                805306368
                            )
                            composer.endReplaceGroup()
                        } else {
                            val emptyHolder = emptyState
                            if (compact) {
                                composer.startReplaceGroup(-172721029)
                                // Outside selection mode showAll is true. In selection mode it is
                                // false.
                                val showAll = !selectionMode
                                val channelList = state.channels
                                // Follows the same precedence as the selector branch. For example,
                                // a null title with tuned URL u gives u, and title t gives t
                                // whatever is tuned.
                                var titleValue = titleHolder.value as String?
                                if (titleValue == null) {
                                    titleValue = selectedId
                                }
                                val isLoading = loadingHolder.value as Boolean
                                val isRefreshing: Boolean
                                if (refreshingHolder.value as Boolean && !(search.value as Boolean)) {
                                    isRefreshing = true
                                } else {
                                    isRefreshing = false
                                }
                                val favorites = state.favorites
                                val currentId = state.tuningChannel?.url
                                val titleChanged = composer.changed(titleHolder) or composer.changed(scrollCallback)
                                var titleUpdater = composer.rememberedValue()
                                if (titleChanged || titleUpdater === empty) {
                                    titleUpdater = TitleUpdater(scrollCallback, titleHolder, 2)
                                    composer.updateRememberedValue(titleUpdater)
                                }
                                // Among the body views, only compactList receives isReadOnly and
                                // onEmptyAction.
                                @Suppress("UNCHECKED_CAST")
                                ChannelViews.compactList(
                                    showAll, shownItems, channelList, titleValue, isLoading, isRefreshing, favorites,
                                    refreshCallback, currentId, emptyHolder, titleUpdater as (Any?) -> Unit,
                                    onLongClick, readOnly, onEmptyAction, composer, 805306368
                                )
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(-172664275)
                                // fill is built from the plain modifier before any background is
                                // added. The background is then passed to fill.then.
                                var background: Modifier = modifier
                                val fill = background.fillMaxSize(1.0f)
                                val searching = hasSearchResults
                                val filtering = hasFilterResults
                                // A black rectangular background is added only while search or
                                // filter results are shown. Otherwise background stays the plain
                                // Modifier and fill.then adds nothing.
                                if (searching || filtering) {
                                    background = background.background(Color.Black, RectangleShape)
                                }
                                // Type arguments are erased at runtime, so these generic casts
                                // check only the raw class. A list or holder with the wrong
                                // element type causes an error only later, when ResponsiveItemGrid
                                // reads it.
                                @Suppress("UNCHECKED_CAST")
                                val grid = ResponsiveItemGrid(
                                    showDivider, searching, filtering, sections as List<FeedSection>,
                                    shownItems as List<FeedSection>, onLongClick, state, title, badges as Map<String, Any>,
                                    editing, refreshCallback, colors, scope, mode as MutableState<FeedSectionState>,
                                    dialog as MutableState<Any>, handler, error as MutableState<Any>,
                                    scroll as MutableState<Any>, emptyHolder, list, shapes, textStyles, iconStyles,
                                    paddingValues, loadingHolder as MutableState<Any>, sizeState as MutableState<String?>,
                                    spacing, menu as MutableState<Any>, columnCount, widthState as MutableState<Any>,
                                    heightState as MutableState<Any>, filter, flags, order
                                )
                                // The grid's operator invoke is a composable of the box's scope; the
                                // box takes it as a composable lambda.
                                val gridContent: @Composable (BoxWithConstraintsScope) -> Unit = { grid(it) }
                                // BoxWithConstraints gets the full-size modifier with the optional
                                // background. It also gets the composable lambda from
                                // rememberComposableLambda, which calls the grid with the box
                                // scope.
                                BoxWithConstraints(
                                    fill.then(background), null, false,
                                    rememberComposableLambda(926339475, gridContent, composer),
                                    composer, 3072, 6
                                )
                                composer.endReplaceGroup()
                            }
                        }
                    }
                }
            }
            // Closes the replace group opened right after the column node was set up.
            composer.endReplaceGroup()
            // Closes the outer column node started at the top of the body.
            composer.endNode()
        } else {
            // Skipping leaves the column and its children as they were last composed.
            composer.skipToGroupEnd()
        }
        // Returns Unit to meet the (Any?, Any?) -> Any? signature. Callers get no other result.
        return Unit
    }
}
