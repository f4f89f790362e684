/*
 * Draws the main top bar's actions inside a row, in one of two layouts chosen by isTv: large
 * labeled category cards for TV, or compact icon buttons otherwise. Each optional destination is
 * drawn only when its click callback is non-null, so callers pick entries by passing or omitting
 * lambdas. Taps either invoke those callbacks or write to caller-owned MutableState flags: they
 * set modes, help, settings and SellHive to true, toggle search visibility and clear menuState,
 * leaving the caller to react and reset them. The TV library card also reads a shared title count
 * and triggers its refresh, and the TV help icon is built once and kept in a shared cache.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.feed.LibraryCounter
import java.util.Locale

/**
 * Must be called from a RowScope, so the cards and buttons are laid out side by side in the
 * caller's row in the order written. focusRequester goes on the Modes control and
 * searchFocusRequester on the search toggle, which lets the caller move focus to either one.
 * context is used only for the library count refresh, and preferences only for the reminder
 * toggle.
 */
@Composable
fun RowScope.MainTopAppBar(
    searchVisible: MutableState<Boolean>,
    focusRequester: FocusRequester,
    searchFocusRequester: FocusRequester,
    isWide: Boolean,
    isTv: Boolean,
    onSearch: (String) -> Unit,
    onSearchAction: () -> Unit,
    onLibraryClick: (() -> Unit)?,
    onGuideClick: (() -> Unit)? = null,
    onGamesClick: (() -> Unit)? = null,
    onWeatherClick: (() -> Unit)? = null,
    onQuranClick: (() -> Unit)? = null,
    onMtaClick: (() -> Unit)? = null,
    onWebcamsClick: (() -> Unit)? = null,
    onRadioClick: (() -> Unit)? = null,
    onMyCamerasClick: (() -> Unit)? = null,
    onBrowserClick: (() -> Unit)? = null,
    modeState: MutableState<Boolean>,
    helpState: MutableState<Boolean>,
    settingsState: MutableState<Boolean>,
    sellHiveState: MutableState<Boolean>,
    menuState: MutableState<Boolean>,
    reminderState: MutableState<Boolean>,
    context: Context,
    preferences: SharedPreferences
) {
    // TV layout: Modes, Search, SellHive, Help and Settings cards are always drawn, and the
    // optional destinations sit between Modes and Search in a fixed order. This branch has no
    // reminder toggle.
    if (isTv) {
        // TV: inline category tiles
        CategoryCard(
            icon = TopBarIcons.modesIcon(),
            label = "Modes",
            onClick = { modeState.value = true },
            modifier = Modifier.focusRequester(focusRequester)
        )
        // The count collection and its refresh effect live inside this branch, so they leave
        // composition and stop when the library callback becomes null.
        if (onLibraryClick != null) {
            // Recomposes this card whenever the shared title count flow emits a new value.
            val titleCount by LibraryCounter.titleCount.collectAsState()
            // Keyed on context, so the refresh runs once when the card enters composition and
            // again only if context changes, not on every recomposition.
            LaunchedEffect(context) { LibraryCounter.refreshTitleCount(context) }
            // Thousands-separated count, hidden when there are no titles
            val countText = if (titleCount > 0) String.format(Locale.US, "%,d", titleCount) else null
            CategoryCard(
                icon = TopBarIcons.libraryIcon(),
                label = "Library",
                onClick = onLibraryClick,
                count = countText
            )
        }
        // Guide and every entry after it follow the same rule: the card is drawn only for a
        // non-null callback, which is passed unchanged as its click handler.
        if (onGuideClick != null) {
            CategoryCard(
                icon = Icons.Filled.DateRange,
                label = "Guide",
                onClick = onGuideClick
            )
        }
        if (onGamesClick != null) {
            CategoryCard(
                icon = TopBarIcons.gamesIcon(),
                label = "Games",
                onClick = onGamesClick
            )
        }
        if (onWeatherClick != null) {
            CategoryCard(
                icon = TopBarIcons.weatherIcon(),
                label = "Weather",
                onClick = onWeatherClick
            )
        }
        if (onQuranClick != null) {
            CategoryCard(
                icon = TopBarIcons.quranIcon(),
                label = "Quran",
                onClick = onQuranClick
            )
        }
        if (onMtaClick != null) {
            CategoryCard(
                icon = TopBarIcons.mtaIcon(),
                label = "MTA",
                onClick = onMtaClick
            )
        }
        if (onWebcamsClick != null) {
            CategoryCard(
                icon = TopBarIcons.webcamsIcon(),
                label = "Webcams",
                onClick = onWebcamsClick
            )
        }
        if (onRadioClick != null) {
            CategoryCard(
                icon = TopBarIcons.radioIcon(),
                label = "Radio",
                onClick = onRadioClick
            )
        }
        if (onMyCamerasClick != null) {
            CategoryCard(
                icon = TopBarIcons.cameraIcon(),
                label = "My Cameras",
                onClick = onMyCamerasClick
            )
        }
        if (onBrowserClick != null) {
            CategoryCard(
                icon = TopBarIcons.browserIcon(),
                label = "Browser",
                onClick = onBrowserClick
            )
        }
        // The Box stacks SearchField in the same slot as the search card instead of adding a
        // separate item to the row.
        Box {
            // This value is read during composition, so the icon and label switch between Search
            // and Close on recomposition. The click handler reads searchVisible.value afresh
            // instead, so it sees the state at the moment of the tap.
            val searchOpen = searchVisible.value
            val searchLabel = if (searchOpen) "Close" else "Search"
            CategoryCard(
                icon = if (searchOpen) Icons.Filled.Close else Icons.Filled.Search,
                label = searchLabel,
                onClick = {
                    if (searchVisible.value) {
                        // When closing, the query is cleared and the search action rerun before
                        // visibility flips, so results reset first. Opening skips both steps, and
                        // every tap also clears menuState.
                        onSearch("")
                        onSearchAction()
                    }
                    searchVisible.value = !searchVisible.value
                    menuState.value = false
                },
                modifier = Modifier.focusRequester(searchFocusRequester)
            )

            // SearchField is given menuState's value, not searchVisible. Its first callback clears
            // menuState, its last hides search, and onSearchAction is passed through unchanged.
            SearchField(menuState.value, { menuState.value = false }, onSearchAction, { searchVisible.value = false })
        }

        // SellHive
        CategoryCard(
            icon = TopBarIcons.sellHiveIcon(),
            label = "SellHive",
            onClick = { sellHiveState.value = true }
        )
        // Help (icon built once and cached)
        val helpIcon = HelpIconCache.icon ?: ImageVector.Builder(
            name = "AutoMirrored.Filled.HelpOutline",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = true
        ).apply {
            // Coordinates are in the 24 by 24 viewport declared above, and autoMirror lets the
            // icon flip horizontally in right-to-left layouts.
            path(fill = SolidColor(Color.Black)) {
                // Each moveTo starts a new subpath and each close() ends it, so this single
                // black-filled path holds four subpaths.
                moveTo(11f, 18f)
                // Relative commands offset from the current point. Here they go from (11,18) to
                // (13,18), (13,16), (11,16) and back to (11,18), a 2 by 2 square.
                horizontalLineToRelative(2f)
                verticalLineToRelative(-2f)
                horizontalLineToRelative(-2f)
                verticalLineToRelative(2f)
                close()
                moveTo(12f, 2f)
                curveTo(6.48f, 2f, 2f, 6.48f, 2f, 12f)
                // A reflective curve mirrors the previous curve's second control point about the
                // current point and uses that as its own first control point.
                reflectiveCurveToRelative(4.48f, 10f, 10f, 10f)
                reflectiveCurveToRelative(10f, -4.48f, 10f, -10f)
                reflectiveCurveTo(17.52f, 2f, 12f, 2f)
                close()
                moveTo(12f, 20f)
                curveToRelative(-4.41f, 0f, -8f, -3.59f, -8f, -8f)
                reflectiveCurveToRelative(3.59f, -8f, 8f, -8f)
                reflectiveCurveToRelative(8f, 3.59f, 8f, 8f)
                reflectiveCurveToRelative(-3.59f, 8f, -8f, 8f)
                close()
                moveTo(12f, 6f)
                curveToRelative(-2.21f, 0f, -4f, 1.79f, -4f, 4f)
                horizontalLineToRelative(2f)
                curveToRelative(0f, -1.1f, 0.9f, -2f, 2f, -2f)
                reflectiveCurveToRelative(2f, 0.9f, 2f, 2f)
                curveToRelative(0f, 2f, -3f, 1.75f, -3f, 5f)
                horizontalLineToRelative(2f)
                curveToRelative(0f, -2.25f, 3f, -2.5f, 3f, -5f)
                curveToRelative(0f, -2.21f, -1.79f, -4f, -4f, -4f)
                close()
            }
        }.build().also { HelpIconCache.icon = it }
        // helpIcon is the cached vector when HelpIconCache.icon is already set. Otherwise the
        // builder runs and stores its result there, so later compositions skip rebuilding the
        // path.
        CategoryCard(
            icon = helpIcon,
            label = "Help",
            onClick = { helpState.value = true }
        )
        // Settings
        CategoryCard(
            icon = Icons.Filled.Settings,
            label = "Settings",
            onClick = { settingsState.value = true }
        )
    } else {
        // Compact: icon buttons
        if (isTv || isWide) {
            // This branch runs only when isTv is false, so the Modes button depends on isWide
            // alone. When isWide is false, focusRequester is attached to no node in this bar.
            FilledTonalIconButton(
                onClick = { modeState.value = true },
                modifier = Modifier.focusRequester(focusRequester).focusHighlight(),
                colors = IconButtonDefaults.iconButtonColors()
            ) { Icon(TopBarIcons.modesIcon(), contentDescription = "Modes") }
        }
        // This button shows no count, so the title count is neither collected nor refreshed in the
        // compact layout.
        if (onLibraryClick != null) {
            FilledTonalIconButton(
                onClick = onLibraryClick,
                modifier = Modifier.focusHighlight(),
                colors = IconButtonDefaults.iconButtonColors()
            ) { Icon(TopBarIcons.libraryIcon(), contentDescription = "Library") }
        }
        if (onGuideClick != null) {
            if (isTv) {
                FilledTonalIconButton(
                    onClick = onGuideClick,
                    modifier = Modifier.focusHighlight(),
                    colors = IconButtonDefaults.iconButtonColors()
                ) { Icon(Icons.Filled.DateRange, contentDescription = "Guide") }
            } else {
                IconButton(
                    onClick = onGuideClick,
                    modifier = Modifier.focusHighlight()
                ) { Icon(Icons.Filled.DateRange, contentDescription = "Guide") }
            }
        }
        if (onGamesClick != null) {
            if (isTv) {
                FilledTonalIconButton(
                    onClick = onGamesClick,
                    modifier = Modifier.focusHighlight(),
                    colors = IconButtonDefaults.iconButtonColors()
                ) { Icon(TopBarIcons.gamesIcon(), contentDescription = "Games") }
            } else {
                IconButton(
                    onClick = onGamesClick,
                    modifier = Modifier.focusHighlight()
                ) { Icon(TopBarIcons.gamesIcon(), contentDescription = "Games") }
            }
        }
        if (onWeatherClick != null) {
            if (isTv) {
                FilledTonalIconButton(
                    onClick = onWeatherClick,
                    modifier = Modifier.focusHighlight(),
                    colors = IconButtonDefaults.iconButtonColors()
                ) { Icon(TopBarIcons.weatherIcon(), contentDescription = "Weather") }
            } else {
                IconButton(
                    onClick = onWeatherClick,
                    modifier = Modifier.focusHighlight()
                ) { Icon(TopBarIcons.weatherIcon(), contentDescription = "Weather") }
            }
        }
        if (onQuranClick != null) {
            if (isTv) {
                FilledTonalIconButton(
                    onClick = onQuranClick,
                    modifier = Modifier.focusHighlight(),
                    colors = IconButtonDefaults.iconButtonColors()
                ) { Icon(TopBarIcons.quranIcon(), contentDescription = "Quran") }
            } else {
                IconButton(
                    onClick = onQuranClick,
                    modifier = Modifier.focusHighlight()
                ) { Icon(TopBarIcons.quranIcon(), contentDescription = "Quran") }
            }
        }
        // Webcams, Radio, My Cameras and Browser each use a plain IconButton with the focus
        // highlight, drawn only when their callback is non-null.
        if (onWebcamsClick != null) {
            IconButton(
                onClick = onWebcamsClick,
                modifier = Modifier.focusHighlight()
            ) { Icon(TopBarIcons.webcamsIcon(), contentDescription = "Webcams") }
        }
        if (onRadioClick != null) {
            IconButton(
                onClick = onRadioClick,
                modifier = Modifier.focusHighlight()
            ) { Icon(TopBarIcons.radioIcon(), contentDescription = "Radio") }
        }
        if (onMyCamerasClick != null) {
            IconButton(
                onClick = onMyCamerasClick,
                modifier = Modifier.focusHighlight()
            ) { Icon(TopBarIcons.cameraIcon(), contentDescription = "My Cameras") }
        }
        if (onBrowserClick != null) {
            IconButton(
                onClick = onBrowserClick,
                modifier = Modifier.focusHighlight()
            ) { Icon(TopBarIcons.browserIcon(), contentDescription = "Browser") }
        }
        // The reminder toggle exists only in this layout. toggleReminder receives the preferences
        // and reminderState, and ReminderIcon redraws from reminderState's current value.
        IconButton(
            onClick = { toggleReminder(preferences, reminderState) },
            modifier = Modifier.focusHighlight()
        ) { ReminderIcon(reminderState.value) }
        // This toggle works like the TV one: closing clears the query and reruns the search action
        // before visibility flips, and every tap clears menuState.
        Box {
            IconButton(
                onClick = {
                    if (searchVisible.value) {
                        onSearch("")
                        onSearchAction()
                    }
                    searchVisible.value = !searchVisible.value
                    menuState.value = false
                },
                modifier = Modifier.focusRequester(searchFocusRequester).focusHighlight()
            ) {
                // The icon and its description read searchVisible.value on each recomposition, so
                // screen readers hear Close while search is open and Search otherwise.
                Icon(
                    if (searchVisible.value) Icons.Filled.Close else Icons.Filled.Search,
                    contentDescription = if (searchVisible.value) "Close" else "Search"
                )
            }
            // SearchField gets the same arguments as in the TV layout, so both layouts share one
            // menu and dismissal behavior. This compact layout draws no Help button.
            SearchField(menuState.value, { menuState.value = false }, onSearchAction, { searchVisible.value = false })
        }
        // SellHive
        IconButton(
            onClick = { sellHiveState.value = true },
            modifier = Modifier.focusHighlight()
        ) { Icon(TopBarIcons.sellHiveIcon(), contentDescription = "SellHive") }
        // Settings
        IconButton(
            onClick = { settingsState.value = true },
            modifier = Modifier.focusHighlight()
        ) { Icon(Icons.Filled.Settings, contentDescription = "Settings") }
    }
}
