package com.livetv.app

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.account.AccountSession
import app.activity.helpers.ActivityContentComposable
import app.activity.helpers.AzanScheduler
import app.activity.helpers.AppConfig
import app.activity.helpers.FeatureAccess
import app.activity.helpers.MainCallback
import app.activity.helpers.MainMenuAction
import app.activity.helpers.PlanCatalog
import app.activity.helpers.RatingDialog
import app.activity.helpers.RefreshPlayerCoroutine
import app.activity.helpers.SettingKey
import app.activity.helpers.SearchIntentActions
import app.activity.helpers.SearchQueryCoroutine
import app.activity.helpers.UsageTracker
import app.activity.helpers.ViewTracker
import app.activity.helpers.ShopDialogs
import app.activity.helpers.SyncFeatureTogglesCoroutine
import app.feed.Channel
import app.feed.ScreenLayoutStore
import app.feed.AppSettings
import app.feed.AppSettings2
import app.feed.CurrencyRates
import app.feed.DayPrayers
import app.feed.ForecastStrings
import app.feed.NewsStory
import app.feed.SelectionStore
import app.feed.WeatherReport
import app.feed.fetchDayPrayers
import app.ui.MinuteTicker
import app.ui2.HomeScreenContent
import app.ui2.HomeContent
import app.ui2.HomeRow
import app.core.ContentStore
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.rememberCoroutineScope
import app.ui2.MediaCard
import app.ui2.SectionContent
import app.ui2.WeatherCardContent2
import app.ui2.findNextPrayer
import app.feed.AppPreferences
import app.feed.DaySummary
import app.feed.WeatherForecast
import app.feed.ConfigSource
import app.feed.SectionKind
import app.ui2.PrayerTimesCard
import app.ui2.SectionKey
import app.ui2.SectionState
import app.ui2.TileRef
import app.ui2.cycleShows
import app.feed.StyleKey
import app.settings.ShowSettingsState
import app.feed.BottomBarTab
import app.feed.Choices
import app.feed.PageEntry
import app.feed.Prefs
import app.feed.Category
import app.feed.ScreenSlot
import app.bottombar.BottomBarContent
import androidx.compose.foundation.border
import androidx.compose.ui.draw.clip
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui2.loadWeather
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.text.style.TextOverflow
import market.MarketRepository
import market.Quote
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.livetv.LiveTvPlayer
import app.quran.SettingsRepository
import app.remote.ChannelSource
import app.remote.RemoteControlServer
import app.ui.AppState
import app.ui.CornerPosition
import app.ui.Score
import app.ui.ScoreRefreshLoop
import app.ui.MenuButtonLambda
import app.ui.ExpiredEntryPruner
import app.ui.IdleTimeoutJob
import app.ui.ReminderPrompt
import app.ui.ScreenLambda2
import app.ui.TvGuide
import app.ui.DeadlineWaiter
import app.ui.ProfilePickerContent
import app.ui.Profiles
import app.ui.SleepTimerScreen
import app.ui.VoiceSearchHelper
import app.ui2.CameraListScreen
import app.ui2.CameraSelector
import app.ui2.ChannelViewModel
import app.ui2.ChannelBrowserScreen
import app.ui2.ChannelViews
import app.ui2.MultiContentLambda
import app.ui2.PreviewSurface
import app.ui2.CycleSettings
import app.ui2.NavTab
import app.ui2.ProfileUiState
import app.ui2.ConstraintRowsContent
import app.compose.rawOf
import model.Currency
import app.ui2.focusHighlight
import app.ui2.HelpDialog
import app.ui2.LibraryScreen
import app.ui2.PermissionRequest
import app.ui2.MarketListingsDialog
import app.ui2.PlanRequestDialog
import app.ui2.PrefetchCoroutine
import app.ui2.ScaffoldContent
import app.ui2.ThemeManager
import app.ui2.loadSettings
import app.ui2.VodTarget
import app.ui2.showWeatherDialog
import app.ui2.WorldRadioScreen
import app.runner.MultiTask
import app.ui2.WebScreen
import games.GamesMenuDialog
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The TV shell: the main screen with its top bar and the panels that the main menu opens. Each
 * panel is shown while its visibility state is true; MainMenuAction and MainCallback change them.
 */
class MainActivity : ComponentActivity() {

    val playerViewModel: ChannelViewModel by lazy { ViewModelProvider.create(this)[ChannelViewModel::class] }

    /** True until the splash has finished, once per start. */
    @JvmField val firstLaunch: MutableState<Boolean> = mutableStateOf(true)
    @JvmField val mtaVisible: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val overlayVisible: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val sheetVisible: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val voiceSearchActive: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val listVisible: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val libraryVisible: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val gamesVisible: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val settingsVisible: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val weatherVisible: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val webcamsVisible: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val radioVisible: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val camerasVisible: MutableState<Boolean> = mutableStateOf(false)
    /** The AppHub dialog: open AppHub, or download and install it. */
    @JvmField val appHubVisible: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val vodVisible: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val selectedSource: MutableState<VodTarget?> = mutableStateOf(null)
    @JvmField val selectedFilm: MutableState<Channel?> = mutableStateOf(null)
    /** A channel asked for while the library was open; played once the library closes. */
    @JvmField val pendingQuery: MutableState<Channel?> = mutableStateOf(null)
    /** The webcam playing full screen (OK on a cam of the webcams screen); null when none. */
    @JvmField val webcamChannel: MutableState<Channel?> = mutableStateOf(null)
    /** Channel URLs (or keyed values) marked from the lists. */
    @JvmField val marked: MutableState<Set<String>> = mutableStateOf(emptySet())
    /** The focus of the top bar's first entry and of the channel list (ChannelArea), for moving between them. */
    @JvmField val topBarFocus = FocusRequester()
    @JvmField val channelListFocus = FocusRequester()

    // The top bar's own states: modes, help, settings, shop, its menu and the reminder toggle.
    val modeState = mutableStateOf(false)
    /**
     * The screen mode chosen in the Modes row (a name of SCREEN_MODES), kept in the "live_tv"
     * preferences; until one is chosen the main screen is the channel list.
     */
    @JvmField val screenMode: MutableState<String> = mutableStateOf("")
    /** The screen whose customise panel is open (the Modes row's Customise); null while closed. */
    private val customising = mutableStateOf<NavTab?>(null)
    /** The tile whose own customise panel is open (Menu on a tile); null while closed. */
    private val customTile = mutableStateOf<TileRef?>(null)
    /** The picture of multi-view that has the sound: the one the remote moved to last. */
    @JvmField val heardPicture = mutableStateOf(0)
    private val helpState = mutableStateOf(false)
    private val sellHiveState = mutableStateOf(false)
    /** The shop page open from SellHive: "" for its start, else the ad shown; null while closed. */
    private val shopState = mutableStateOf<String?>(null)
    private val menuState = mutableStateOf(false)
    private val reminderState = mutableStateOf(false)
    /** The time of the programme reminders, kept by ExpiredEntryPruner, which drops the past ones. */
    private val reminderClock = mutableStateOf(System.currentTimeMillis())
    /** The top bar's Settings: the settings hub (apart from settingsVisible, the Quran's). */
    @JvmField val settingsHubVisible: MutableState<Boolean> = mutableStateOf(false)
    /** "Who's watching?": asked at start while two or more profiles exist, until one is picked. */
    private val whoIsWatching = mutableStateOf(true)
    /** VOD targets opened from the lists, newest last; goBack returns to the one before. */
    private val vodStack = ArrayList<VodTarget>()

