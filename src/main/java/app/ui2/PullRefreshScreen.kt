package app.ui2

import app.actions.RefreshAction
import app.support.Indicators
import kotlinx.coroutines.CoroutineScope

/**
 * Screen content in two forms: [kind] 0 wraps the content in a pull-to-refresh box inside the given
 * padding, [kind] 1 is that box's content with its loading indicator.
 */
class PullRefreshScreen : (Any?, Q.o_2, Int) -> Unit {
    /**
     * Set only by the constructors: 0 by the first, 1 by the second. invoke tests for 0 and treats
     * every other value as kind 1.
     */
    val kind: Int
    val stationState: ChannelUiState
    val onRefresh: () -> Unit
    val showRefresh: Boolean
    val pullDistance: Float
    val isLoaded: Boolean
    val hasError: Boolean
    val scrollState: Q.W_2
    val onExpand: () -> Unit
    val showHeader: Boolean
    val showFooter: Boolean
    val showBadge: Boolean
    val showDivider: Boolean
    val showIcon: Boolean
    val isEnabled: Boolean
    val items: List<Any?>
    val isSelectable: Boolean
    val onItemClick: (Any) -> Unit
    val itemState: h0.q_2
    val isExpanded: Boolean
    val onSelect: (Any?) -> Unit
    val onAction1: () -> Unit
    val onAction2: () -> Unit
    val onAction3: () -> Unit
    val onAction4: () -> Unit
    val onAction5: () -> Unit
    val onAction6: () -> Unit
    val onAction7: () -> Unit
    val onAction8: () -> Unit
    val onFilter: (String) -> Unit
    val queryState: Q.W_2
    val languageState: Q.W_2
    val countryState: Q.W_2
    val regionState: h0.q_2
    val onCountry: (String) -> Unit
    val onRegion: (Any?) -> Unit
    val coroutineScope: CoroutineScope
    val sortState: Q.W_2
    val onSort: h0.q_2
    val onTag: (String?) -> Unit
    val isLoading: Boolean
    val isEmpty: Boolean
    val tagState: h0.q_2
    val listState: Q.b0_2
    val onLanguage: (String) -> Unit
    val onSearch: (String) -> Unit
    val onClear: (String?) -> Unit
    val favoriteState: Q.W_2
    val recentState: Q.W_2
    val historyState: Q.W_2
    val voteState: Q.W_2
    val playState: Q.W_2
    val stopState: Q.W_2
    val volumeState: h0.q_2
    val muteState: Q.W_2
    val sleepState: Q.W_2
    val isPlaying: Boolean
    val recentItems: List<Any?>
    val title: String
    val extras: Map<String, Any?>
    val network: app.pager.A_2
    val errorState: h0.q_2
    val onRetry: a0.v_2
    val onBack: a0.v_2
    val onOpen: a0.v_2
    val filterState: Q.W_2
    val onSettings: a0.v_2
    val columns: Int
    val extraState1: Q.W_2
    val extraState2: Q.W_2
    val flags: Int

