/*
 * Renders a pull-to-refresh screen through one function object with two roles, chosen by kind. In
 * kind 0, invoke takes PaddingValues and remembers three things: a Boolean pulled holder, an
 * effect built from stationState and that holder, and a RefreshAction over onRefresh and the same
 * holder. It then shows PullToRefreshBox with refreshing set only when pulled and
 * stationState.loading are both true. The box's content is a kind 1 copy that carries every field;
 * it takes the BoxScope, provides a Dp offset through LocalWebScale around ChannelListContent3,
 * and draws a bottom strip when isLoaded. The pulled holder is the only state that the effect and
 * the action share.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import app.actions.RefreshAction
import app.compose.CompositionLocalProvider
import app.compose.LaunchedEffect
import app.compose.PullToRefreshBox
import app.compose.rememberComposableLambda
import app.support.Indicators
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Screen content in two forms: [kind] 0 wraps the content in a pull-to-refresh box inside the given
 * padding, [kind] 1 is that box's content with its loading indicator.
 */
class PullRefreshScreen : (Any?, Composer, Int) -> Unit {
    /**
     * Set to 0 by the first constructor and 1 by the second, and no other value can be set. invoke
     * runs the padding branch for 0 and the BoxScope branch for anything else.
     */
    val kind: Int
    /**
     * In kind 0 its loading flag keys the effect and gates refreshing, and a new instance, as
     * judged by composer.changedInstance, rebuilds the remembered effect. Kind 1 passes it first
     * to ChannelListContent3.
     */
    val stationState: ChannelUiState
    /**
     * Kind 0 wraps it in the remembered RefreshAction handed to the box. Kind 0 also forwards it
     * into the kind 1 copy, which passes it on to ChannelListContent3.
     */
    val onRefresh: () -> Unit
    /**
     * In kind 1 this chooses the LocalWebScale value: false provides pullDistance as Dp, and true
     * provides 0.
     */
    val showRefresh: Boolean
    /**
     * Kind 1 uses it as the strip height in Dp. Less 36, it is also the first value for
     * HeaderPlaceholder.render or the seventh for Indicators.show. With 56 the strip is 56 dp tall
     * and the value passed is 20.
     */
    val pullDistance: Float
    /**
     * Together with hasError this picks what kind 1 draws at the bottom: both true gives
     * HeaderPlaceholder, only this one true gives Indicators, and false draws nothing there.
     */
    val isLoaded: Boolean
    /**
     * Only matters when isLoaded is true; it makes kind 1 draw HeaderPlaceholder instead of
     * Indicators.
     */
    val hasError: Boolean
    /**
     * From here to flags the fields are not used by either branch beyond being passed on. Kind 0
     * copies them into the kind 1 instance, and kind 1 hands them to ChannelListContent3 in that
     * class's own order, so changing any of them means editing both calls.
     */
    val scrollState: MutableState<Any?>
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
    val itemState: FocusRequester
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
    val queryState: MutableState<Any?>
    val languageState: MutableState<Any?>
    val countryState: MutableState<Any?>
    val regionState: FocusRequester
    val onCountry: (String) -> Unit
    val onRegion: (Any?) -> Unit
    val coroutineScope: CoroutineScope
    val sortState: MutableState<Any?>
    val onSort: FocusRequester
    val onTag: (String?) -> Unit
    val isLoading: Boolean
    val isEmpty: Boolean
    val tagState: FocusRequester
    val listState: MutableIntState
    val onLanguage: (String) -> Unit
    val onSearch: (String) -> Unit
    val onClear: (String?) -> Unit
    val favoriteState: MutableState<Any?>
    val recentState: MutableState<Any?>
    val historyState: MutableState<Any?>
    val voteState: MutableState<Any?>
    val playState: MutableState<Any?>
    val stopState: MutableState<Any?>
    val volumeState: FocusRequester
    val muteState: MutableState<Any?>
    val sleepState: MutableState<Any?>
    val isPlaying: Boolean
    val recentItems: List<Any?>
    val title: String
    val extras: Map<String, Any?>
    val network: LazyGridState
    val errorState: FocusRequester
    val onRetry: SnapshotStateMap<Any?, Any?>
    val onBack: SnapshotStateMap<Any?, Any?>
    val onOpen: SnapshotStateMap<Any?, Any?>
    val filterState: MutableState<Any?>
    val onSettings: SnapshotStateMap<Any?, Any?>
    val columns: Int
    val extraState1: MutableState<Any?>
    val extraState2: MutableState<Any?>
    val flags: Int