    fun setListVisible(visible: Boolean) { listVisible.value = visible }
    fun setLibraryVisible(visible: Boolean) { libraryVisible.value = visible }
    fun setGamesVisible(visible: Boolean) { gamesVisible.value = visible }
    fun setSettingsVisible(visible: Boolean) { settingsVisible.value = visible }
    fun setWeatherVisible(visible: Boolean) { weatherVisible.value = visible }
    fun setWebcamsVisible(visible: Boolean) { webcamsVisible.value = visible }
    fun setRadioVisible(visible: Boolean) { radioVisible.value = visible }
    fun setCamerasVisible(visible: Boolean) { camerasVisible.value = visible }
    fun setVodVisible(visible: Boolean) { vodVisible.value = visible }
    fun setSelectedSource(target: VodTarget?) { selectedSource.value = target }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After quick crashes the rescue screen opens instead of the main screen.
        if (AppConfig.needsRescue(this)) {
            startActivity(Intent(this, RescueActivity::class.java))
            finish()
            return
        }
        ThemeManager.initTheme(this)
        AppState.loadPreferences(this)
        // Only at the start: a profile added later asks from the next start on.
        whoIsWatching.value = Profiles.hasMany.value
        // The phone remote's channel list: number, name and logo of each channel.
        val channels = playerViewModel
        RemoteControlServer.channelSource = ChannelSource { channels.uiStateView.value.channels.map { Triple(it.number, it.name, it.logo.orEmpty()) } }
        reminderState.value = getSharedPreferences("live_tv", Context.MODE_PRIVATE).getBoolean("reminders_enabled", true)
        getSharedPreferences("live_tv", Context.MODE_PRIVATE).getString("screen_mode", null)?.let { screenMode.value = it }
        // What My Screen shows (its Customise) is kept in the "my_screen" preferences.
        ScreenLayoutStore.prefs = getSharedPreferences("my_screen", Context.MODE_PRIVATE)
        // Usage per day and section, viewing time per channel, programme and hour (saved in onPause).
        UsageTracker.prefs = getSharedPreferences("usage_stats", Context.MODE_PRIVATE)
        ViewTracker.prefs = getSharedPreferences("view_stats", Context.MODE_PRIVATE)
        // What the Home screen's tiles show (OK on a tile, its Customise) is kept in the "home" preferences.
        AppSettings2.prefs = getSharedPreferences("home", Context.MODE_PRIVATE)
        AppSettings.loadSettings()
        // What the News screen shows (its Customise: each box and the bottom line) is kept in the
        // "news_screen" preferences; nothing gave Prefs them, nor read them back.
        val news = getSharedPreferences("news_screen", Context.MODE_PRIVATE)
        Prefs.prefs = news
        Prefs.countriesState.value = Choices(
            PageEntry.entries.mapNotNull { box -> Category.entries.firstOrNull { it.name == news.getString(box.name, null) }?.let { box to it } }.toMap(),
            BottomBarTab.entries.firstOrNull { it.name == news.getString("bottom", null) } ?: BottomBarTab.Both,
        )
        // The tiles' prayer times are those of the prayer settings' place.
        DayPrayers.app = application
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = ExpiredEntryPruner(reminderClock as MutableState<Any?>) as suspend CoroutineScope.() -> Unit)
        val content = ActivityContentComposable(this, 2)
        setContent { content.invoke(currentComposer, 0) }
        handleSearchIntent(intent)
        // The weather of the device's place loads ahead, so the weather screen opens with it.
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = PrefetchCoroutine(applicationContext, null) as suspend CoroutineScope.() -> Unit)
        // The prayer alarms run while the app is open; at a prayer's time they show the azan screen.
        lifecycleScope.launch { AzanScheduler(SettingsRepository(application), application).run(this) }
        // After ten minutes with no key and nothing playing, the screensaver face comes on; it is
        // off when the screen opens.
        AppState.faceDirty.value = false
        lifecycleScope.launch(block = IdleTimeoutJob(getSystemService(Context.AUDIO_SERVICE) as AudioManager))
        // The app asks for a review once it has been in use a while, until the viewer sent one or skipped.
        if (!getSharedPreferences("reviews", Context.MODE_PRIVATE).getBoolean("done", false)) {
            window.decorView.postDelayed(MultiTask(MultiTask.REVIEW_DIALOG, this), REVIEW_DELAY_MS)
        }
        // The live TV settings the hub writes reach the channel state.
        lifecycleScope.launch { loadSettings(application, playerViewModel) }
    }

    /** Each key of the remote counts as use: the idle clock of the screensaver starts again. */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        AppState.startedAt = System.currentTimeMillis()
        // Any key closes the screensaver and does nothing else.
        if (AppState.faceDirty.value) {
            if (event.action == KeyEvent.ACTION_UP) AppState.faceDirty.value = false
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleSearchIntent(intent)
    }

    /**
     * A home-screen entry (its channel's url in the "url" extra) plays that channel; a system search
     * (SEARCH, MEDIA_PLAY_FROM_SEARCH) looks for its query among the channels.
     */
    private fun handleSearchIntent(intent: Intent?) {
        intent?.getStringExtra("url")?.let { playerViewModel.playWhenListed(it) }
        if (intent?.action !in SearchIntentActions.actions) return
        val query = intent?.getStringExtra(SearchManager.QUERY) ?: return
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = SearchQueryCoroutine(query, null) as suspend CoroutineScope.() -> Unit)
        playerViewModel.searchChannels(query)
    }

    override fun onPause() {
        super.onPause()
        // The time so far goes to the section and channel on screen, then the totals are kept.
        UsageTracker.tick()
        UsageTracker.save()
        ViewTracker.flush()
        ViewTracker.save()
    }

    override fun onResume() {
        super.onResume()
        RatingDialog.activityRef = WeakReference(this)
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = RefreshPlayerCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        lifecycleScope.launch { AccountSession.get(this@MainActivity).markOpened() }
    }

    /** Asks the TV's speech recognizer for a channel name; the answer is searched among the channels. */
    fun startVoiceSearch() {
        voiceSearchActive.value = true
        @Suppress("DEPRECATION")
        runCatching { startActivityForResult(VoiceSearchHelper.buildVoiceIntent(this), REQUEST_VOICE) }
            .onFailure { voiceSearchActive.value = false }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_VOICE) return super.onActivityResult(requestCode, resultCode, data)
        voiceSearchActive.value = false
        val spoken = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
        if (resultCode == Activity.RESULT_OK && spoken != null) playerViewModel.searchChannels(spoken)
    }

    /** Opens [target] in the library, remembering it so that [goBack] can return to it. */
    fun navigate(target: VodTarget) {
        vodStack.add(target)
        setSelectedSource(target)
    }

    fun navigator(): MainActivity = this

    /** Closes the library (and a VOD view), playing the channel asked for meanwhile (MainMenuAction 20). */
    fun closeLibrary() {
        vodStack.clear()
        setVodVisible(false)
        MainMenuAction(this, 20).invoke()
    }

    /** Returns to the VOD target opened before the current one, or closes the VOD view. */
    fun goBack() {
        vodStack.removeLastOrNull()
        val previous = vodStack.lastOrNull()
        setSelectedSource(previous)
        if (previous == null) setVodVisible(false)
    }

    /** The main screen: the top bar over the channel area, and the panels the menu opens. */
    @Composable
    fun renderContent() {
        val palette = ThemeManager.currentTheme()
        val topBar = remember { ActivityContentComposable(this, 0) }
        holdingFocus(Modifier.fillMaxSize().background(palette.background)) {
            // The Iqra Quran app (settingsVisible, set by the menu's Quran entry) takes the whole
            // screen while its plan allows it.
            if (settingsVisible.value && FeatureAccess.hasFeature(SettingKey.Quran)) {
                val activity = this@MainActivity
                RatingDialog.ReviewContent(remember { { MainMenuAction(activity, 16).invoke(); Unit } }, null)
            } else if (listVisible.value && FeatureAccess.hasFeature(SettingKey.Guide)) {
                // The TV guide (listVisible, set by the menu's Guide entry) likewise; Back closes it.
                renderGuide()
            } else if ((libraryVisible.value || vodVisible.value) && FeatureAccess.hasFeature(SettingKey.Library)) {
                // The library (the menu's Movies & Dramas, or a VOD target) takes the whole screen.
                LibraryScreen(this@MainActivity, remember { { closeLibrary() } })
            } else if (mtaVisible.value) {
                // MTA: its programmes and Friday Sermons by language; a video or live channel plays
                // on the TV's player once the screen has closed.
                val activity = this@MainActivity
                val close = remember { { MainMenuAction(activity, 0).invoke(); Unit } }
                ChannelBrowserScreen(
                    close,
                    remember { { channel: Channel -> close(); MainCallback(activity, 0).invoke(channel) } },
                    remember { { video: Channel -> close(); MainCallback(activity, 7).invoke(video) } },
                )
            } else {
                Scaffold(
                    topBar = { topBar.invoke(currentComposer, 0) },
                    containerColor = palette.background,
                ) { padding ->
                    Column(Modifier.fillMaxSize().padding(padding)) {
                        if (modeState.value) renderModes()
                        // A channel watched in full screen shows in the channel area, whatever the mode: one
                        // place for it, so that a channel starting to tune keeps it (and the focus).
                        val mode = if (playerViewModel.uiStateView.collectAsState().value.tuningChannel != null) "" else screenMode.value
                        // The multi-view layouts are Premium's: without it their Premium text shows.
                        if (screenMode.value in MULTI_VIEW_MODES && CycleSettings.isSkipped(ProfileUiState.Six)) renderPremiumText()
                        else if (mode == SCREEN_MODES[0].first) renderOnePlusList(Modifier.fillMaxSize())
                        else if (mode in MULTI_VIEW_MODES) renderMultiView(Modifier.fillMaxSize(), MULTI_VIEW_MODES.getValue(mode))
                        else if (mode == "Browse") renderBrowse(Modifier.fillMaxSize())
                        else if (mode == "Home") renderHome(Modifier.fillMaxSize())
                        else if (mode == "My Screen") renderMyScreen(Modifier.fillMaxSize())
                        else if (mode == "News") renderNews(Modifier.fillMaxSize())
                        else if (mode == "CP24") renderCp24(Modifier.fillMaxSize())
                        else ChannelArea(Modifier.fillMaxSize())
                    }
                }
            }
            renderPanels()
        }
        val access by FeatureAccess.channelFeatures.collectAsState()
        val bought by FeatureAccess.enabledFeatures.collectAsState()
        val trial by FeatureAccess.trialState.collectAsState()
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(access, bought, trial, SyncFeatureTogglesCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        // A trial ends on time, and with it what it opened.
        LaunchedEffect(trial) { trial?.let { delay(it.expiresAt - System.currentTimeMillis()); FeatureAccess.endTrial(it) } }
    }

    @Composable
    private fun renderPanels() {
        val activity = this
        if (radioVisible.value) covering { WorldRadioScreen(onClose = remember { { MainMenuAction(activity, 22).invoke() } }) }
        if (gamesVisible.value) covering { GamesMenuDialog(onClose = remember { { MainMenuAction(activity, 7).invoke() } }) }
        if (weatherVisible.value) {
            // Where the device is: asks once for the location, which then names the place.
            PermissionRequest()
            covering { showWeatherDialog(onClose = remember { { MainMenuAction(activity, 28).invoke() } }) }
        }
        if (helpState.value) HelpDialog(onClose = { helpState.value = false })
        // The live TV settings (the top bar's Settings, Browse's rail), over whichever mode shows.
        if (settingsHubVisible.value) LiveTvSettings(playerViewModel, playerViewModel.uiStateView.collectAsState().value) { settingsHubVisible.value = false }
        // A tile's own lines (what it shows, its text size, colours, ...), Reset, and Close.
        customTile.value?.let { tile -> CameraListScreen.ReadingOptionsDialog(NavTab.Home, { customTile.value = null }, tile, null) }
        // A screen's customise panel, in a dialog so that it takes the remote from the screen under it.
        customising.value?.let { tab -> CameraListScreen.ReadingOptionsDialog(tab, { customising.value = null }, null, null) }
        // A reminder that comes due asks whether to watch its show, while reminders are on.
        if (reminderState.value) ReminderPrompt(reminderClock.value) { reminder ->
            watchFromGuide(playerViewModel.uiStateView.value.channels.firstOrNull { it.url == reminder.url }
                ?: Channel(reminder.channel ?: reminder.title, reminder.url, number = reminder.number))
        }
        if (sellHiveState.value) MarketListingsDialog(onOpen = { ad -> shopState.value = ad ?: "" }, onDismiss = { sellHiveState.value = false })
        shopState.value?.let { ad -> ShopDialogs.showShopWebView(ad.ifEmpty { null }) { shopState.value = null } }
        if (webcamsVisible.value) covering {
            CameraListScreen.WebcamSheet(
                onClose = remember { { MainMenuAction(activity, 21).invoke() } },
                onFullScreen = remember { { channel: Channel -> webcamChannel.value = channel } },
            )
            webcamChannel.value?.let { WebScreen(it.url) { webcamChannel.value = null } }
        }
        if (camerasVisible.value) covering { CameraSelector(onClose = remember { { MainMenuAction(activity, 23).invoke() } }) }
        val request by PlanCatalog.requested.collectAsState()
        if (request != null) PlanRequestDialog(onDismiss = { PlanCatalog.requested.value = null })
        if (appHubVisible.value) CameraListScreen.UpdateDialog(onDismiss = { appHubVisible.value = false })
        // The sleep timer: "Still watching?" for its last minute, then the app turns off.
        val sleepUntil by AppState.snoozeUntilFlow.collectAsState()
        sleepUntil?.let { renderSleepTimer(it) }
        val manyProfiles by Profiles.hasMany.collectAsState()
        if (manyProfiles && whoIsWatching.value) renderWhoIsWatching()
        // The screensaver: the face put on (after ten idle minutes, or just picked) covers the
        // screen until a key (dispatchKeyEvent) closes it.
        val face = AppState.clockFace.collectAsState()
        val faceOn by AppState.faceDirty.collectAsState()
        app.compose.AnimatedVisibility(faceOn, null, null, null, null, remember(face) { MenuButtonLambda(face, 0) }, currentComposer, 0, 30)
        // The update check: the update prompt while an update is offered, then What's new.
        ShopDialogs.updateCheck()
    }

    /**
     * A screen drawn over the main screen, in a window of its own (a dialog the size of the
     * screen), so that it takes the remote from the main screen under it while it shows. Back in it
     * goes on to the screen's own BackHandler.
     */
    @Composable
    private fun covering(content: @Composable () -> Unit) {
        @Suppress("DEPRECATION")
        Dialog({ onBackPressed() }, DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false)) {
            holdingFocus(Modifier) { content() }
        }
    }

    /**
     * Keeps the remote in [content], as a TV window does: when nothing in it has the focus (as it
     * opens, or once a dialog closed with the control that had it), its first control takes it,
     * unless the screen asks for another one first.
     */
    @Composable
    private fun holdingFocus(modifier: Modifier, content: @Composable BoxScope.() -> Unit) {
        val focus = LocalFocusManager.current
        val none = remember { mutableStateOf(true) }
        Box(modifier.onFocusChanged { none.value = !it.hasFocus }, content = content)
        LaunchedEffect(none.value) { if (none.value) focus.moveFocus(FocusDirection.Next) }
    }

    /** The TV guide over the whole screen: OK on a show on now watches its channel. */
    @Composable
    private fun renderGuide() {
        val state by playerViewModel.uiStateView.collectAsState()
        BackHandler { MainMenuAction(this, 2).invoke() }
        TvGuide(state.channels, reminderClock, ::watchFromGuide)
    }

    /** Tunes [channel] full screen (ChannelViewModel.selectChannel) and closes the guide. */
    private fun watchFromGuide(channel: Channel) {
        playerViewModel.selectChannel(channel)
        MainMenuAction(this, 2).invoke()
    }

    @Composable
    private fun renderSleepTimer(end: Long) {
        val now = remember { mutableStateOf(System.currentTimeMillis()) }
        val focus = remember { FocusRequester() }
        LaunchedEffect(end) { DeadlineWaiter(end, { finishAffinity() }, now) }
        if (end - now.value <= 60_000L) {
            SleepTimerScreen(end, now, focus) { AppState.snoozeMinutes(0); finishAffinity() }
            LaunchedEffect(Unit) { focus.requestFocus() }
        }
    }

    @Composable
    private fun renderWhoIsWatching() {
        val profiles = remember { mutableStateOf(Profiles.profiles.value) }
        val current = remember { mutableStateOf<String?>(Profiles.currentId.value) }
        val focus = remember { FocusRequester() }
        val pick = remember { { profile: app.ui.Profile -> Profiles.switchTo(profile); whoIsWatching.value = false } }
        ProfilePickerContent(profiles, focus, pick, current)()
        LaunchedEffect(Unit) { focus.requestFocus() }
    }

    /** The top bar: the main menu's entries, each running its MainMenuAction case. */
    @Composable
    fun renderControls() {
        val state by playerViewModel.uiStateView.collectAsState()
        val context: Context = LocalContext.current
        val activity = this
        val actions = remember {
            // Library, Guide, Games, Weather, Quran, MTA, Webcams, Radio, My Cameras, Browser
            listOf(3, 13, 4, 12, 5, 6, 8, 9, 10, 11).map { case -> { MainMenuAction(activity, case).invoke(); Unit } }
        }
        val focus = topBarFocus
        val searchFocus = remember { FocusRequester() }
        // The search box's text: the channel state's query (which a search may change, or Close empty).
        val query = remember(state.searchQuery) { mutableStateOf(state.searchQuery) }
        val scaffold = ScaffoldContent(
            state.tuningChannel != null, voiceSearchActive, state, playerViewModel.searchVersion,
            { query: String -> playerViewModel.setSearchQuery(query) }, playerViewModel.searchVisible, query,
            true, focus, actions[0], context, actions[1], actions[2], actions[3], actions[4], actions[5],
            actions[6], actions[7], actions[8], actions[9], modeState, helpState, settingsHubVisible, true,
            context.getSharedPreferences("live_tv", Context.MODE_PRIVATE), sellHiveState,
            { playerViewModel.searchChannels(state.searchQuery) }, searchFocus, menuState, reminderState,
        )
        scaffold.invoke(currentComposer, 0)
        // The remote starts on the top bar's first entry.
        LaunchedEffect(Unit) { focus.requestFocus() }
    }

    /** The Modes row for the mode in force: choosing a mode keeps it and closes the row. */
    @Composable
    private fun renderModes() {
        val mode = screenMode.value
        renderSection(
            mode,
            onOpen = { customising.value = INFO_MODES[mode] },
            onNext = { chooseMode(SCREEN_MODES[(SCREEN_MODES.indexOfFirst { it.first == mode } + 1) % SCREEN_MODES.size].first, false) },
            onBack = { modeState.value = false; runCatching { topBarFocus.requestFocus() } },
            onSelect = { chooseMode(it as String, true) },
        )
    }

    /** Makes [mode] the screen mode and keeps it; [close] closes the Modes row. */
    private fun chooseMode(mode: String, close: Boolean) {
        screenMode.value = mode
        getSharedPreferences("live_tv", Context.MODE_PRIVATE).edit().putString("screen_mode", mode).apply()
        if (close) {
            modeState.value = false
            runCatching { topBarFocus.requestFocus() }
        }
    }

    /**
     * 1+List: the channel picked in the list plays beside the list (MultiContentLambda kind 1: the
     * player, then the list a fifth of the width); OK on a channel watches it in full screen.
     */
    @Composable
    private fun renderOnePlusList(modifier: Modifier) {
        val state by playerViewModel.uiStateView.collectAsState()
        val context = LocalContext.current
        val player = remember { LiveTvPlayer(context) }
        DisposableEffect(player) { onDispose { player.release() } }
        val picked = remember { mutableStateOf(state.lastWatchedId) }
        val channel = state.channels.firstOrNull { it.url == picked.value } ?: state.channels.firstOrNull()
        LaunchedEffect(channel?.url) { channel?.let { player.playChannel(it) } }
        val video = playerBox(player)
        val list: @Composable (Modifier) -> Unit = { box ->
            Box(box) {
                ChannelViews.CompactList(
                    true, state.channels, state.channels, channel?.url, state.loading, false, state.favorites,
                    { playerViewModel.tuneToChannel(it as Channel) }, state.tuningChannel?.url, channelListFocus,
                    { picked.value = it as String? }, { playerViewModel.toggleFavorite(it as Channel) }, false, {},
                )
            }
        }
        BoxWithConstraints(modifier.padding(16.dp)) { MultiContentLambda(1, video, list).invoke(this, currentComposer, 0) }
    }

    /**
     * Browse: rows of big channel cards (HomeContent): the channels watched last, the favourites
     * and one row per group, under the search field, with the rail whose entries do what the top
     * bar's do (AppHub opens the AppHub dialog, ShopSpot the marketplace). OK on a card watches it
     * as OK on the channel list does (MainCallback 0), its long click makes it a favourite or takes it off.
     */
    @Composable
    private fun renderBrowse(modifier: Modifier) {
        val state by playerViewModel.uiStateView.collectAsState()
        val context = LocalContext.current
        val activity = this
        val prefs = remember { getSharedPreferences("live_tv", Context.MODE_PRIVATE) }
        val store = remember { ContentStore(prefs) }
        val query = remember { mutableStateOf("") }
        val cards = remember { List(7) { mutableStateOf<Any?>(null) } }
        val lastFocused = remember { mutableStateOf<Pair<String, Any?>?>(null) }
        val searchExpanded = remember { mutableStateOf(false) }
        val focusRequesters = remember { mutableMapOf<String, FocusRequester>() }
        val byUrl = state.channels.associateBy { it.url }
        val rows = listOf(
            HomeRow("recent", "Recently watched", (store.recent.value as List<*>).mapNotNull { byUrl[it] }),
            HomeRow(HomeRow.FAVORITES_ID, "Favorites", state.channels.filter { it.url in state.favorites }),
        ).filter { it.channels.isNotEmpty() } + state.channels.groupBy { it.group ?: "Other" }.map { (group, list) -> HomeRow("group:$group", group, list) }
        SideEffect { cards[1].value = byUrl[state.lastWatchedId] }
        // A row that comes first (Recently watched after the first OK) shows whole at the list's top.
        val list = rememberLazyListState()
        LaunchedEffect(rows.firstOrNull()?.id) { list.scrollToItem(0) }
        val menu = { case: Int -> { MainMenuAction(activity, case).invoke(); Unit } }
        BoxWithConstraints(modifier) {
            HomeContent(
                emptyList(), ThemeManager.currentTheme(), {}, list, rows, query.value, focusRequesters,
                remember { { picked: Any? -> MainCallback(activity, 0).invoke(picked) } }, prefs,
                { picked -> playerViewModel.toggleFavorite(picked as Channel) }, cards[0], cards[1], state.favorites, store, playerViewModel,
                true, {}, rememberCoroutineScope(), remember { FocusRequester() }, { query.value = it }, searchExpanded, lastFocused,
                cards[2], remember { mutableStateListOf() }, cards[3], cards[4], cards[5], remember { mutableStateListOf() }, cards[6], context,
                menu(4), menu(12), menu(5), menu(6), menu(8), menu(9), menu(10), menu(11), { modeState.value = true },
                remember { FocusRequester() }, { appHubVisible.value = true }, { sellHiveState.value = true }, { settingsHubVisible.value = true },
            )
        }
    }

    /**
     * Multi-view (with the plan): the first channels play at once, [grid] columns by rows; the
     * picture the remote moves to has the sound, the others are muted. OK watches it in full screen.
     */
    @Composable
    private fun renderMultiView(modifier: Modifier, grid: Pair<Int, Int>) {
        val state by playerViewModel.uiStateView.collectAsState()
        val context = LocalContext.current
        val (columns, rows) = grid
        val players = remember(grid) { List(columns * rows) { LiveTvPlayer(context) } }
        DisposableEffect(players) { onDispose { players.forEach { it.release() } } }
        Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            for (row in 0 until rows) Row(Modifier.fillMaxWidth().weight(1f), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (column in 0 until columns) {
                    val index = row * columns + column
                    val channel = state.channels.getOrNull(index)
                    val player = players[index]
                    LaunchedEffect(channel?.url) { channel?.let { player.playChannel(it) } }
                    SideEffect { player.player.volume = if (index == heardPicture.value) 1f else 0f }
                    Box(
                        Modifier.weight(1f).fillMaxHeight().background(Color.Black)
                            .onFocusChanged { if (it.isFocused) heardPicture.value = index }.focusHighlight()
                            .clickable { channel?.let { playerViewModel.tuneToChannel(it) } },
                    ) {
                        PreviewSurface().Content(player, Modifier.fillMaxSize(), onError = {})
                        Text(channel?.name.orEmpty(), Modifier.align(Alignment.BottomStart).padding(8.dp), color = Color.White)
                    }
                }
            }
        }
    }

    /**
     * Home: the channel with three tiles beside it and three under it, and the news line
     * (HomeScreenContent). OK on a tile moves it on to the next thing it can show; the choices are
     * kept in the "home" preferences (AppSettings2, "<tile>/Shows"). With "Second channel in the
     * corner" on (home/Corner) the next channel shows in the picture's corner.
     */
    @Composable
    private fun renderHome(modifier: Modifier) {
        val settings by AppSettings2.settingsStore.collectAsState()
        val (player, second) = rememberModePlayer()
        val (now, data) = rememberTileClock()
        val header = playerBox(player)
        val tile: @Composable (String, String, String, Modifier, SectionKey, Float, Boolean) -> Unit = { id, title, usual, box, style, scale, wide ->
            renderTile(TileRef(id, title, usual), box, style, scale, wide, data, now.value, second)
        }
        val corner = AppSettings2.currentOrDefault(settings, "home/Corner", AppSettings2.OFF_ON) == "On"
        val prayers = remember(now.value / 3_600_000L) { fetchDayPrayers() }
        BoxWithConstraints(modifier) {
            HomeScreenContent(
                { it.dp }, RoundedCornerShape(12.dp), header,
                SectionState({}, prayers, now.value, if (corner) second else null, corner),
                { it.sp }, { picked -> (picked as? Channel)?.let { playerViewModel.tuneToChannel(it) } }, tile, SectionKey.Title,
            ).invoke(this)
        }
    }

    /**
     * My Screen: the channel with what the viewer chose beside it, under it and in its corner
     * (ScreenLayoutStore, kept in the "my_screen" preferences), over the top stories' line. OK on
     * a part moves it on to the next category; "Nothing" leaves the part empty.
     */
    @Composable
    private fun renderMyScreen(modifier: Modifier) {
        val layout by ScreenLayoutStore.state.collectAsState()
        val (player, second) = rememberModePlayer()
        val (now, data) = rememberTileClock()
        val spot: @Composable (ScreenSlot, Modifier, Boolean) -> Unit = { slot, box, wide ->
            val shows = CATEGORY_TILES[layout.categoryFor(slot)] ?: "Nothing"
            renderSpot(TileRef("mine:" + slot.name, slot.title), shows, box, SectionKey.Title, 1f, wide, data, now.value, second, null) { ScreenLayoutStore.next(slot) }
        }
        Column(modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(Modifier.fillMaxWidth().weight(1f), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Box(Modifier.weight(2.2f).fillMaxHeight().clip(RoundedCornerShape(12.dp)).background(Color.Black)) {
                    PreviewSurface().Content(player, Modifier.fillMaxSize(), onError = {})
                    if (layout.categoryFor(ScreenSlot.Corner) != Category.Empty) {
                        Box(Modifier.align(Alignment.BottomEnd).padding(10.dp).fillMaxWidth(0.3f)) { spot(ScreenSlot.Corner, Modifier.fillMaxWidth(), false) }
                    }
                }
                spot(ScreenSlot.Side, Modifier.weight(1f).fillMaxHeight(), false)
            }
            spot(ScreenSlot.Under, Modifier.fillMaxWidth().height(170.dp), true)
            Box(Modifier.fillMaxWidth().height(24.dp).clip(RoundedCornerShape(12.dp)).background(Color.Black.copy(alpha = 0.4f)).padding(horizontal = 12.dp)) {
                BottomBarContent(Modifier.fillMaxSize(), false, true)
            }
        }
    }

    /**
     * News, until DashboardScreen joins: the player takes at most three quarters of the width
     * and of the height (16:9), the boxes chosen for its right (ShowSettingsState, kept in the
     * "news_screen" preferences) stack beside it, those under it below, then the rates line (the
     * bottom line's "Currency rates and ticker") and the ticker. Boxes set to Nothing are left
     * out; OK on a box moves it on to the next category.
     */
    @Composable
    private fun renderNews(modifier: Modifier) {
        val choices by ShowSettingsState.boxChoices.collectAsState()
        val (player, second) = rememberModePlayer()
        val (now, data) = rememberTileClock()
        val box: @Composable (PageEntry, Modifier, Boolean) -> Unit = { entry, place, wide ->
            val shows = CATEGORY_TILES[choices.categoryFor(entry)] ?: "Nothing"
            renderSpot(TileRef("news:" + entry.name, entry.label), shows, place, SectionKey.Title, 1f, wide, data, now.value, second, null) { ShowSettingsState.cycleChoice(entry) }
        }
        BoxWithConstraints(modifier) {
            val playerWidth = minOf(maxWidth * 0.75f, maxHeight * 0.75f * 16f / 9f)
            Column(Modifier.fillMaxSize()) {
                Row(Modifier.fillMaxWidth().height(playerWidth * 9f / 16f)) {
                    Box(Modifier.width(playerWidth).fillMaxHeight().background(Color.Black)) {
                        PreviewSurface().Content(player, Modifier.fillMaxSize(), onError = {})
                    }
                    Column(Modifier.weight(1f).fillMaxHeight().padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        for (entry in listOf(PageEntry.RightTop, PageEntry.RightCenter, PageEntry.RightBottom)) {
                            if (choices.categoryFor(entry) != Category.Empty) box(entry, Modifier.fillMaxWidth().weight(1f), false)
                        }
                    }
                }
                Column(Modifier.fillMaxWidth().weight(1f).padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    val under = listOf(PageEntry.Under, PageEntry.Info).filter { choices.categoryFor(it) != Category.Empty }
                    if (under.isNotEmpty()) Row(Modifier.fillMaxWidth().weight(1f), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        under.forEachIndexed { index, entry -> box(entry, Modifier.weight(if (index == 0 && under.size > 1) 1.35f else 1f).fillMaxHeight(), true) }
                    }
                    if (choices.bottomBarTab == BottomBarTab.Both) data.rates.value?.let { rates ->
                        Text(
                            "1 ${rates.base} = " + RATE_CODES.filter { it != rates.base }.joinToString("   ") { code -> "$code ${rates.convert(1.0, code)?.let { String.format(Locale.US, "%.4f", it) } ?: "\u2013"}" },
                            color = ThemeManager.currentTheme().onSurface, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                        )
                    }
                    Box(Modifier.fillMaxWidth().height(24.dp).clip(RoundedCornerShape(12.dp)).background(Color.Black.copy(alpha = 0.4f)).padding(horizontal = 12.dp)) {
                        BottomBarContent(Modifier.fillMaxSize(), false, true)
                    }
                }
            }
        }
    }

    /**
     * CP24 (WeatherCardContent2): the channel playing, at most three quarters of the width (16:9),
     * the info band under it, beside it the date, the weather, the clock and the sections that
     * CP24's customise lines choose (AppPreferences), then the stories' line and the channel's
     * number. The weather, the rates and the top stories are those of the mode tiles (TileData),
     * the prayers today's; the footer ("section") has no choice anywhere, so it is left out.
     */
    @Composable
    private fun renderCp24(modifier: Modifier) {
        val config by AppPreferences.preferencesStore.collectAsState()
        val state by playerViewModel.uiStateView.collectAsState()
        val (player, second) = rememberModePlayer()
        val channel = state.channels.firstOrNull { it.url == state.lastWatchedId } ?: state.channels.firstOrNull()
        val (now, data) = rememberTileClock()
        val poster = playerBox(player)
        val prayers = remember(now.value / 3_600_000L) { fetchDayPrayers() }
        val report = data.weather.value
        val rates = data.rates.value
        BoxWithConstraints(modifier) {
            WeatherCardContent2(
                { it.dp }, "Nothing", { it.sp }, poster as ComposableLambda, config, rates ?: CurrencyRates("", emptyMap(), 0L), null,
                RATE_CODES.filter { it != rates?.base }, true, report?.let { forecastOf(it) }, report?.fahrenheit != true, prayers,
                prayers?.prayers?.indexOf(findNextPrayer(now.value, prayers.prayers)?.first) ?: -1, report?.place?.city, second, false,
                { picked: Channel -> playerViewModel.tuneToChannel(picked) }, channel,
            ).invoke(this, currentComposer, 0)
        }
    }

    /** The weather of [report] as CP24's screen reads it: now, the days (their conditions as icons) and the hours. */
    private fun forecastOf(report: WeatherReport) = WeatherForecast(
        report.current.temperature, report.current.feelsLike, if (report.fahrenheit) "F" else "C", ForecastStrings.conditionText(report.current.code),
        ArrayList(report.days.map { day ->
            val name = runCatching { SimpleDateFormat("EEE", Locale.US).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day.date)!!) }.getOrDefault(day.date)
            DaySummary(day.high, day.low, day.rain, name, ForecastStrings.conditionText(day.code))
        }),
        ArrayList(report.hours), report.current.humidity, report.current.wind,
    )

    /** [player]'s picture on black, filling the box it is given (the mode screens' channel). */
    private fun playerBox(player: LiveTvPlayer): @Composable (Modifier) -> Unit = { box ->
        Box(box.background(Color.Black)) { PreviewSurface().Content(player, Modifier.fillMaxSize(), onError = {}) }
    }

    /** The mode screens' minute ([MinuteTicker]) and their tiles' data ([TileData.load]), each started once. */
    @Composable
    private fun rememberTileClock(): Pair<MutableState<Long>, TileData> {
        val now = remember { mutableStateOf(System.currentTimeMillis()) }
        LaunchedEffect(Unit) { MinuteTicker(now) }
        val data = remember { TileData() }
        LaunchedEffect(Unit) { data.load() }
        return now to data
    }

    /**
     * The player of a mode screen, playing the channel last watched (else the first), and the
     * channel after it (the second channel of the tiles).
     */
    @Composable
    private fun rememberModePlayer(): Pair<LiveTvPlayer, Channel?> {
        val state by playerViewModel.uiStateView.collectAsState()
        val context = LocalContext.current
        val player = remember { LiveTvPlayer(context) }
        DisposableEffect(player) { onDispose { player.release() } }
        val channel = state.channels.firstOrNull { it.url == state.lastWatchedId } ?: state.channels.firstOrNull()
        LaunchedEffect(channel?.url) { channel?.let { player.playChannel(it) } }
        return player to state.channels.firstOrNull { it.url != channel?.url }
    }

    /** What the info tiles show: the markets, the currency rates, the top stories and the weather. */
    private class TileData {
        val quotes = mutableStateOf<List<Quote>?>(null)
        val rates = mutableStateOf<CurrencyRates?>(null)
        val stories = mutableStateOf<List<NewsStory>>(emptyList())
        val weather = mutableStateOf<WeatherReport?>(null)

        /** Loads each off the main thread; one that fails stays empty. */
        suspend fun load() = withContext(Dispatchers.IO) {
            // Each market on its own, so one failing symbol drops only its own quote.
            quotes.value = MarketRepository.symbols.mapNotNull { (name, symbol) ->
                runCatching {
                    MarketRepository.parseQuote(name, MarketRepository.fetch("https://query1.finance.yahoo.com/v8/finance/chart/" + URLEncoder.encode(symbol, "UTF-8") + "?range=1d&interval=1d", true))
                }.getOrNull()
            }
            val currency = when (SelectionStore.place()?.country) { "AE" -> "AED"; "AU" -> "AUD"; "GB" -> "GBP"; "US" -> "USD"; else -> "CAD" }
            rates.value = runCatching { MarketRepository.parseRates(MarketRepository.fetch("https://open.er-api.com/v6/latest/$currency", false), currency) }.getOrNull()
            stories.value = ForecastStrings.searchStories("en-US", "top stories")
            weather.value = runCatching { SelectionStore.place()?.let { loadWeather(it, mutableIntStateOf(0)) } }.getOrNull()
        }
    }

    /**
     * A tile of a mode screen: what [tile] shows now (its own choice, else [TileRef.usual]), under
     * its name ([style] adds the icon), drawn with the tile's own lines (StyleKey, "<tile>/<line>").
     * OK moves it on to the next of [TILE_CHOICES]; Menu opens the tile's customise panel.
     */
    @Composable
    private fun renderTile(tile: TileRef, modifier: Modifier, style: SectionKey, scale: Float, wide: Boolean, data: TileData, now: Long, second: Channel?) {
        val settings by AppSettings2.settingsStore.collectAsState()
        val options = listOf(tile.usual) + (TILE_CHOICES - tile.usual)
        val shows = AppSettings2.currentOrDefault(settings, "${tile.id}/Shows", options)
        renderSpot(tile, shows, modifier, style, scale, wide, data, now, second, { customTile.value = tile }) { cycleShows(tile, options) }
    }

    /**
     * A spot of a mode screen showing [shows] (a name of [TILE_CHOICES]) with the lines kept for
     * [tile]; OK calls [onOk], Menu [onMenu] (when given).
     */
    @Composable
    private fun renderSpot(
        tile: TileRef, shows: String, modifier: Modifier, style: SectionKey, scale: Float, wide: Boolean,
        data: TileData, now: Long, second: Channel?, onMenu: (() -> Unit)?, onOk: () -> Unit,
    ) {
        val palette = ThemeManager.currentTheme()
        val settings by AppSettings2.settingsStore.collectAsState()
        val line = { key: StyleKey -> AppSettings2.currentOrDefault(settings, "${tile.id}/${key.name}", key.options) }
        val textScale = scale * (AppSettings2.FONT_SCALES[line(StyleKey.Text)] ?: 1f)
        val sp = { size: Float -> (size * textScale).sp }
        val dp = { size: Float -> (size * scale).dp }
        val accent = AppSettings2.THEME_COLORS[line(StyleKey.Accent)]?.let { Color(it) } ?: palette.accent
        val shape = RoundedCornerShape(if (line(StyleKey.Corners) == "Square") 0.dp else 12.dp)
        val rows = line(StyleKey.Rows).toIntOrNull()
        Column(
            modifier.clip(shape).background(palette.surface, shape)
                .then(if (line(StyleKey.Border) == "On") Modifier.border(2.dp, accent, shape) else Modifier)
                .onKeyEvent { it.type == KeyEventType.KeyDown && it.key == Key.Menu && onMenu != null && run { onMenu(); true } }
                .focusHighlight().clickable(onClick = onOk).padding(dp(8f)),
        ) {
            if (shows != "Nothing" && shows != "Prayer times") {
                Text(if (style == SectionKey.TitleAndIcon) "${TILE_ICONS[shows].orEmpty()} $shows" else shows, color = accent, fontSize = sp(11f))
                Spacer(Modifier.height(dp(2f)))
            }
            when (shows) {
                "Clock" -> {
                    val format = if (line(StyleKey.Format) == "24-hour") "HH:mm" else "h:mm a"
                    Text(SimpleDateFormat(format, Locale.US).format(Date(now)), color = palette.onSurface, fontSize = sp(30f), fontWeight = FontWeight.Bold)
                    if (line(StyleKey.Date) == "On") Text(SimpleDateFormat("EEEE, d MMMM", Locale.US).format(Date(now)), color = palette.onSurfaceVariant, fontSize = sp(12f))
                }
                "Weather" -> data.weather.value?.let { report ->
                    Text("${report.current.temperature}\u00b0${if (report.fahrenheit) "F" else "C"}", color = palette.onSurface, fontSize = sp(28f), fontWeight = FontWeight.Bold)
                    if (line(StyleKey.City) == "On") Text(report.place.city, color = palette.onSurfaceVariant, fontSize = sp(12f))
                } ?: Text("Loading the weather\u2026", color = palette.muted, fontSize = sp(12f))
                "Prayer times" -> PrayerTimesCard(sp, dp, line(StyleKey.Format) == "24-hour")
                "Top stories" -> for (story in data.stories.value.take(line(StyleKey.Lines).toIntOrNull() ?: if (wide) 3 else 2)) {
                    Text(story.title, color = palette.onSurface, fontSize = sp(12f), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(storyLine(story, now), color = palette.muted, fontSize = sp(10f))
                }
                "Markets" -> data.quotes.value?.take(rows ?: 5)?.forEach { quote ->
                    Row(Modifier.fillMaxWidth()) {
                        Text(quote.name, Modifier.weight(1f), color = palette.onSurface, fontSize = sp(12f))
                        Text(String.format(Locale.US, "%,.2f", quote.price), color = palette.onSurface, fontSize = sp(12f))
                        Text(
                            String.format(Locale.US, " %+.2f%%", quote.changePercent), fontSize = sp(12f),
                            color = if (quote.changePercent >= 0) Color(0xFF2ECC71) else Color(0xFFE53935),
                        )
                    }
                } ?: Text("Loading markets\u2026", color = palette.muted, fontSize = sp(12f))
                // "1 <base> =" over the other currencies (the first Rows of them, as Markets takes its
                // rows), as many rows as fit a page, the next page every eight seconds (ConstraintRowsContent).
                "Currency rates" -> data.rates.value?.let { rates ->
                    val entries = RATE_CODES.filter { it != rates.base }.take(rows ?: RATE_CODES.size).map { code ->
                        code to (rates.convert(1.0, code)?.let { String.format(Locale.US, "%.4f", it) } ?: "\u2013")
                    }
                    // Its rows are 16 and 18 units high: the text takes the font's own line height, not the theme's 24sp.
                    BoxWithConstraints(Modifier.fillMaxWidth().weight(1f, fill = false)) {
                        CompositionLocalProvider(LocalTextStyle provides TextStyle.Default) {
                            ConstraintRowsContent(dp, textScale / scale, entries, Currency(rates.base, rates.base), sp, rawOf(accent)).invoke(this, currentComposer, 0)
                        }
                    }
                } ?: Text("Loading rates\u2026", color = palette.muted, fontSize = sp(12f))
                "Second channel" -> second?.let { MediaCard(it, false, sp, { channel -> playerViewModel.tuneToChannel(channel) }, {}) }
                // The CP24 middle section's traffic cameras (SectionContent); OK plays the cam.
                "Traffic cameras" -> BoxWithConstraints(Modifier.fillMaxWidth().weight(1f, fill = false)) {
                    SectionContent(
                        ConfigSource(mapOf(SectionKind.Middle to shows)), dp, { channel: Channel -> playerViewModel.tuneToChannel(channel) },
                        fetchDayPrayers() ?: DayPrayers(emptyList()), -1, wide, emptyList<Channel>(),
                        data.rates.value ?: CurrencyRates("", emptyMap(), 0L), null, second ?: Channel("", ""), false, {},
                    ).invoke(this)
                }
            }
        }
    }

    /** "Source \u00b7 2h": where a story comes from and how long ago it was published. */
    private fun storyLine(story: NewsStory, now: Long): String {
        val minutes = ((now - story.published) / 60_000L).coerceAtLeast(0L)
        val age = if (story.published <= 0L) "" else if (minutes < 60) "${minutes}m" else if (minutes < 48 * 60) "${minutes / 60}h" else "${minutes / (24 * 60)}d"
        return listOf(story.source, age).filter { it.isNotEmpty() }.joinToString(" \u00b7 ")
    }

    /** The Premium text of the multi-view layouts (ScreenLambda2 kind 3); Get Premium asks for the plan. */
    @Composable
    private fun renderPremiumText() {
        val price = remember { mutableStateOf<String?>(null) }
        val plans = remember { mutableStateOf(emptyList<Any?>()) }
        val focus = remember { FocusRequester() }
        Column(Modifier.fillMaxSize().padding(48.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            remember { ScreenLambda2(price, { _: Any? -> Unit }, plans, 3) }.invoke(currentComposer, 0)
            TextButton(
                onClick = { FeatureAccess.requestFeature(screenMode.value, SettingKey.FullScreen) },
                modifier = Modifier.focusRequester(focus).focusHighlight(),
            ) { Text("Get Premium") }
        }
    }

    /**
     * The Modes row: each screen mode with the short line under its name, the one in force
     * ([title]) marked. OK on a mode chooses it ([onSelect]), Menu moves on to the next mode
     * ([onNext]), Customise opens what News, CP24, Home and My Screen show ([onOpen]), Back closes
     * the row ([onBack]).
     */
    @Composable
    fun renderSection(title: String, onOpen: () -> Unit, onNext: () -> Unit, onBack: () -> Unit, onSelect: (Any?) -> Unit) {
        val palette = ThemeManager.currentTheme()
        val focus = remember { FocusRequester() }
        val focused = SCREEN_MODES.firstOrNull { it.first == title }?.first ?: SCREEN_MODES[0].first
        BackHandler { onBack() }
        Column(
            Modifier.fillMaxWidth().background(palette.panel).padding(16.dp)
                .onKeyEvent { it.type == KeyEventType.KeyDown && it.key == Key.Menu && run { onNext(); true } },
        ) {
            Text("Modes", color = palette.onSurface, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            // The row opens scrolled to the mode in force, so that it can take the focus.
            val row = rememberLazyListState(SCREEN_MODES.indexOfFirst { it.first == title }.coerceAtLeast(0))
            // Near the row's end it stops short of that mode, part of a card showing at its start:
            // it starts at that card instead.
            LaunchedEffect(row) { row.scrollToItem(row.firstVisibleItemIndex) }
            LazyRow(Modifier.padding(top = 8.dp), row, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                items(SCREEN_MODES) { (name, line) ->
                    Column(
                        Modifier.width(170.dp).then(if (name == focused) Modifier.focusRequester(focus) else Modifier).focusHighlight()
                            .background(if (name == title) palette.accent.copy(alpha = 0.35f) else palette.surface, RoundedCornerShape(12.dp))
                            .clickable { onSelect(name) }.padding(12.dp),
                    ) {
                        Text(name, color = palette.onSurface, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                        Text(line, color = palette.onSurfaceVariant, fontSize = 13.sp)
                    }
                }
                if (title in INFO_MODES) item {
                    TextButton(onClick = onOpen, modifier = Modifier.focusHighlight()) { Text("Customise") }
                }
            }
        }
        LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
    }

    /** Draws the corner button over the player for [channel]; callable with an explicit composer. */
    fun renderCornerButton(scope: BoxScope, channel: Channel, composer: Composer, changed: Int) {
        (cornerButton as ComposableLambda).invoke(scope, channel, composer, 0)
    }

    /**
     * The cricket corner over a sport channel (its group or category names sport) while the
     * setting is on (AppState.cricketCorner): the running match of Pakistan or India
     * (ScoreRefreshLoop), in the widgets' corner.
     */
    private val cornerButton: @Composable (BoxScope, Channel) -> Unit = { scope, channel ->
        val on by AppState.cricketCornerFlow.collectAsState()
        if (on && listOfNotNull(channel.group, channel.category).any { it.contains("sport", ignoreCase = true) }) {
            val score by produceState<Score?>(null) { ScoreRefreshLoop(this) }
            val corner by AppState.widgetCornerFlow.collectAsState()
            // At the top it keeps below the clock and the typed number.
            val (place, top) = when (corner) {
                CornerPosition.TopLeft -> Alignment.TopStart to 180.dp
                CornerPosition.TopRight -> Alignment.TopEnd to 180.dp
                CornerPosition.BottomLeft -> Alignment.BottomStart to 32.dp
                CornerPosition.BottomRight -> Alignment.BottomEnd to 32.dp
            }
            score?.let { match ->
                Column(
                    with(scope) { Modifier.align(place) }.padding(start = 32.dp, end = 32.dp, bottom = 32.dp, top = top).background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(10.dp)).padding(12.dp),
                ) {
                    match.teams.forEach { side ->
                        // "PAK 230/4 (43 ov)": the overs only when given.
                        val line = listOf(side.team, side.score, if (side.info.isEmpty()) "" else "(${side.info})").filter { it.isNotEmpty() }
                        Text(line.joinToString(" "), color = Color.White, fontSize = 18.sp,
                            fontWeight = if (side.isLive) FontWeight.Bold else FontWeight.Normal)
                    }
                    if (match.statusText.isNotEmpty()) Text(match.statusText, color = Color.White.copy(alpha = 0.8f), fontSize = 14.sp)
                }
            }
        }
    }

    companion object {
        const val INITIAL_ZERO = 0
        private const val REQUEST_VOICE = 7001
        /** How long the app is open before it asks for a review: ten minutes. */
        const val REVIEW_DELAY_MS = 10 * 60_000L
        /** The screen modes of the Modes row, each with the short line under its name (as Help tells them). */
        @JvmField val SCREEN_MODES = listOf(
            "1+List" to "One channel with the channel list beside it",
            "Browse" to "Rows of big channel cards",
            "1+3" to "One big channel and three small ones",
            "1\u00d72" to "Two channels at once",
            "2\u00d72" to "Four channels at once",
            "2\u00d73" to "Six channels at once",
            "News" to "A channel with the clock, weather and news",
            "CP24" to "A channel with the clock, weather and more",
            "Home" to "A channel with the clock, weather and more",
            "My Screen" to "A channel with what you choose around it",
        )
        /** The layouts that need Premium (its text names 1\u00d72, 2\u00d72 and 2\u00d73), with their columns and rows. */
        @JvmField val MULTI_VIEW_MODES = mapOf("1\u00d72" to (2 to 1), "2\u00d72" to (2 to 2), "2\u00d73" to (ProfileUiState.Six.columns to ProfileUiState.Six.rows))
        /** What a tile can show, in the order OK steps through them. */
        @JvmField val TILE_CHOICES = AppSettings2.HOME_WIDGETS + listOf("Second channel", "Nothing")
        private val TILE_ICONS = mapOf(
            "Clock" to "\u23F0", "Weather" to "\u2600", "Prayer times" to "\uD83D\uDD4C", "Top stories" to "\uD83D\uDCF0",
            "Markets" to "\uD83D\uDCC8", "Currency rates" to "\uD83D\uDCB1", "Second channel" to "\uD83D\uDCFA",
        )
        /** The spot each My Screen category draws. */
        private val CATEGORY_TILES = mapOf(
            Category.Clock to "Clock", Category.Markets to "Markets", Category.Prayers to "Prayer times",
            Category.Currencies to "Currency rates", Category.Stories to "Top stories", Category.Second to "Second channel",
            Category.Traffic to "Traffic cameras",
        )
        /** The currencies of the rates tile. */
        private val RATE_CODES = listOf("USD", "EUR", "GBP", "CAD", "INR", "PKR", "AED")
        /** The modes whose screens are customised, and the screen of each. */
        @JvmField val INFO_MODES = mapOf("News" to NavTab.News, "CP24" to NavTab.Cp24, "Home" to NavTab.Home, "My Screen" to NavTab.Mine)
    }
}
