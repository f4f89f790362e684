package com.livetv.app

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.activity.helpers.ActivityActionSupplier
import app.activity.helpers.MainCallback
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.ChannelInfo2
import app.feed.FeedCatalogue
import app.feed.Repeater
import app.livetv.CaptionSettings
import app.livetv.LiveTvPlayer
import app.livetv.PlayerControls
import app.ui.ChannelPicker
import app.ui.ComposeLambda
import app.ui2.CameraListScreen
import app.ui2.ChannelListScreen
import app.ui2.ChannelUiState
import app.ui2.ChannelViewModel
import app.ui2.Downloading
import app.ui2.Failed
import app.ui2.HomeViewModel
import app.ui2.MultiContentLambda
import app.ui2.NeedsPermission
import app.ui2.PreviewSurface
import app.ui2.ThemeManager
import app.ui2.UpNextSection
import app.ui2.UpdateAvailable
import app.ui2.focusHighlight
import app.ui2.nameFromUrl
import app.ui2.pollChannel
import kotlinx.coroutines.delay

/**
 * The channel area of the main screen, under the top bar: the loaded channels by group
 * (ChannelScreensKt.ChannelListScreen: OK previews a channel, OK again watches it in full screen,
 * holding OK adds or removes a favourite), the full-screen player of the channel watched, the
 * number typed on the remote and the view model's hints. Digits zap, CH+/CH- step through the
 * channels and Last goes back to the channel before, in the list as in full screen.
 */
@Composable
fun MainActivity.ChannelArea(modifier: Modifier) {
    val vm = playerViewModel
    val state by vm.uiStateView.collectAsState()
    val palette = ThemeManager.currentTheme()
    val watching = state.tuningChannel
    val onOpen = remember { MainCallback(this, 0) }
    val home = viewModel<HomeViewModel>()
    val refreshing by home.refreshingFlow.collectAsState()
    val update by home.itemsState.collectAsState()
    // As ShopDialogs draws the prompt: a failed check shows only once an install was asked for.
    val prompting = refreshing && update.let { it is UpdateAvailable || it is Downloading || it is NeedsPermission || it is Failed && home.checkStarted }
    Box(modifier.onKeyEvent { event -> event.type == KeyEventType.KeyDown && zapKey(vm, event.nativeKeyEvent as KeyEvent) }) {
        when {
            // Under the games panel and the update prompt the list is not kept: it would take the focus as it shows.
            state.channels.isNotEmpty() -> if (!gamesVisible.value && !prompting) {
              ChannelListScreen(
                ArrayList(state.searchResults),
                state.favorites,
                state.channels.filterTo(ArrayList()) { it.url in state.favorites },
                state.lastWatchedId,
                watching == null,
                true,
                channelListFocus,
                onWatch = { vm.tuneToChannel(it) },
                onOpen = { onOpen.invoke(it) },
                onToggleFavorite = { vm.toggleFavorite(it) },
                onModes = { modeState.value = true },
                onBack = { runCatching { topBarFocus.requestFocus() } },
                onFocused = {},
              )
              // The remote starts on the top bar (renderControls): the list takes the focus as it
              // first shows and gives it back; Down from the top bar enters it.
              LaunchedEffect(Unit) { runCatching { topBarFocus.requestFocus() } }
            }
            state.loading -> Text("Loading channels\u2026", Modifier.align(Alignment.Center), color = palette.onBackground, fontSize = 20.sp)
            else -> Text(
                state.loadError ?: "No channels yet. Add a playlist in Settings.",
                Modifier.align(Alignment.Center).padding(48.dp),
                color = palette.onBackground, fontSize = 20.sp,
            )
        }
        val digits = vm.channelNumberInput.value
        if (watching == null && digits.isNotEmpty()) {
            Text(digits, Modifier.align(Alignment.TopEnd).padding(32.dp), color = palette.accent, fontSize = 56.sp, fontWeight = FontWeight.Bold)
        }
        if (watching != null) {
            FullScreenPlayer(vm, watching, state) {
                vm.resetNumberInput()
                runCatching { channelListFocus.requestFocus() }
            }
        }
        val hint = vm.toastMessage.value
        if (hint != null) {
            Text(
                hint,
                Modifier.align(Alignment.BottomCenter).padding(32.dp).background(palette.panel, RoundedCornerShape(12.dp)).padding(16.dp),
                color = palette.onSurface, fontSize = 16.sp,
            )
            LaunchedEffect(hint) {
                delay(8_000)
                vm.toastMessage.value = null
            }
        }
    }
}

/** The remote's zap keys: digits tune after a pause, CH+/CH- step, Last returns; true when taken. */
private fun zapKey(vm: ChannelViewModel, event: KeyEvent?): Boolean {
    val code = event?.keyCode ?: return false
    when (code) {
        in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> vm.appendDigit(code - KeyEvent.KEYCODE_0)
        KeyEvent.KEYCODE_CHANNEL_UP -> vm.stepChannel(1)
        KeyEvent.KEYCODE_CHANNEL_DOWN -> vm.stepChannel(-1)
        KeyEvent.KEYCODE_LAST_CHANNEL -> vm.restorePreviousChannel()
        else -> return false
    }
    return true
}

/**
 * The full-screen player of [channel] (PlayerOverlayKt.PlayerControls) on its own LiveTvPlayer, with
 * the day's showings of a scheduled channel, the test-transmission mark (pollChannel), the captions
 * switch (CaptionSettings) and the channel's options while OK is held; [onBack] leaves it.
 */
