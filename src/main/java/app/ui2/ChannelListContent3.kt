package app.ui2

import androidx.compose.foundation.layout.LayoutWeightElement
import app.actions.StateAction
import app.actions.StateSetter
import app.callbacks.PairedStateSetter
import app.feed.Channel
import app.feed.ChannelCatalog

/**
 * Draws the channel list as one column: an optional tab row, an optional channel count row, and
 * then exactly one body view picked by the flags and state. Both arguments are cast without
 * checks. The first must be a Q.o_2 and the second an Int, or invoke throws ClassCastException.
 */
class ChannelListContent3(
    @JvmField val channelState: ChannelListState,
    ignoredAction: () -> Unit,
    @JvmField val usePadding: Boolean,
    @JvmField val padding: Float,
    @JvmField val showHeader: Boolean,
    @JvmField val showSelector: Boolean,
    @JvmField val searchActive: Q.W_2,
    @JvmField val onItemAction: () -> Unit,
    @JvmField val showGrouped: Boolean,
    @JvmField val showRecent: Boolean,
    @JvmField val showFlat: Boolean,
    @JvmField val showCompact: Boolean,
    @JvmField val isEditing: Boolean,
    @JvmField val isReadOnly: Boolean,
    @JvmField val items: List<*>,
    @JvmField val isExpanded: Boolean,
    @JvmField val onItemClick: (Any?) -> Unit,
    @JvmField val listState: h0.q_2,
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
    @JvmField val onSelectionChange: (Any?) -> Unit,
    @JvmField val favoritesState: Q.W_2,
    @JvmField val selectedState: Q.W_2,
    @JvmField val sortState: Q.W_2,
    @JvmField val gridState: h0.q_2,
    @JvmField val onScroll: (Any?) -> Unit,
    @JvmField val onRefresh: (Any?) -> Unit,
    @JvmField val coroutineScope: h5.w_2,
    @JvmField val titleState: Q.W_2,
    @JvmField val emptyState: h0.q_2,
    @JvmField val onEmptyAction: (Any?) -> Unit,
    @JvmField val hasSearchResults: Boolean,
    @JvmField val hasFilterResults: Boolean,
    @JvmField val filterState: h0.q_2,
    @JvmField val sortOrder: Q.b0_2,
    @JvmField val onSortChange: (Any?) -> Unit,
    @JvmField val onFilterChange: (Any?) -> Unit,
    @JvmField val onGroupToggle: (Any?) -> Unit,
    @JvmField val menuState: Q.W_2,
    @JvmField val loadingState: Q.W_2,
    @JvmField val refreshingState: Q.W_2,
    @JvmField val scrollState: Q.W_2,
    @JvmField val scrollOffsetState: Q.W_2,
    @JvmField val dialogState: Q.W_2,
    @JvmField val dialogHandler: h0.q_2,
    @JvmField val errorState: Q.W_2,
    @JvmField val modeState: Q.W_2,
    @JvmField val showDivider: Boolean,
    @JvmField val sections: List<*>,
    @JvmField val title: String,
    @JvmField val badges: Map<*, *>,
    @JvmField val colors: app.pager.A_2,
    @JvmField val shapes: h0.q_2,
    @JvmField val textStyles: a0.v_2,
    @JvmField val iconStyles: a0.v_2,
    @JvmField val paddingValues: a0.v_2,
    @JvmField val sizeState: Q.W_2,
    @JvmField val spacing: a0.v_2,
    @JvmField val columnCount: Int,
    @JvmField val widthState: Q.W_2,
    @JvmField val heightState: Q.W_2,
    @JvmField val flags: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Q.o_2
        val changed = changedArg as Int
        val rowAlignment = c0.c_2.u
        // When this check on the changed bits fails, the whole body is skipped and only
        // composer.U() runs in the else branch. Nothing below is drawn in that case.
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val modifier = c0.o_2.b
            // padding is passed only when usePadding is true. Otherwise 0 goes in its place.
            val columnModifier = androidx.compose.foundation.layout.a_2.q(
                androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                0.0f, 0.0f, 0.0f, if (usePadding) padding else 0f, 7
            )
            // Outer column
            val columnPolicy = v.s.a(v.h_2.c, c0.c_2.w, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.n()
            val columnMaterialized = c0.a_2.c(composer, columnModifier)
            val nodeFactory = B0.k_2.b
            composer.d0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.n0()
            }
            val setPolicy = B0.k_2.f
            Q.b_2.H(composer, setPolicy, columnPolicy)
            val setLocals = B0.k_2.e
            Q.b_2.H(composer, setLocals, columnLocals)
            val setKeyHash = B0.k_2.g
            if (composer.O || composer.O() != columnKeyHash) {
                n.a_2.w(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = B0.k_2.d
            Q.b_2.H(composer, setModifier, columnMaterialized)
            composer.a0(-1068744399)
            val state = channelState
            var selectedId = state.currentChannelId
            val secondaryFilter = state.secondaryFilter
            val categoryFilter = state.categoryFilter
            val loading = state.loading
            val selectedTab = state.selectedTab
            val channels = state.channels
            val sourceFilter = state.sourceFilter
            composer.a0(-1123000104)
            composer.q(false)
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
            // The count goes inside the tab row only in compact mode and only when not editing and
            // not read-only. Otherwise the separate row further down draws it. showCount already
            // needs header to be false, so this flag can only be true when the tab row is drawn.
            val countInTabs = showCount && compact && !editing && !readOnly
            val filter = filterState
            val order = sortOrder
            val menu = menuState
            var onToggleSelection: (() -> Unit)? = null
            val empty = Q.k_2.a
            // The tab row is drawn only when there is no header and the list is not read-only. In
            // every other case the count can only show in its own row.
            if (!header && !readOnly) {
                composer.a0(-173011881)
                // Tab row
                val rowModifier = androidx.compose.foundation.layout.d_2.g(modifier, 1.0f)
                val rowPolicy = v.e0_2.a(v.h_2.a, rowAlignment, composer, 48)
                val rowKeyHash = composer.P
                val rowLocals = composer.n()
                val rowMaterialized = c0.a_2.c(composer, rowModifier)
                composer.d0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.n0()
                }
                Q.b_2.H(composer, setPolicy, rowPolicy)
                Q.b_2.H(composer, setLocals, rowLocals)
                if (composer.O || composer.O() != rowKeyHash) {
                    n.a_2.w(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                Q.b_2.H(composer, setModifier, rowMaterialized)
                if (!(1.0f > 0.0)) {
                    w.a_2.a("invalid weight; must be greater than zero")
                }
                val weight = LayoutWeightElement(1.0f, true)
                val allTab = "All"
                val fixedTabs = J4.p_2.B("All", "Favorites")
                val sparkTab = "Spark TV"
                val sparkTabs = J4.p_2.A("Spark TV")
                val tabs = J4.o_2.u0(fixedTabs, J4.o_2.u0(sparkTabs, ChannelCatalog.extraGroups))
                val allChannels = state.allChannels()
                val groups = ArrayList<String>()
                // Channels whose group is null add nothing. Repeated group names are kept here and
                // passed as they are to ChannelListState.groupNames.
                for (channel in allChannels) {
                    val group = channel.group
                    if (group != null) {
                        groups.add(group)
                    }
                }
                val visibleGroups = ArrayList<String>()
                for (group in groups) {
                    // Groups listed in HiddenGroups.names never become tabs, even when channels
                    // carry them.
                    if (!HiddenGroups.names.contains(group)) {
                        visibleGroups.add(group)
                    }
                }
                val tabList = J4.o_2.c0(
                    J4.o_2.u0(tabs, J4.o_2.z0(ChannelListState.groupNames(visibleGroups), IndexedComparator(14)))
                )
                // "All" is marked only when it is the selected tab and neither categoryFilter nor
                // secondaryFilter is set. For example, selectedTab "All" with categoryFilter
                // "News" marks just "News". The two filters are marked under their own values,
                // whatever the tab is.
                val selectedTabs = arrayOf(
                    if (selectedTab != "All" || categoryFilter != null || secondaryFilter != null) null else allTab,
                    if (selectedTab == "Favorites") "Favorites" else null,
                    if (selectedTab != "Spark TV") null else sparkTab,
                    categoryFilter,
                    secondaryFilter,
                )
                // The set skips null entries and drops repeats while keeping the order above. A
                // filter value equal to a fixed tab name therefore marks that tab once.
                val selectedSet = LinkedHashSet<String>()
                // The bound 5 must match the size of selectedTabs.
                for (i in 0 until 5) {
                    val tab = selectedTabs[i]
                    if (tab != null) {
                        selectedSet.add(tab)
                    }
                }
                val sortChange = onSortChange
                val filterChange = onFilterChange
                val groupToggle = onGroupToggle
                // The handler is rebuilt when order, either callback, state or groupToggle
                // changes. menu is passed to the handler but not compared, so a change of menu
                // alone keeps the stored handler.
                val handlerChanged = composer.h(order) or composer.h(sortChange) or composer.h(filterChange) or
                    composer.j(state) or composer.h(groupToggle)
                var onTabSelected = composer.O()
                // A stored value identical to empty means nothing has been kept yet, so a new
                // handler is made and handed to composer.k0. The same check guards every cached
                // callback below.
                if (handlerChanged || onTabSelected === empty) {
                    val handler = GroupSelectionHandler(sortChange, filterChange, state, groupToggle, order, menu)
                    composer.k0(handler)
                    onTabSelected = handler
                }
                @Suppress("UNCHECKED_CAST")
                ChannelViews.groupTabs(filter, tabList, selectedSet, onTabSelected as (Any?) -> Unit, weight, composer, 6)
                if (countInTabs) {
                    composer.a0(-1389922295)
                    // The count uses state.filteredChannels(), not channels, so it can differ from
                    // the list that showCount checks for emptiness.
                    val countText = A0.e_2.m(state.filteredChannels().size, " channels")
                    val style = (composer.l(M.K1_2.a) as M.J1_2).n
                    val color = (composer.l(M.b0_2.a) as M.Z_2).s_2
                    M.C1_2.b(
                        countText, androidx.compose.foundation.layout.a_2.q(modifier, 8f, 0.0f, 16f, 0.0f, 10), color,
                        0L, null, null, null, 0L, null, 0L, 0, false, 1, 0, style, composer, 48, 3072, 57336
                    )
                } else {
                    composer.a0(-1446479346)
                }
                composer.q(false)
                composer.q(true)
                composer.q(false)
            } else {
                composer.a0(-1123000104)
                composer.q(false)
            }
            // This is the exact complement of countInTabs within showCount, so the count text
            // appears at most once.
            if (showCount && !countInTabs) {
                composer.a0(-1066011006)
                val countModifier = androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.layout.d_2.i(androidx.compose.foundation.layout.d_2.g(modifier, 1.0f), 24f),
                    16f, 0.0f, 2
                )
                val rowPolicy = v.e0_2.a(v.h_2.a, rowAlignment, composer, 48)
                val rowKeyHash = composer.P
                val rowLocals = composer.n()
                val rowMaterialized = c0.a_2.c(composer, countModifier)
                val rowFactory = B0.k_2.b
                composer.d0()
                if (composer.O) {
                    composer.m(rowFactory)
                } else {
                    composer.n0()
                }
                Q.b_2.H(composer, B0.k_2.f, rowPolicy)
                Q.b_2.H(composer, B0.k_2.e, rowLocals)
                val rowSetKeyHash = B0.k_2.g
                if (composer.O || composer.O() != rowKeyHash) {
                    n.a_2.w(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                }
                Q.b_2.H(composer, B0.k_2.d, rowMaterialized)
                val countText = A0.e_2.m(state.filteredChannels().size, " channels")
                val style = (composer.l(M.K1_2.a) as M.J1_2).n
                M.C1_2.b(
                    countText, null, (composer.l(M.b0_2.a) as M.Z_2).s_2, 0L, null, null, null, 0L, null, 0L, 0,
                    false, 0, 0, style, composer, 0, 0, 65530
                )
                composer.q(true)
            } else {
                composer.a0(-1123000104)
            }
            composer.q(false)
            val search = searchActive
            val expanded = isExpanded
            val list = listState
            val selectionMode = isSelectionMode
            val onLongClick = onItemLongClick
            val loadingHolder = loadingState
            val refreshingHolder = refreshingState
            val scroll = scrollState
            if (expanded) {
                composer.a0(-172907257)
                val shown = ArrayList<Channel>()
                for (channel in channels) {
                    // An empty sourceFilter keeps every channel. Otherwise a channel is kept only
                    // when J4.o_2.b0(sourceFilter, channel.sourceId) is true. The grouped, recent
                    // and flat branches repeat this rule.
                    if (!sourceFilter.isEmpty() && !J4.o_2.b0(sourceFilter, channel.sourceId)) {
                        continue
                    }
                    shown.add(channel)
                }
                val favorites = state.favorites
                val currentId = state.currentChannelId
                val lastId = state.lastChannelId
                // The holder values are cast without checks. A null or non-Boolean value throws
                // here.
                val isLoading = loadingHolder.value as Boolean
                // The refreshing indicator is turned off while search.value is true, even if a
                // refresh is in progress. Every branch that computes isRefreshing follows this
                // rule.
                val isRefreshing = refreshingHolder.value as Boolean && !(search.value as Boolean)
                // onToggleSelection stays null unless selection mode or editing is on. This branch
                // is the only one that sets it or passes it on.
                if (!selectionMode && !editing) {
                    composer.a0(-1064492813)
                    composer.q(false)
                } else {
                    composer.a0(-1064519100)
                    // This action is compared only against empty and is never rebuilt. A later
                    // change of scrollState keeps the first instance. The same holds for the
                    // offset setter and every dismissAction below.
                    var toggle = composer.O()
                    if (toggle === empty) {
                        toggle = StateAction(scroll, 17)
                        composer.k0(toggle)
                    }
                    @Suppress("UNCHECKED_CAST")
                    onToggleSelection = toggle as () -> Unit
                    composer.q(false)
                }
                composer.a0(-1063903936)
                val favoritesHolder = favoritesState
                val favoritesChanged = composer.h(favoritesHolder)
                var favoritesAction = composer.O()
                if (favoritesChanged || favoritesAction === empty) {
                    favoritesAction = StateAction(favoritesHolder, 18)
                    composer.k0(favoritesAction)
                }
                @Suppress("UNCHECKED_CAST")
                val onFavorites = favoritesAction as () -> Unit
                composer.q(false)
                composer.a0(-1063807402)
                val selected = selectedState
                val selectedChanged = composer.h(selected)
                val sort = sortState
                // selectionToggle and selectionSetter are both rebuilt when either selectedState
                // or sortState changes, because each one captures both holders.
                val toggleChanged = selectedChanged or composer.h(sort)
                var selectionToggle = composer.O()
                if (toggleChanged || selectionToggle === empty) {
                    selectionToggle = SelectionToggle(selected, sort, 0)
                    composer.k0(selectionToggle)
                }
                @Suppress("UNCHECKED_CAST")
                val onSelectionToggle = selectionToggle as () -> Unit
                composer.q(false)
                composer.a0(-1063699150)
                val setterChanged = composer.h(selected) or composer.h(sort)
                var selectionSetter = composer.O()
                if (setterChanged || selectionSetter === empty) {
                    selectionSetter = PairedStateSetter(selected, sort, 3)
                    composer.k0(selectionSetter)
                }
                @Suppress("UNCHECKED_CAST")
                val onSelectionSet = selectionSetter as (Any?) -> Unit
                composer.q(false)
                val searchChanged = composer.h(search)
                var searchAction = composer.O()
                if (searchChanged || searchAction === empty) {
                    searchAction = StateAction(search, 19)
                    composer.k0(searchAction)
                }
                @Suppress("UNCHECKED_CAST")
                val onSearchToggle = searchAction as () -> Unit
                var offsetSetter = composer.O()
                if (offsetSetter === empty) {
                    offsetSetter = StateSetter(scrollOffsetState, 14)
                    composer.k0(offsetSetter)
                }
                @Suppress("UNCHECKED_CAST")
                val onScrollOffset = offsetSetter as (Any?) -> Unit
                ExpandedChannelView.content(
                    shown, favorites, currentId, lastId, onItemClick, isLoading, isRefreshing, list,
                    onToggleSelection, onLongClick, onItemAction, onGroupClick, onGroupLongClick, onPageClick,
                    onPageLongClick, onHeaderClick, onSearchClick, onSearchClose, onSelectionChange, onFavorites,
                    onSelectionToggle, onSelectionSet, onSearchToggle, onScrollOffset, composer, 113246208
                )
                composer.q(false)
            } else {
                val grid = gridState
                val scrollCallback = onScroll
                val refreshCallback = onRefresh
                val scope = coroutineScope
                val dialog = dialogState
                val handler = dialogHandler
                val error = errorState
                // The body views are chosen in a fixed priority: expanded, then grouped, recent,
                // flat, the error box, the empty message, selector, compact and finally the grid.
                // A flag is ignored whenever a flag earlier in this chain is also set.
                if (grouped) {
                    composer.a0(-172851848)
                    val shown = ArrayList<Channel>()
                    for (channel in channels) {
                        if (sourceFilter.isEmpty() || J4.o_2.b0(sourceFilter, channel.sourceId)) {
                            shown.add(channel)
                        }
                    }
                    val favorites = state.favorites
                    val recentList = state.recentChannels()
                    val currentId = state.currentChannelId
                    val isLoading = loadingHolder.value as Boolean
                    val isRefreshing: Boolean
                    if (refreshingHolder.value as Boolean && !(search.value as Boolean)) {
                        isRefreshing = true
                    } else {
                        isRefreshing = false
                    }
                    // Only the coroutine scope is compared. A change to dialog, handler, error or
                    // scroll alone keeps the stored action. Each branch gives ScopedAction its own
                    // final number: 0, 1, 2 or 3.
                    val scopeChanged = composer.j(scope)
                    var playAction = composer.O()
                    if (scopeChanged || playAction === empty) {
                        playAction = ScopedAction(scope, dialog, handler, error, scroll, 0)
                        composer.k0(playAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onPlay = playAction as () -> Unit
                    var dismissAction = composer.O()
                    if (dismissAction === empty) {
                        dismissAction = StateAction(dialog, 20)
                        composer.k0(dismissAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    GroupedChannelView.content(
                        shown, favorites, recentList, currentId, isLoading, isRefreshing, grid, scrollCallback,
                        onLongClick, refreshCallback, onPlay, dismissAction as () -> Unit, composer, 1572864
                    )
                    composer.q(false)
                } else if (recent) {
                    composer.a0(-172826707)
                    val shown = ArrayList<Channel>()
                    for (channel in channels) {
                        if (sourceFilter.isEmpty() || J4.o_2.b0(sourceFilter, channel.sourceId)) {
                            shown.add(channel)
                        }
                    }
                    val favorites = state.favorites
                    val recentList = state.recentChannels()
                    val currentId = state.currentChannelId
                    val isLoading = loadingHolder.value as Boolean
                    val isRefreshing: Boolean
                    if (refreshingHolder.value as Boolean && !(search.value as Boolean)) {
                        isRefreshing = true
                    } else {
                        isRefreshing = false
                    }
                    var scrollAction = composer.O()
                    if (scrollAction === empty) {
                        scrollAction = StateAction(scroll, 21)
                        composer.k0(scrollAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onScrollAction = scrollAction as () -> Unit
                    val scopeChanged = composer.j(scope)
                    var playAction = composer.O()
                    if (scopeChanged || playAction === empty) {
                        val action = ScopedAction(scope, dialog, handler, error, scroll, 1)
                        composer.k0(action)
                        playAction = action
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onPlay = playAction as () -> Unit
                    var dismissAction = composer.O()
                    if (dismissAction === empty) {
                        dismissAction = StateAction(dialog, 13)
                        composer.k0(dismissAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    RecentChannelView.content(
                        shown, favorites, recentList, currentId, isLoading, isRefreshing, grid, scrollCallback,
                        onLongClick, refreshCallback, onScrollAction, onPlay, dismissAction as () -> Unit, composer,
                        1572864
                    )
                    composer.q(false)
                } else if (flat) {
                    composer.a0(-172800078)
                    val shown = ArrayList<Channel>()
                    for (channel in channels) {
                        if (!sourceFilter.isEmpty() && !J4.o_2.b0(sourceFilter, channel.sourceId)) {
                            continue
                        }
                        shown.add(channel)
                    }
                    val favorites = state.favorites
                    val recentList = state.recentChannels()
                    val currentId = state.currentChannelId
                    val isRefreshing = refreshingHolder.value as Boolean && !(search.value as Boolean)
                    var scrollAction = composer.O()
                    if (scrollAction === empty) {
                        scrollAction = StateAction(scroll, 14)
                        composer.k0(scrollAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onScrollAction = scrollAction as () -> Unit
                    val scopeChanged = composer.j(scope)
                    var playAction = composer.O()
                    if (scopeChanged || playAction === empty) {
                        val action = ScopedAction(scope, dialog, handler, error, scroll, 2)
                        composer.k0(action)
                        playAction = action
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onPlay = playAction as () -> Unit
                    var dismissAction = composer.O()
                    if (dismissAction === empty) {
                        dismissAction = StateAction(dialog, 15)
                        composer.k0(dismissAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    FlatChannelView.content(
                        shown, favorites, recentList, currentId, isRefreshing, grid, onLongClick, refreshCallback,
                        onScrollAction, onPlay, dismissAction as () -> Unit, composer, 100859904
                    )
                    composer.q(false)
                } else if (state.errorMessage != null && channels.isEmpty()) {
                    composer.a0(-172775540)
                    ChannelViews.messageBox(state.errorMessage, "Retry", onRetry, null, composer, 48, 24)
                    composer.q(false)
                } else {
                    val shownItems = items
                    // The empty message is based on items, not channels, and is shown only when
                    // loading is false. While loading with no items, the flow falls through to the
                    // selector, compact or grid view.
                    if (!loading && shownItems.isEmpty()) {
                        composer.a0(-172768259)
                        ChannelViews.messageBox(
                            if (selectedTab == "Favorites")
                                "No favorites yet. Long-press a channel or tap its star to add one."
                            else "No channels match.",
                            null, null, null, composer, 0, 30
                        )
                        composer.q(false)
                    } else {
                        val titleHolder = titleState
                        val mode = modeState
                        if (selector) {
                            composer.a0(-172747949)
                            // mode.value must hold a FeedMode, or the cast throws.
                            val isCp24 = (mode.value as FeedMode) == FeedMode.Cp24
                            val isHome = (mode.value as FeedMode) == FeedMode.Home
                            val isMine = (mode.value as FeedMode) == FeedMode.Mine
                            val channelList = state.channels
                            // In the selector view a non-null title replaces selectedId. The
                            // compact view below does the reverse and falls back to selectedId
                            // when the title is null. In both views a non-null title wins.
                            val titleValue = titleHolder.value as String?
                            if (titleValue != null) {
                                selectedId = titleValue
                            }
                            val isLoading = loadingHolder.value as Boolean
                            val isRefreshing = refreshingHolder.value as Boolean && !(search.value as Boolean)
                            val favorites = state.favorites
                            // The title updater captures both the title holder and the scroll
                            // callback, so a change to either rebuilds it. The compact branch uses
                            // the same rule.
                            val titleChanged = composer.h(titleHolder) or composer.h(scrollCallback)
                            var titleUpdater = composer.O()
                            if (titleChanged || titleUpdater === empty) {
                                titleUpdater = TitleUpdater(scrollCallback, titleHolder, 1)
                                composer.k0(titleUpdater)
                            }
                            @Suppress("UNCHECKED_CAST")
                            val onTitle = titleUpdater as (Any?) -> Unit
                            val scopeChanged = composer.j(scope)
                            var playAction = composer.O()
                            if (scopeChanged || playAction === empty) {
                                val action = ScopedAction(scope, dialog, handler, error, scroll, 3)
                                composer.k0(action)
                                playAction = action
                            }
                            @Suppress("UNCHECKED_CAST")
                            val onPlay = playAction as () -> Unit
                            var dismissAction = composer.O()
                            if (dismissAction === empty) {
                                dismissAction = StateAction(dialog, 16)
                                composer.k0(dismissAction)
                            }
                            @Suppress("UNCHECKED_CAST")
                            SelectorChannelView.content(
                                isCp24, isHome, isMine, shownItems, channelList, selectedId, isLoading, isRefreshing,
                                favorites, grid, onTitle, onLongClick, onPlay, dismissAction as () -> Unit, composer,
                                805306368
                            )
                            composer.q(false)
                        } else {
                            val emptyHolder = emptyState
                            if (compact) {
                                composer.a0(-172721029)
                                // showAll is always the opposite of isSelectionMode.
                                val showAll = !selectionMode
                                val channelList = state.channels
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
                                val currentId = state.currentChannelId
                                val titleChanged = composer.h(titleHolder) or composer.h(scrollCallback)
                                var titleUpdater = composer.O()
                                if (titleChanged || titleUpdater === empty) {
                                    titleUpdater = TitleUpdater(scrollCallback, titleHolder, 2)
                                    composer.k0(titleUpdater)
                                }
                                @Suppress("UNCHECKED_CAST")
                                ChannelViews.compactList(
                                    showAll, shownItems, channelList, titleValue, isLoading, isRefreshing, favorites,
                                    refreshCallback, currentId, emptyHolder, titleUpdater as (Any?) -> Unit,
                                    onLongClick, readOnly, onEmptyAction, composer, 805306368
                                )
                                composer.q(false)
                            } else {
                                composer.a0(-172664275)
                                // fill is built from the plain modifier before any background is
                                // added. The background is then passed to fill.h.
                                var background: c0.r_2 = modifier
                                val fill = androidx.compose.foundation.layout.d_2.e(background, 1.0f)
                                val searching = hasSearchResults
                                val filtering = hasFilterResults
                                // The extra background is added only when there are search or
                                // filter results. Without either, background stays equal to
                                // modifier.
                                if (searching || filtering) {
                                    background = androidx.compose.foundation.a_2.b(background, j0.s.b, j0.K.a)
                                }
                                v.b_2.a(
                                    fill.h(background), null, false,
                                    Y.l_2.e(
                                        926339475,
                                        ChannelGridContent(
                                            showDivider, searching, filtering, sections, shownItems, onLongClick,
                                            state, title, badges, editing, refreshCallback, colors, scope, mode,
                                            dialog, handler, error, scroll, emptyHolder, list, shapes, textStyles,
                                            iconStyles, paddingValues, loadingHolder, sizeState, spacing, menu,
                                            columnCount, widthState, heightState, filter, flags, order
                                        ),
                                        composer
                                    ),
                                    composer, 3072, 6
                                )
                                composer.q(false)
                            }
                        }
                    }
                }
            }
            composer.q(false)
            composer.q(true)
        } else {
            composer.U()
        }
        return Unit
    }
}