    /**
     * Kind 0 form, the one whose invoke expects PaddingValues. Unlike the kind 1 form,
     * stationState and onRefresh come first here.
     */
    constructor(
        stationState: ChannelUiState,
        onRefresh: () -> Unit,
        showRefresh: Boolean,
        pullDistance: Float,
        isLoaded: Boolean,
        hasError: Boolean,
        scrollState: MutableState<Any?>,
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
        itemState: FocusRequester,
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
        queryState: MutableState<Any?>,
        languageState: MutableState<Any?>,
        countryState: MutableState<Any?>,
        regionState: FocusRequester,
        onCountry: (String) -> Unit,
        onRegion: (Any?) -> Unit,
        coroutineScope: CoroutineScope,
        sortState: MutableState<Any?>,
        onSort: FocusRequester,
        onTag: (String?) -> Unit,
        isLoading: Boolean,
        isEmpty: Boolean,
        tagState: FocusRequester,
        listState: MutableIntState,
        onLanguage: (String) -> Unit,
        onSearch: (String) -> Unit,
        onClear: (String?) -> Unit,
        favoriteState: MutableState<Any?>,
        recentState: MutableState<Any?>,
        historyState: MutableState<Any?>,
        voteState: MutableState<Any?>,
        playState: MutableState<Any?>,
        stopState: MutableState<Any?>,
        volumeState: FocusRequester,
        muteState: MutableState<Any?>,
        sleepState: MutableState<Any?>,
        isPlaying: Boolean,
        recentItems: List<Any?>,
        title: String,
        extras: Map<String, Any?>,
        network: LazyGridState,
        errorState: FocusRequester,
        onRetry: SnapshotStateMap<Any?, Any?>,
        onBack: SnapshotStateMap<Any?, Any?>,
        onOpen: SnapshotStateMap<Any?, Any?>,
        filterState: MutableState<Any?>,
        onSettings: SnapshotStateMap<Any?, Any?>,
        columns: Int,
        extraState1: MutableState<Any?>,
        extraState2: MutableState<Any?>,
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
     * follow this order, because swapping two same-typed values, such as two MutableState
     * holders, still compiles.
     */
    constructor(
        showRefresh: Boolean,
        pullDistance: Float,
        isLoaded: Boolean,
        hasError: Boolean,
        stationState: ChannelUiState,
        scrollState: MutableState<Any?>,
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
        itemState: FocusRequester,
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
        queryState: MutableState<Any?>,
        languageState: MutableState<Any?>,
        countryState: MutableState<Any?>,
        regionState: FocusRequester,
        onCountry: (String) -> Unit,
        onRegion: (Any?) -> Unit,
        coroutineScope: CoroutineScope,
        onRefresh: () -> Unit,
        sortState: MutableState<Any?>,
        onSort: FocusRequester,
        onTag: (String?) -> Unit,
        isLoading: Boolean,
        isEmpty: Boolean,
        tagState: FocusRequester,
        listState: MutableIntState,
        onLanguage: (String) -> Unit,
        onSearch: (String) -> Unit,
        onClear: (String?) -> Unit,
        favoriteState: MutableState<Any?>,
        recentState: MutableState<Any?>,
        historyState: MutableState<Any?>,
        voteState: MutableState<Any?>,
        playState: MutableState<Any?>,
        stopState: MutableState<Any?>,
        volumeState: FocusRequester,
        muteState: MutableState<Any?>,
        sleepState: MutableState<Any?>,
        isPlaying: Boolean,
        recentItems: List<Any?>,
        title: String,
        extras: Map<String, Any?>,
        network: LazyGridState,
        errorState: FocusRequester,
        onRetry: SnapshotStateMap<Any?, Any?>,
        onBack: SnapshotStateMap<Any?, Any?>,
        onOpen: SnapshotStateMap<Any?, Any?>,
        filterState: MutableState<Any?>,
        onSettings: SnapshotStateMap<Any?, Any?>,
        columns: Int,
        extraState1: MutableState<Any?>,
        extraState2: MutableState<Any?>,
        flags: Int
    ) {
        // Makes invoke take the BoxScope branch. This is how the copy built inside kind 0 becomes
        // the box content.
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
     * The receiver must be PaddingValues for kind 0 and BoxScope for kind 1. Any other type fails
     * the cast with ClassCastException.
     */
    override fun invoke(receiver: Any?, composer: Composer, changed: Int) {
        // Kind 0 branch. It ends in return, so the code after it runs only for kind 1.
        if (kind == 0) {
            val padding = receiver as PaddingValues
            // dirty starts from the caller's change bits for the receiver. The values 2 and 4
            // under mask 6 say the receiver is already known to be the same or changed.
            var dirty = changed
            // When neither bit is set, the composer is asked: a changed padding adds 4 and an
            // equal one adds 2. Example: changed 0 with a new padding gives dirty 4.
            if ((dirty and 6) == 0) {
                dirty = dirty or (if (composer.changed(padding)) 4 else 2)
            }
            // Stays false unless the check below finds a pulled refresh that is still loading.
            var refreshing = false
            // shouldExecute gets false as its first argument only when dirty masked with 0x13
            // equals 18, that is, with bit value 1 clear and bit values 2 and 16 set. For example,
            // dirty 18 yields false and dirty 4 yields true. When it returns false, the whole body
            // is skipped at the else branch.
            if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                var pulledSlot = composer.rememberedValue()
                val empty = Composer.Empty
                // The pulled holder is created with false only when the value read equals
                // Composer.Empty. Otherwise the value read is used as it is.
                if (pulledSlot == empty) {
                    pulledSlot = mutableStateOf(false)
                    // Storing the holder keeps one MutableState across recompositions. The effect
                    // and the RefreshAction below are both created with it, so they work on the
                    // same flag.
                    composer.updateRememberedValue(pulledSlot)
                }
                // Set while a refresh was started by pulling.
                val pulled = pulledSlot as MutableState<Boolean>
                val state = stationState
                // Passed as the LaunchedEffect key, so that key changes whenever loading flips,
                // for example from false to true.
                val key = state.loading
                // A new RefreshEffect, holding the current state and the pulled holder, is stored
                // when composer.changedInstance(state) is true or the value read is Composer.Empty.
                val stateChanged = composer.changedInstance(state)
                var effect = composer.rememberedValue()
                if (stateChanged || effect == empty) {
                    effect = ResetFlagCoroutine(state, pulled, null)
                    composer.updateRememberedValue(effect)
                }
                // Called on every run of this branch with three arguments: state.loading as key,
                // the remembered effect cast to a suspend block, and 0 as the change flags.
                LaunchedEffect(key, effect as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 0)
                // refreshing needs both conditions. Pulled true with loading false gives false, so
                // once loading becomes false the box is passed false even while pulled stays true.
                // Loading true without a pull also gives false.
                if (pulled.value as Boolean && state.loading) {
                    refreshing = true
                }
                // Read once, so the change check, the action and the kind 1 copy all use the same
                // function value.
                val refresh = onRefresh
                val refreshChanged = composer.changed(refresh)
                var action = composer.rememberedValue()
                // RefreshAction receives the same pulled holder as RefreshEffect, so both share
                // one flag. It is rebuilt when composer.changed(refresh) is true or the value read
                // equals Composer.Empty.
                if (refreshChanged || action == empty) {
                    action = RefreshAction(refresh, pulled, 3)
                    composer.updateRememberedValue(action)
                }
                // The box gets refreshing, the action and a modifier built from Modifier, 1.0f and
                // padding. Its content is a kind 1 instance made in the second constructor's
                // argument order, with refresh in the onRefresh slot.
                PullToRefreshBox(
                    refreshing,
                    action as () -> Unit,
                    Modifier.fillMaxSize(1.0f)
                        .padding(
                        padding
                    ),
                    null,
                    null,
                    null,
                    rememberComposableLambda(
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
                // Skipping leaves the remembered holder, effect and action in their slots
                // untouched.
                composer.skipToGroupEnd()
            }
            return
        }

        // The BoxScope is needed for align. Both bottom elements use it to sit at BottomCenter of
        // the pull-to-refresh box that kind 0 sets up.
        val box = receiver as BoxScope
        val alignment = Alignment.BottomCenter
        var dirty = changed
        // Same receiver check as kind 0, applied to the BoxScope: it adds 4 if the scope changed
        // and 2 if it is equal.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.changed(box)) 4 else 2)
        }
        // Same skip rule as kind 0: a masked value of 18 makes the first argument false, and the
        // else branch then skips the group.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val local = LocalWebScale
            // Example: showRefresh false with pullDistance 48 provides 48 dp. showRefresh true
            // provides 0 dp, whatever pullDistance is.
            val offset = if (!showRefresh) pullDistance else 0f
            // ChannelListContent3 gets the fields in its own order: onAction1 right after
            // scrollState, hasError after isEnabled, and onRefresh after onAction8. Same-typed
            // neighbours such as the Boolean flags can be swapped without a compile error, so
            // match that order when editing.
            CompositionLocalProvider(
                local provides Dp(offset),
                rememberComposableLambda(
                    1436568000,
                    ChannelListContent3(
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
            // The plain Modifier is aligned inside the box first, then widened and sized, so both
            // bottom elements get the same placement.
            val modifier = Modifier
            // Example: isLoaded true with hasError true draws HeaderPlaceholder, and isLoaded true
            // with hasError false draws Indicators. isLoaded false draws nothing below the list,
            // whatever hasError is.
            if (isLoaded && hasError) {
                // Each branch opens a replace group with its own key, so switching between
                // placeholder, indicator and nothing replaces that slot's content instead of
                // reusing it.
                composer.startReplaceGroup(1616517006)
                // Arguments, in order: pullDistance less 36, then 0, the composer, and a
                // full-width modifier pullDistance dp tall at BottomCenter.
                HeaderPlaceholder.render(
                    pullDistance - 36,
                    0,
                    composer,
                    with(box) { modifier.align(alignment) }.fillMaxWidth(1.0f)
                        .height(
                        Dp(pullDistance)
                    )
                )
                // Closes the placeholder group opened just above.
                composer.endReplaceGroup()
            } else {
                if (isLoaded) {
                    composer.startReplaceGroup(1616843188)
                    // Gets the same bottom strip modifier and pullDistance less 36. The other
                    // constants and the flags 196656 and 28 are passed as they are.
                    Indicators.show(
                        with(box) { modifier.align(alignment) }.fillMaxWidth(1.0f)
                            .height(
                            Dp(pullDistance)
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
                    // The empty branch still passes its own key to composer.startReplaceGroup, so
                    // that every path is closed by the composer.endReplaceGroup() below. Keep that pairing
                    // when adding or removing a branch.
                    composer.startReplaceGroup(1520460034)
                }
                composer.endReplaceGroup()
            }
        } else {
            // A skipped kind 1 body keeps its previous composition, including the provider and any
            // bottom element.
            composer.skipToGroupEnd()
        }
    }
}