@Composable
private fun MainActivity.FullScreenPlayer(vm: ChannelViewModel, channel: Channel, state: ChannelUiState, onBack: () -> Unit) {
    val context = LocalContext.current
    val player = remember { LiveTvPlayer(context) }
    DisposableEffect(player) { onDispose { player.release() } }
    // The viewing time of the channel on screen (ViewTracker), until it changes or full screen ends.
    DisposableEffect(player, channel) { ComposeLambda(5, player, channel).invoke(this) as DisposableEffectResult }
    LaunchedEffect(channel.url) { player.playChannel(channel) }
    val showInfo = remember { mutableStateOf(true) }
    // The overlay hides again after a while.
    LaunchedEffect(channel.url, showInfo.value) {
        if (showInfo.value) {
            delay(6_000)
            showInfo.value = false
        }
    }
    LaunchedEffect(Unit) { CaptionSettings.loadCaptions(context) }
    val captions by CaptionSettings.getCaptionsFlow.collectAsState()
    val testTransmission = remember { mutableStateOf(false) }
    LaunchedEffect(channel.url) { pollChannel(testTransmission, channel) }
    val options = remember { mutableStateOf(false) }
    val list = state.searchResults.ifEmpty { state.channels }
    val events = ChannelCache.specFor(channel)?.let { Repeater.today(it, System.currentTimeMillis()) }.orEmpty()
    PlayerControls(
        channel, showInfo.value, captions,
        onTogglePause = { player.togglePause() },
        onOptions = { options.value = true },
        favorite = channel.url in state.favorites,
        programme = events.firstOrNull()?.title.orEmpty(),
        testTransmission = testTransmission.value,
        onDigit = { vm.appendDigit(it) },
        onStep = { vm.stepChannel(it) },
        onBack = onBack,
        onRecall = { vm.restorePreviousChannel() },
        numberInput = vm.channelNumberInput.value,
        onToggleCaptions = { CaptionSettings.toggleCaptions(context) },
        retries = player.retryCount,
        onShowInfo = { showInfo.value = it },
        onToggleFavorite = { vm.toggleFavorite(it) },
        onRetry = { player.playChannel(channel) },
        video = { PreviewSurface().Content(player, Modifier.fillMaxSize(), onError = {}) },
        upNext = { current ->
            Column {
                if (events.size > 1) UpNextSection(events.drop(1), 90f, false)
                ChannelPicker(current, list, list.indexOfFirst { it.url == current.url })
            }
        },
        corner = { scope, shown, _ -> MultiContentLambda(11, this, shown).invoke(scope, currentComposer, 0) },
    )
    if (options.value) ChannelOptions(channel, channel.url in state.favorites, vm) { options.value = false }
}

/** The options of the channel watched: add or remove the favourite, or report that it does not work. */
@Composable
private fun MainActivity.ChannelOptions(channel: Channel, favorite: Boolean, vm: ChannelViewModel, onDismiss: () -> Unit) {
    val activity = this
    val focus = remember { FocusRequester() }
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
    // The options take only keys pressed after they open: the held OK's later repeats and its release are dropped.
    val pressed = remember { mutableSetOf<Int>() }
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.onPreviewKeyEvent { event ->
            val key = event.nativeKeyEvent as KeyEvent
            if (event.type == KeyEventType.KeyDown && key.repeatCount == 0) pressed += key.keyCode
            val fresh = key.keyCode in pressed
            if (event.type == KeyEventType.KeyUp) pressed -= key.keyCode
            !fresh
        },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                // Reports the channel, thanks the viewer and moves on to the next channel.
                ActivityActionSupplier(activity, channel, 1).invoke()
            }, modifier = Modifier.focusRequester(focus).focusHighlight()) { Text("Channel not working") }
        },
        dismissButton = {
            TextButton(onClick = {
                onDismiss()
                vm.toggleFavorite(channel)
            }, modifier = Modifier.focusHighlight()) { Text(if (favorite) "Remove from Favourites" else "Add to Favourites") }
        },
        title = { Text((if (channel.number > 0) "${channel.number}  " else "") + channel.name) },
        containerColor = ThemeManager.currentTheme().panel,
        titleContentColor = Color.White,
    )
}

/**
 * The live TV settings (CameraListScreen.SettingsDialog): the playlists (pick, add, remove), the
 * languages and countries the list shows, the MTA channels and "Default settings".
 */
@Composable
fun LiveTvSettings(vm: ChannelViewModel, state: ChannelUiState, onDismiss: () -> Unit) {
    val countries = state.countries.map { section ->
        ChannelInfo2(section.country, section.title, state.channels.count { it.country == section.country })
    }
    val languages = state.channels.mapNotNull { it.language }.distinct().sorted()
    // One source names the marked playlist and the countries row: the country pick while one is kept.
    val source = if (state.countryFilters.isEmpty()) state.playlistSource.orEmpty() else "famelack:pick:" + state.countryFilters.joinToString(",")
    CameraListScreen.SettingsDialog(
        source, state.provider, { vm.selectPlaylistSource(it) }, state.playlists,
        { vm.selectPlaylistSource(it) },
        // A playlist added is chosen: the settings close on its channels.
        { url, name -> vm.updateSource(name, url); onDismiss() },
        { vm.removePlaylist(it) },
        { url -> vm.updateSource(nameFromUrl(url) ?: url, url) },
        countries, languages, state.languageFilters,
        { vm.setLanguageFilters(it) },
        state.showMta,
        { vm.setShowMta(it) },
        { vm.restoreDefaultSettings() },
        onDismiss,
        { source -> vm.setCountryFilters(FeedCatalogue.sourcesFor(source)?.toSet().orEmpty()) },
        null,
        currentComposer, 0, 0, 0,
    )
}