    /**
     * Kind 0 form, taking stationState and onRefresh first. Both constructors take the same values
     * and differ only in order. A leading ChannelUiState versus a leading Boolean is what tells
     * the two overloads apart.
     */
    constructor(
        stationState: ChannelUiState,
        onRefresh: () -> Unit,
        showRefresh: Boolean,
        pullDistance: Float,
        isLoaded: Boolean,
        hasError: Boolean,
        scrollState: Q.W_2,
        onExpand: () -> Unit,
        showHeader: Boolean,
        showFooter: Boolean,
        showBadge: Boolean,
        showDivider: Boolean,
        showIcon: Boolean,
        isEnabled: Boolean,
        items: List<Any?>,
        isSelectable: Boolean,
        onItemClick: (Any) -> Unit,
        itemState: h0.q_2,
        isExpanded: Boolean,
        onSelect: (Any?) -> Unit,
        onAction1: () -> Unit,
        onAction2: () -> Unit,
        onAction3: () -> Unit,
        onAction4: () -> Unit,
        onAction5: () -> Unit,
        onAction6: () -> Unit,
        onAction7: () -> Unit,
        onAction8: () -> Unit,
        onFilter: (String) -> Unit,
        queryState: Q.W_2,
        languageState: Q.W_2,
        countryState: Q.W_2,
        regionState: h0.q_2,
        onCountry: (String) -> Unit,
        onRegion: (Any?) -> Unit,
        coroutineScope: CoroutineScope,
        sortState: Q.W_2,
        onSort: h0.q_2,
        onTag: (String?) -> Unit,
        isLoading: Boolean,
        isEmpty: Boolean,
        tagState: h0.q_2,
        listState: Q.b0_2,
        onLanguage: (String) -> Unit,
        onSearch: (String) -> Unit,
        onClear: (String?) -> Unit,
        favoriteState: Q.W_2,
        recentState: Q.W_2,
        historyState: Q.W_2,
        voteState: Q.W_2,
        playState: Q.W_2,
        stopState: Q.W_2,
        volumeState: h0.q_2,
        muteState: Q.W_2,
        sleepState: Q.W_2,
        isPlaying: Boolean,
        recentItems: List<Any?>,
        title: String,
        extras: Map<String, Any?>,
        network: app.pager.A_2,
        errorState: h0.q_2,
        onRetry: a0.v_2,
        onBack: a0.v_2,
        onOpen: a0.v_2,
        filterState: Q.W_2,
        onSettings: a0.v_2,
        columns: Int,
        extraState1: Q.W_2,
        extraState2: Q.W_2,
        flags: Int
    ) {
        kind = 0
        this.stationState = stationState
        this.onRefresh = onRefresh
        this.showRefresh = showRefresh
        this.pullDistance = pullDistance
        this.isLoaded = isLoaded
        this.hasError = hasError
        this.scrollState = scrollState
        this.onExpand = onExpand
        this.showHeader = showHeader
        this.showFooter = showFooter
        this.showBadge = showBadge
        this.showDivider = showDivider
        this.showIcon = showIcon
        this.isEnabled = isEnabled
        this.items = items
        this.isSelectable = isSelectable
        this.onItemClick = onItemClick
        this.itemState = itemState
        this.isExpanded = isExpanded
        this.onSelect = onSelect
        this.onAction1 = onAction1
        this.onAction2 = onAction2
        this.onAction3 = onAction3
        this.onAction4 = onAction4
        this.onAction5 = onAction5
        this.onAction6 = onAction6
        this.onAction7 = onAction7
        this.onAction8 = onAction8
        this.onFilter = onFilter
        this.queryState = queryState
        this.languageState = languageState
        this.countryState = countryState
        this.regionState = regionState
        this.onCountry = onCountry
        this.onRegion = onRegion
        this.coroutineScope = coroutineScope
        this.sortState = sortState
        this.onSort = onSort
        this.onTag = onTag
        this.isLoading = isLoading
        this.isEmpty = isEmpty
        this.tagState = tagState
        this.listState = listState
        this.onLanguage = onLanguage
        this.onSearch = onSearch
        this.onClear = onClear
        this.favoriteState = favoriteState
        this.recentState = recentState
        this.historyState = historyState
        this.voteState = voteState
        this.playState = playState
        this.stopState = stopState
        this.volumeState = volumeState
        this.muteState = muteState
        this.sleepState = sleepState
        this.isPlaying = isPlaying
        this.recentItems = recentItems
        this.title = title
        this.extras = extras
        this.network = network
        this.errorState = errorState
        this.onRetry = onRetry
        this.onBack = onBack
        this.onOpen = onOpen
        this.filterState = filterState
        this.onSettings = onSettings
        this.columns = columns
        this.extraState1 = extraState1
        this.extraState2 = extraState2
        this.flags = flags
    }

