/*
 * Lays out the home screen inside a BoxWithConstraints in three layers: embedded Android views,
 * then a column with a header and a scrolling list of home rows, then a navigation rail composed
 * last so it is drawn over the content's left edge. The caller owns almost all state, including
 * list state, focus requesters, card selections and the search-expanded flag, and passes it in.
 * The only state created here is the rail's expanded flag. Card width is derived from the box's
 * maxWidth, and the rail works out a focus target so that moving right from any rail item lands on
 * a visible row.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.common.ExpandAction
import app.common.HomeRailAction
import app.core.ContentStore
import app.core.LayerSetup
import app.core.SearchRailAction
import kotlinx.coroutines.CoroutineScope

/**
 * Home screen content: the embedded views, a header with the search field and title,
 * the home list, and the collapsible navigation rail drawn over the left edge.
 */
@Composable
fun BoxWithConstraintsScope.HomeContent(
    embeddedViews: List<ViewSlot>,
    palette: ChipData,
    onRailFocusChange: (Boolean) -> Unit,
    listState: LazyListState,
    rows: List<HomeRow>,
    searchQuery: String,
    focusRequesters: Map<String, FocusRequester>,
    onItemClick: (Any?) -> Unit,
    prefs: SharedPreferences,
    onItemAction: (Any?) -> Unit,
    selectedCard: MutableState<Any?>,
    playingCard: MutableState<Any?>,
    favoriteIds: Set<String>,
    store: ContentStore,
    controller: ChannelViewModel,
    showExtras: Boolean,
    onItemFocused: (Any?) -> Unit,
    scope: CoroutineScope,
    searchFocusRequester: FocusRequester,
    onSearchQueryChange: (String) -> Unit,
    searchExpanded: MutableState<Boolean>,
    lastFocused: MutableState<Pair<String, Any?>?>,
    focusedCard: MutableState<Any?>,
    loadedRows: SnapshotStateList<Any?>,
    previewCard: MutableState<Any?>,
    previewVisible: MutableState<Any?>,
    pendingCard: MutableState<Any?>,
    recentCards: SnapshotStateList<Any?>,
    menuCard: MutableState<Any?>,
    context: Context,
    onGames: (() -> Unit)?,
    onWeather: (() -> Unit)?,
    onQuran: (() -> Unit)?,
    onMta: (() -> Unit)?,
    onWebcams: (() -> Unit)?,
    onRadio: (() -> Unit)?,
    onMyCameras: (() -> Unit)?,
    onBrowser: (() -> Unit)?,
    onModes: (() -> Unit)?,
    modesFocusRequester: FocusRequester,
    onAppHub: (() -> Unit)?,
    onShop: (() -> Unit)?,
    onSettings: () -> Unit,
) {
    // The density converts the fixed pixel size 320 by 180 to dp, so each embedded view keeps that
    // pixel size on any screen density.
    val density = LocalDensity.current
    // Each embedded view is kept in composition at a fixed pixel size.
    for (slot in embeddedViews) {
        // Factory and release both come from a ViewSlotBinding for the same slot, differing only
        // in the second argument, and are cast to the function types AndroidView expects; a
        // binding that is not of that type throws at composition.
        AndroidView(
            factory = ViewSlotBinding(slot, 0) as (Context) -> View,
            modifier = with(density) { Modifier.size(320.toDp(), 180.toDp()) }.graphicsLayer(LayerSetup(10)),
            onRelease = ViewSlotBinding(slot, 1) as (View) -> Unit,
        )
    }

    // The collapsed rail width is used both as the rail's resting width and as the base of the
    // content's start padding.
    val railWidth = 76.dp
    // Example: maxWidth 960dp gives 960 - 76 - 24 = 860dp of content width; a 480dp screen gives
    // 380dp.
    val contentWidth = maxWidth - railWidth - 24.dp
    // The test is strict, so exactly 600dp counts as wide and also shows the wide header status.
    val narrow = maxWidth < 600.dp
    // Worked numbers: wide 860dp / 2.68 ≈ 321dp per card, about two and two-thirds cards across;
    // narrow 380dp / 1.45 ≈ 262dp, about one card plus a partial one.
    val cardWidth = contentWidth / (if (narrow) 1.45f else 2.68f)

    // A start padding of 76 + 8 = 84dp keeps header and list clear of the collapsed rail; the
    // expanded rail overlaps the content rather than pushing it.
    Column(modifier = Modifier.fillMaxSize().padding(start = railWidth + 8.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 14.dp, top = 18.dp, bottom = 28.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both branches are 45% of contentWidth wide, so toggling between the text field and
            // the pill does not shift the rest of the header.
            if (searchExpanded.value) {
                // The Unit key makes this run once each time the expanded branch enters
                // composition. Because effects run after composition is applied, the
                // focusRequester modifier below is already attached when focus is requested.
                LaunchedEffect(Unit) {
                    searchFocusRequester.requestFocus()
                }
                // The search action is rebuilt on each recomposition from the current query, rows,
                // scope, list state and row focus requesters, so it submits whatever query the
                // caller last passed in.
                TextField(
                    value = searchQuery,
                    onValueChange = onSearchQueryChange,
                    modifier = Modifier.width(contentWidth * 0.45f).focusRequester(searchFocusRequester),
                    placeholder = SearchFieldSlots.placeholder,
                    leadingIcon = SearchFieldSlots.leadingIcon,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(
                        onSearch = SearchSubmit(searchQuery, rows, scope, listState, focusRequesters, 0)
                    ),
                    singleLine = true,
                    shape = CircleShape,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = palette.surface,
                        unfocusedContainerColor = palette.surface,
                    ),
                )
            } else {
                // The collapsed pill is clickable, which also makes it focusable. It can therefore
                // be reached and activated with a D-pad as well as by touch.
                Row(
                    modifier = Modifier
                        .width(contentWidth * 0.45f)
                        .height(48.dp)
                        .focusHighlight()
                        .clip(CircleShape)
                        .background(palette.surface)
                        .clickable(onClick = ExpandAction(searchExpanded, 5))
                        .padding(horizontal = 18.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Filled.Search, contentDescription = null, tint = palette.muted)
                    Spacer(modifier = Modifier.width(12.dp))
                    Text("Search", color = palette.muted, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                }
            }
            // The weighted spacer takes all leftover width, pushing the logo and status column to
            // the header's right edge.
            Spacer(modifier = Modifier.weight(1f))
            Column(horizontalAlignment = Alignment.End) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    AppLogo(30)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("Nova Vision", color = palette.onBackground, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    HeaderStatus()
                    if (!narrow) {
                        // Only shown when the box is at least 600dp wide.
                        HeaderWideStatus()
                    }
                }
            }
        }
        // weight(1f) gives the list all height left under the header, so it scrolls inside that
        // area. The whole card state set and the derived cardWidth are handed to HomeListItems,
        // which supplies the list content.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            state = listState,
            contentPadding = PaddingValues(top = 6.dp, bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = HomeListItems(
                rows, searchQuery, palette, cardWidth, focusRequesters, onItemClick, prefs, onItemAction,
                selectedCard, playingCard, favoriteIds, store, controller, showExtras, onItemFocused,
                lastFocused, focusedCard, loadedRows, previewCard, previewVisible, pendingCard, recentCards, menuCard,
            ),
        )
    }

    // This is local remembered state, so it starts collapsed whenever HomeContent enters
    // composition. In this function it is passed only to the rail's focus listener.
    val railExpanded = remember { mutableStateOf(false) }
    // The width animates between 76dp and 210dp. The outer content padding stays at 84dp, so the
    // expanded rail covers part of the header and list.
    val railCurrentWidth by animateDpAsState(
        targetValue = if (railExpanded.value) 210.dp else railWidth,
        label = "rail",
    )
    // When expanded, the background is nearly opaque so labels stay readable over the content.
    // When collapsed, it fades from 85% alpha to transparent so the content beneath shows through.
    val railBrush = if (railExpanded.value) {
        Brush.horizontalGradient(listOf(palette.background, palette.background.copy(alpha = 0.92f)))
    } else {
        Brush.horizontalGradient(listOf(palette.background.copy(alpha = 0.85f), Color.Transparent))
    }
    // onFocusChanged sits on the outer rail column, so it sees focus changes of every rail item
    // inside it. Width is applied before padding, so the 12dp insets come out of the animated
    // width.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .width(railCurrentWidth)
            .background(railBrush)
            .onFocusChanged(RailFocusListener(onRailFocusChange, railExpanded, 0))
            .padding(horizontal = 12.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        // The inner column scrolls, so when many optional entries are present they stay reachable
        // on short screens. Otherwise the outer Center arrangement keeps them vertically centred.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).padding(vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Moving right from the rail goes to the last focused row if it is visible, else to the first row.
            var targetId = lastFocused.value?.first ?: rows.firstOrNull()?.id
            // The rail target is recomputed on every recomposition from the list's current layout
            // info. The first row is used only when nothing has been focused yet. If a
            // last-focused row exists but has scrolled out of view, the result is null rather than
            // the first row. Example: lastFocused id "movies" while only "news" and "sports" are
            // laid out gives no target.
            val railTarget: FocusRequester? = if (targetId != null) {
                // A requester for an item that is not laid out is not attached to any node, which
                // is why off-screen ids are dropped before mapping.
                if (!listState.layoutInfo.visibleItemsInfo.any { it.key == targetId }) {
                    targetId = null
                }
                if (targetId != null) ListItems.focusRequesterFor(targetId, focusRequesters) else null
            } else {
                null
            }

            // Every rail item gets the same focusTarget. Search, Home, Favorites and Settings are
            // always present, and the rest appear only when their callback is non-null, always in
            // this order.
            RailItem(
                icon = Icons.Filled.Search, label = "Search", expanded = railExpanded.value, focusTarget = railTarget,
                onClick = SearchRailAction(scope, searchExpanded, listState, 1),
            )
            RailItem(
                icon = Icons.Filled.Home, label = "Home", expanded = railExpanded.value, focusTarget = railTarget,
                onClick = HomeRailAction(rows, scope, listState, focusRequesters, 3),
            )
            RailItem(
                icon = Icons.Filled.Favorite, label = "Favorites", expanded = railExpanded.value, focusTarget = railTarget,
                onClick = OpenFavorites(rows, context, scope, listState, focusRequesters, 0),
            )
            // Each optional entry below follows the same pattern: a null callback removes the
            // item, and a non-null callback is passed straight through as its click action.
            if (onGames != null) {
                RailItem(
                    icon = TopBarIcons.gamesIcon(), label = "Games", expanded = railExpanded.value, focusTarget = railTarget,
                    onClick = onGames,
                )
            }
            if (onWeather != null) {
                RailItem(
                    icon = TopBarIcons.weatherIcon(), label = "Weather", expanded = railExpanded.value, focusTarget = railTarget,
                    onClick = onWeather,
                )
            }
            if (onQuran != null) {
                RailItem(
                    icon = TopBarIcons.quranIcon(), label = "Quran", expanded = railExpanded.value, focusTarget = railTarget,
                    onClick = onQuran,
                )
            }
            if (onMta != null) {
                RailItem(
                    icon = TopBarIcons.mtaIcon(), label = "MTA", expanded = railExpanded.value, focusTarget = railTarget,
                    onClick = onMta,
                )
            }
            if (onWebcams != null) {
                RailItem(
                    icon = TopBarIcons.webcamsIcon(), label = "Webcams", expanded = railExpanded.value, focusTarget = railTarget,
                    onClick = onWebcams,
                )
            }
            if (onRadio != null) {
                RailItem(
                    icon = TopBarIcons.radioIcon(), label = "Radio", expanded = railExpanded.value, focusTarget = railTarget,
                    onClick = onRadio,
                )
            }
            if (onMyCameras != null) {
                RailItem(
                    icon = TopBarIcons.cameraIcon(), label = "My Cameras", expanded = railExpanded.value, focusTarget = railTarget,
                    onClick = onMyCameras,
                )
            }
            if (onBrowser != null) {
                RailItem(
                    icon = TopBarIcons.browserIcon(), label = "Browser", expanded = railExpanded.value, focusTarget = railTarget,
                    onClick = onBrowser,
                )
            }
            // Modes is the only item given its own FocusRequester, so the caller can move focus to
            // it directly through modesFocusRequester.
            if (onModes != null) {
                RailItem(
                    icon = TopBarIcons.modesIcon(), label = "Modes", expanded = railExpanded.value,
                    modifier = Modifier.focusRequester(modesFocusRequester), focusTarget = railTarget,
                    onClick = onModes,
                )
            }
            if (onAppHub != null) {
                RailItem(
                    icon = Icons.Filled.AddCircle, label = "AppHub", expanded = railExpanded.value, focusTarget = railTarget,
                    onClick = onAppHub,
                )
            }
            if (onShop != null) {
                RailItem(
                    icon = TopBarIcons.sellHiveIcon(), label = "ShopSpot", expanded = railExpanded.value,
                    focusTarget = railTarget, onClick = onShop,
                )
            }
            // onSettings is non-nullable, so Settings is always the last rail item.
            RailItem(
                icon = Icons.Filled.Settings, label = "Settings", expanded = railExpanded.value, focusTarget = railTarget,
                onClick = onSettings,
            )
        }
    }
}