    /**
     * Kind 1 form: showRefresh, pullDistance, isLoaded and hasError come first, stationState
     * fifth, and onRefresh right after coroutineScope. The positional call built in kind 0 must
     * follow this order, because swapping two same-typed values, such as two Q.W_2 states, still
     * compiles.
     */
    constructor(
        showRefresh: Boolean,
        pullDistance: Float,
        isLoaded: Boolean,
        hasError: Boolean,
        stationState: ChannelUiState,
        scrollState: Q.W_2,
        onExpand: () -> Unit,
        showHeader: Boolean,
        showFooter: Boolean,
        showBadge: Boolean,
        showDivider: Boolean,
        showIcon: Boolean,
        isEnabled: Boolean,
        items: List<Any?>,
        isSelectable: Boolean,
        onItemClick: (Any) -> Unit,
        itemState: h0.q_2,
        isExpanded: Boolean,
        onSelect: (Any?) -> Unit,
        onAction1: () -> Unit,
        onAction2: () -> Unit,
        onAction3: () -> Unit,
        onAction4: () -> Unit,
        onAction5: () -> Unit,
        onAction6: () -> Unit,
        onAction7: () -> Unit,
        onAction8: () -> Unit,
        onFilter: (String) -> Unit,
        queryState: Q.W_2,
        languageState: Q.W_2,
        countryState: Q.W_2,
        regionState: h0.q_2,
        onCountry: (String) -> Unit,
        onRegion: (Any?) -> Unit,
        coroutineScope: CoroutineScope,
        onRefresh: () -> Unit,
        sortState: Q.W_2,
        onSort: h0.q_2,
        onTag: (String?) -> Unit,
        isLoading: Boolean,
        isEmpty: Boolean,
        tagState: h0.q_2,
        listState: Q.b0_2,
        onLanguage: (String) -> Unit,
        onSearch: (String) -> Unit,
        onClear: (String?) -> Unit,
        favoriteState: Q.W_2,
        recentState: Q.W_2,
        historyState: Q.W_2,
        voteState: Q.W_2,
        playState: Q.W_2,
        stopState: Q.W_2,
        volumeState: h0.q_2,
        muteState: Q.W_2,
        sleepState: Q.W_2,
        isPlaying: Boolean,
        recentItems: List<Any?>,
        title: String,
        extras: Map<String, Any?>,
        network: app.pager.A_2,
        errorState: h0.q_2,
        onRetry: a0.v_2,
        onBack: a0.v_2,
        onOpen: a0.v_2,
        filterState: Q.W_2,
        onSettings: a0.v_2,
        columns: Int,
        extraState1: Q.W_2,
        extraState2: Q.W_2,
        flags: Int
    ) {
        kind = 1
        this.showRefresh = showRefresh
        this.pullDistance = pullDistance
        this.isLoaded = isLoaded
        this.hasError = hasError
        this.stationState = stationState
        this.scrollState = scrollState
        this.onExpand = onExpand
        this.showHeader = showHeader
        this.showFooter = showFooter
        this.showBadge = showBadge
        this.showDivider = showDivider
        this.showIcon = showIcon
        this.isEnabled = isEnabled
        this.items = items
        this.isSelectable = isSelectable
        this.onItemClick = onItemClick
        this.itemState = itemState
        this.isExpanded = isExpanded
        this.onSelect = onSelect
        this.onAction1 = onAction1
        this.onAction2 = onAction2
        this.onAction3 = onAction3
        this.onAction4 = onAction4
        this.onAction5 = onAction5
        this.onAction6 = onAction6
        this.onAction7 = onAction7
        this.onAction8 = onAction8
        this.onFilter = onFilter
        this.queryState = queryState
        this.languageState = languageState
        this.countryState = countryState
        this.regionState = regionState
        this.onCountry = onCountry
        this.onRegion = onRegion
        this.coroutineScope = coroutineScope
        this.onRefresh = onRefresh
        this.sortState = sortState
        this.onSort = onSort
        this.onTag = onTag
        this.isLoading = isLoading
        this.isEmpty = isEmpty
        this.tagState = tagState
        this.listState = listState
        this.onLanguage = onLanguage
        this.onSearch = onSearch
        this.onClear = onClear
        this.favoriteState = favoriteState
        this.recentState = recentState
        this.historyState = historyState
        this.voteState = voteState
        this.playState = playState
        this.stopState = stopState
        this.volumeState = volumeState
        this.muteState = muteState
        this.sleepState = sleepState
        this.isPlaying = isPlaying
        this.recentItems = recentItems
        this.title = title
        this.extras = extras
        this.network = network
        this.errorState = errorState
        this.onRetry = onRetry
        this.onBack = onBack
        this.onOpen = onOpen
        this.filterState = filterState
        this.onSettings = onSettings
        this.columns = columns
        this.extraState1 = extraState1
        this.extraState2 = extraState2
        this.flags = flags
    }

    /**
     * The receiver must be v.Z_2 for kind 0 and v.q_2 for kind 1. Any other type fails the cast
     * with ClassCastException.
     */
    override fun invoke(receiver: Any?, composer: Q.o_2, changed: Int) {
        if (kind == 0) {
            val padding = receiver as v.Z_2
            var dirty = changed
            // Bits 1–2 of changed are filled only when the caller left them clear. A nonzero value
            // there is kept as given.
            if ((dirty and 6) == 0) {
                dirty = dirty or (if (composer.h(padding)) 4 else 2)
            }
            // Stays false unless both the pulled flag and state.isRefreshing are true, so a
            // refresh started some other way is passed on as false.
            var refreshing = false
            // Example: changed 16 leaves bits 1–2 clear, so dirty becomes 18 or 20. 18 and 0x13 is
            // 18, so the second argument is false; 20 and 0x13 is 16, so it is true. With changed
            // 0, dirty is 2 or 4 and the second argument is always true.
            if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
                var pulledSlot = composer.O()
                val empty = Q.k_2.a
                // The pulled holder is created with false only when the value read equals Q.k_2.a.
                // Otherwise the value read is used as it is.
                if (pulledSlot == empty) {
                    pulledSlot = Q.b_2.y(false)
                    composer.k0(pulledSlot)
                }
                // Set while a refresh was started by pulling.
                val pulled = pulledSlot as Q.W_2
                val state = stationState
                val key = state.isRefreshing
                // A new RefreshEffect, holding the current state and the pulled holder, is stored
                // when composer.j(state) is true or the value read equals Q.k_2.a.
                val stateChanged = composer.j(state)
                var effect = composer.O()
                if (stateChanged || effect == empty) {
                    effect = RefreshEffect(state, pulled, null)
                    composer.k0(effect)
                }
                Q.b_2.g(composer, effect as Function2<*, *, *>, key)
                if (pulled.value as Boolean && state.isRefreshing) {
                    refreshing = true
                }
                val refresh = onRefresh
                val refreshChanged = composer.h(refresh)
                var action = composer.O()
                // RefreshAction receives the same pulled holder as RefreshEffect, so both share
                // one flag. It is rebuilt when composer.h(refresh) is true or the value read
                // equals Q.k_2.a.
                if (refreshChanged || action == empty) {
                    action = RefreshAction(refresh, pulled, 3)
                    composer.k0(action)
                }
                // The box gets refreshing, the action and a modifier built from c0.o_2.b, 1.0f and
                // padding. Its content is a kind 1 instance made in the second constructor's
                // argument order, with refresh in the onRefresh slot.
                O.i_2.a(
                    refreshing,
                    action as Function0<*>,
                    androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.d_2.e(c0.o_2.b, 1.0f),
                        padding
                    ),
                    null,
                    null,
                    null,
                    Y.l_2.e(
                        -851126656,
                        PullRefreshScreen(
                            showRefresh, pullDistance, isLoaded, hasError, stationState, scrollState, onExpand,
                            showHeader, showFooter, showBadge, showDivider, showIcon, isEnabled, items,
                            isSelectable, onItemClick, itemState, isExpanded, onSelect, onAction1, onAction2,
                            onAction3, onAction4, onAction5, onAction6, onAction7, onAction8, onFilter,
                            queryState, languageState, countryState, regionState, onCountry, onRegion,
                            coroutineScope, refresh, sortState, onSort, onTag, isLoading, isEmpty, tagState,
                            listState, onLanguage, onSearch, onClear, favoriteState, recentState, historyState,
                            voteState, playState, stopState, volumeState, muteState, sleepState, isPlaying,
                            recentItems, title, extras, network, errorState, onRetry, onBack, onOpen,
                            filterState, onSettings, columns, extraState1, extraState2, flags
                        ),
                        composer
                    ),
                    composer,
                    1572864
                )
            } else {
                composer.U()
            }
            return
        }

        val box = receiver as v.q_2
        val alignment = c0.c_2.r
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.h(box)) 4 else 2)
        }
        if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
            val local = CompositionLocals.contentOffset
            // The list is offset by pullDistance only while showRefresh is false. Example:
            // pullDistance 56 gives 56 with showRefresh false and 0 with it true.
            val offset = if (!showRefresh) pullDistance else 0f
            // StationListContent is emitted before the indicator branch below, under a
            // contentOffset value built from offset. It takes the same values as this instance in
            // yet another order: onAction1 is eighth and onRefresh follows onAction8.
            Q.b_2.a(
                local.a(Y0.f(offset)),
                Y.l_2.e(
                    1436568000,
                    StationListContent(
                        stationState, onExpand, isLoaded, pullDistance, showHeader, showRefresh, scrollState,
                        onAction1, showFooter, showBadge, showDivider, showIcon, isEnabled, hasError, items,
                        isSelectable, onItemClick, itemState, isExpanded, onSelect, onAction2, onAction3,
                        onAction4, onAction5, onAction6, onAction7, onAction8, onRefresh, onFilter, queryState,
                        languageState, countryState, regionState, onCountry, onRegion, coroutineScope,
                        sortState, onSort, onTag, isLoading, isEmpty, tagState, listState, onLanguage, onSearch,
                        onClear, favoriteState, recentState, historyState, voteState, playState, stopState,
                        volumeState, muteState, sleepState, isPlaying, recentItems, title, extras, network,
                        errorState, onRetry, onBack, onOpen, filterState, onSettings, columns, extraState1,
                        extraState2, flags
                    ),
                    composer
                ),
                composer,
                56
            )
            val modifier = c0.o_2.b
            // isLoaded decides whether anything is drawn here. hasError only picks
            // HeaderPlaceholder over Indicators.show, and it is ignored when isLoaded is false.
            if (isLoaded && hasError) {
                composer.a0(1616517006)
                // The first argument is pullDistance less 36. For example, pullDistance 100 gives
                // 64, and any pullDistance under 36 gives a negative value.
                HeaderPlaceholder.render(
                    pullDistance - 36,
                    0,
                    composer,
                    androidx.compose.foundation.layout.d_2.i(
                        androidx.compose.foundation.layout.d_2.g(box.a(modifier, alignment), 1.0f),
                        pullDistance
                    )
                )
                composer.q(false)
            } else {
                if (isLoaded) {
                    composer.a0(1616843188)
                    // Gets the same modifier chain and the same pullDistance - 36 value as the
                    // HeaderPlaceholder branch.
                    Indicators.show(
                        androidx.compose.foundation.layout.d_2.i(
                            androidx.compose.foundation.layout.d_2.g(box.a(modifier, alignment), 1.0f),
                            pullDistance
                        ),
                        true,
                        false,
                        0L,
                        null,
                        true,
                        pullDistance - 36,
                        composer,
                        196656,
                        28
                    )
                } else {
                    // The branch that draws nothing still passes its own key to composer.a0, so
                    // that every path is closed by the composer.q(false) below. Keep that pairing
                    // when adding or removing a branch.
                    composer.a0(1520460034)
                }
                composer.q(false)
            }
        } else {
            composer.U()
        }
    }
}
