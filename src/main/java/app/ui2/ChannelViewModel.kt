package app.ui2

import android.app.Application
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.activity.helpers.FeatureAccess
import app.activity.helpers.SettingKey
import app.activity.helpers.TrialState
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.Playlist
import app.feed.PlaylistSource
import app.ui.TaskRunnable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChannelViewModel(app: Application) : AndroidViewModel(app) {

    internal val repo = PlaylistSource(app)

    // Internal mutable source of truth; callers hold a dedicated view.
    internal val uiState = MutableStateFlow(
        ChannelUiState(
            favorites = repo.favorites(),
            languageFilters = repo.languageFilters(),
            countryFilters = repo.prefs.getStringSet("countryFilter", emptySet())?.toSet() ?: emptySet(),
            playlists = repo.playlists(),
            playlistSource = repo.currentSource(),
            showMta = repo.showMta(),
        )
    )
    /**
     * Read-only view; all writes go through uiState.
     */
    val uiStateView: StateFlow<ChannelUiState> = uiState.asStateFlow()

    init {
        startInitialLoad()
        viewModelScope.launch(block = StartupSyncCoroutine(this@ChannelViewModel, null) as suspend CoroutineScope.() -> Unit)
        viewModelScope.launch(block = AccountSyncCoroutine(this@ChannelViewModel, null) as suspend CoroutineScope.() -> Unit)
        viewModelScope.launch { loadSettings(app, this@ChannelViewModel) }
    }

    // Ephemeral/transient UI state, observed via Compose's snapshot system.
    val toastMessage: MutableState<String?> = mutableStateOf(null)
    val searchVersion: MutableIntState = mutableIntStateOf(0)
    val channelNumberInput: MutableState<String> = mutableStateOf("")
    val numberEntryActive: MutableState<Boolean> = mutableStateOf(false)
    val searchVisible: MutableState<Boolean> = mutableStateOf(false)
    val reloadCount: MutableIntState = mutableIntStateOf(0)

    private var previousChannelId: String? = null
    private var pendingChannelId: String? = null  // channel to tune once it is in the list
    internal var pendingClear = false
    internal var digitJob: Job? = null
    private var favoritesHintShown = false

    fun startInitialLoad() {
        // Countries only need loading once; the playlist is reloaded every time.
        if (uiState.value.countries.isEmpty()) {
            viewModelScope.launch { updateList(this@ChannelViewModel) }
        }
        // Loading is flagged before the loader starts, so its result replaces this state rather
        // than racing it.
        uiState.update { it.copy(loading = true, loadError = null) }
        viewModelScope.launch { PlaylistLoader(this@ChannelViewModel).invoke(this) }
    }

    @JvmName("refreshPlaylist")
    suspend fun refreshPlaylist() = repo.reload()

    // Puts the special channels, sorted, ahead of the regular ones.
    internal fun withSpecialChannels(channels: List<Channel>): List<Channel> {
        val regular = channels.filter { !ChannelCache.isSparkTv(it) }
        // With no regular channels the result stays empty; specials are never shown on their own.
        if (regular.isEmpty()) return regular
        val specials = ChannelCache.sources.mapNotNull { ChannelCache.specsByKey.value[it.key]?.toChannel() }
        // Specials and the default channel are ordered by number, then by name.
        return (specials + listOfNotNull(ChannelCache.defaultChannel))
            .sortedWith(compareBy<Channel>({ it.number }, { it.name })) + regular
    }

    fun resetFilters() {
        previousChannelId = null
        pendingClear = false
        uiState.update {
            it.copy(
                filter = "All",
                languageFilters = repo.languageFilters(),
                countryFilter = null,
                tuningChannel = null,
                lastWatchedId = null,
                favorites = repo.favorites(),
            )
        }
        startInitialLoad()
    }

    /**
     * "Default settings": the default languages ([PlaylistSource.languages]) and every country, then
     * the filters of [resetFilters]; favourites, the plan and the sign-in stay as they are.
     */
    fun restoreDefaultSettings() {
        setLanguageFilters(PlaylistSource.languages.toSet())
        setCountryFilters(emptySet())
        resetFilters()
    }

    fun setSearchQuery(query: String) {
        uiState.update { it.copy(searchQuery = query) }
    }

    fun searchChannels(text: String) {
        // Resolve the query only against channels this account is allowed to watch.
        val q = text.trim()
        if (q.isEmpty()) return
        val allowed = uiState.value.channels.filter { FeatureAccess.isChannelAccessible(it) }

        // --- Derive search tokens ---
        val lower = q.lowercase()

        // Split into significant tokens (>1 char), ignoring "channel"/"tv" filler words
        val tokens = lower.split("\\s+".toRegex())
            .filter { it.length > 1 && it != "channel" && it != "tv" }

        val cleanedName = PlaylistSource.normalize(q)

        // Helper: score a candidate channel (higher = better)
        fun scoreChannel(c: Channel): Int {
            val nlc = c.name.lowercase()
            val cn = PlaylistSource.normalize(c.name)
            var s = 0
            if (cn == cleanedName) s += 1000
            if (cleanedName.isNotEmpty() && cn.startsWith(cleanedName)) s += 500
            if (nlc.contains(lower)) s += 300
            s += tokens.count { nlc.contains(it) } * 50
            if (ChannelCache.isFeatured(c)) s += 5
            return s
        }

        // Candidates are limited to accessible channels, so the best match is never one the
        // account cannot watch.
        val best = if (allowed.isNotEmpty()) allowed.maxBy { scoreChannel(it) } else null
        // A score of 50 needs at least one matching token or a stronger match. Scores: exact
        // normalized name 1000, normalized prefix 500, raw substring 300, 50 per token, 5 for
        // featured. A featured bonus alone never passes.
        val displayName = if (best != null && scoreChannel(best) >= 50) best else null

        if (displayName == null) {
            val msg = "No channel called \"$q\""
            Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show()
            return
        }

        if (uiState.value.tuningChannel != null) {
            // Already fullscreen: switch the channel directly without leaving fullscreen
            selectChannel(displayName)
        } else {
            val allChannels = uiState.value.channels
            val fallbackPlayingNow =
                if (allChannels.isNotEmpty()) allChannels.count { ch -> ch.name.contains(q, ignoreCase = true) } else 0
            // Set the search query so the channel shows up in the list
            val searchQuery = if (fallbackPlayingNow > 0) q else displayName.name
            setSearchQuery(searchQuery)
            searchVersion.intValue = searchVersion.intValue + 1
            // Tune immediately
            tuneToChannel(displayName)
        }
    }

    private fun rememberPreviousChannel(channel: Channel) {
        val currentUrl = uiState.value.tuningChannel?.url ?: uiState.value.lastWatchedId
        // Reselecting the current channel leaves the stored previous channel unchanged. Note this
        // stores a URL.
        if (currentUrl != null && currentUrl != channel.url) {
            previousChannelId = currentUrl
        }
    }

    fun restorePreviousChannel() {
        val state = uiState.value
        val target = state.channels.firstOrNull { it.url == previousChannelId } ?: return
        if (!FeatureAccess.isChannelAccessible(target)) return
        if (state.tuningChannel != null) selectChannel(target) else tuneToChannel(target)
    }

    /** Plays the channel at [url] (a home-screen entry's) as soon as it is in the list. */
    fun playWhenListed(url: String) {
        pendingChannelId = url
        restorePendingChannel()
    }

    fun restorePendingChannel() {
        val id = pendingChannelId ?: return
        val channel = uiState.value.channels.firstOrNull { it.url == id } ?: return
        // Cleared only once the channel is in the list; until then later calls keep retrying.
        pendingChannelId = null
        if (FeatureAccess.hasFeature(SettingKey.FullScreen)) selectChannel(channel)
        else tuneToChannel(channel)
    }

    fun resetNumberInput() {
        toastMessage.value = null
        digitJob?.cancel()
        channelNumberInput.value = ""
        numberEntryActive.value = false
        // Clearing tuningChannel also leaves fullscreen.
        uiState.update { it.copy(tuningChannel = null) }
    }

    fun tuneToZapNumber() {
        digitJob?.cancel()
        val raw = channelNumberInput.value
        val number = raw.toIntOrNull()
        channelNumberInput.value = ""
        if (number == null) return

        // Compared as text, so "0" is not the default channel and only the exact four-zero entry
        // is.
        val target = if (raw == "0000") {
            // 0000 maps to the default channel
            ChannelCache.defaultChannel
        } else {
            // Special channels are matched on their exact name string, so "07" and "7" are
            // different entries.
            ChannelCache.sources.find { it.name.length > 0 && it.name == raw }?.key?.let { ChannelCache.specsByKey.value[it]?.toChannel() }
        }

        if (target != null) {
            // Success: Tune immediately to this special channel
            numberEntryActive.value = false
            selectChannel(target)
            return
        }

        // Fallback: try to find by `number` (EPG channel numbers)
        val state = uiState.value
        // Numbers are looked up in the search results first. The full list is only used as a
        // fallback, and never while the Favorites filter is on.
        val found = state.searchResults.find { it.number == number }
            ?: (if (state.filter == "Favorites") null else state.channels)?.find { it.number == number }
        if (found == null) {
            Toast.makeText(getApplication(), "No channel $number", Toast.LENGTH_SHORT).show()
            return
        }

        numberEntryActive.value = false
        selectChannel(found)
    }

    fun appendDigit(digit: Int) {
        // Input holds at most 8 digits; a ninth press starts a new entry instead of growing the
        // number.
        if (channelNumberInput.value.length >= 8) channelNumberInput.value = ""
        channelNumberInput.value += digit
        digitJob?.cancel()
        // Each digit cancels the previous delayed job, so the delay restarts from the last key
        // press.
        digitJob = viewModelScope.launch { DelayedRefresher(this@ChannelViewModel).invoke(this) }
    }

    fun stepChannel(direction: Int) {
        val state = uiState.value
        val list = state.searchResults.ifEmpty { state.channels }
        if (list.isEmpty()) return
        val currentIdx = list.indexOfFirst { it.url == state.tuningChannel?.url }
        // Wraps in both directions. With 5 channels and the current one at index 0, stepping -1
        // gives ((-1 % 5) + 5) % 5 = 4, the last channel. If nothing is tuned, the index is -1, so
        // +1 lands on 0 and -1 on 3.
        val next = ((currentIdx + direction) % list.size + list.size) % list.size
        selectChannel(list[next])
    }

    fun selectChannel(channel: Channel) {
        if (!FeatureAccess.isChannelAccessible(channel)) {
            FeatureAccess.requestFeature(channel.name, SettingKey.AllChannels)
            return
        }
        FeatureAccess.requestFeature("Full screen", SettingKey.FullScreen)
        // The favourites hint is considered at most once per view model instance.
        if (!favoritesHintShown && FeatureAccess.hasFeature(SettingKey.Favorites)) {
            favoritesHintShown = true
            if (uiState.value.favorites.size < 6) {
                toastMessage.value =
                    "Save at least 6 channels in Favourites. Press ☆ at the top of this screen, or hold OK on a channel in the list."
            }
        }

        rememberPreviousChannel(channel)

        val url = channel.url
        repo.prefs.edit { putString("last_channel", url) }
        // Unlike tuneToChannel, this sets tuningChannel, which the search and restore paths treat
        // as fullscreen.
        uiState.update { it.copy(tuningChannel = channel, lastWatchedId = channel.url) }
        launchLeanbackIfNeeded(getApplication(), channel)
    }

    fun tuneToChannel(channel: Channel) {
        rememberPreviousChannel(channel)
        val url = channel.url
        repo.prefs.edit { putString("last_channel", url) }
        uiState.update { it.copy(lastWatchedId = channel.url) }
        launchLeanbackIfNeeded(getApplication(), channel)
    }

    private fun launchLeanbackIfNeeded(context: Context, channel: Channel) {
        // The background task runs only on API 26+ devices that report the leanback feature.
        if (Build.VERSION.SDK_INT >= 26 && context.packageManager.hasSystemFeature("android.software.leanback")) {
            val applicationContext = context.applicationContext
            Thread(TaskRunnable(0, applicationContext, channel)).start()
        }
    }

    /**
     * The home screen's row of the app (TaskRunnable kind 1) on a TV with the leanback launcher:
     * the favourite channels, else the first ten the plan allows.
     */
    internal fun publishHomeRow(channels: List<Channel>) {
        val context: Context = getApplication()
        if (Build.VERSION.SDK_INT >= 26 && context.packageManager.hasSystemFeature("android.software.leanback")) {
            val row = channels.filter { it.url in uiState.value.favorites }
                .ifEmpty { channels.filter { FeatureAccess.isChannelAccessible(it) }.take(10) }
            Thread(TaskRunnable(1, context.applicationContext, row)).start()
        }
    }

    fun toggleFavorite(channel: Channel) {
        FeatureAccess.requestFeature("Favourites", SettingKey.Favorites)
        val currentFavs = repo.favorites()
        val url = channel.url
        // The 200 limit only blocks adding. Removing an existing favourite is always allowed.
        if (url !in currentFavs && currentFavs.size >= 200) {
            Toast.makeText(getApplication(), "Favorites is full (200 channels). Remove one to add another.", Toast.LENGTH_LONG).show()
            return
        }
        val newFavs = currentFavs.toMutableSet()
        // remove returns false when the URL was absent, so one call toggles membership.
        if (!newFavs.remove(url)) newFavs.add(url)
        repo.prefs.edit { putStringSet("favorites", newFavs) }
        uiState.update { it.copy(favorites = newFavs) }
    }

    fun updateSource(name: String, source: String) {
        val trimmedName = name.trim()
        val trimmedUrl = source.trim()
        val updated = repo.playlists()
            .filter { it.source != trimmedUrl }
            .plus(Playlist(trimmedName, trimmedUrl))
        repo.savePlaylists(updated)
        uiState.update { it.copy(playlists = updated) }
        selectPlaylistSource(source)
    }

    /** Forgets the saved playlist at [source]; when it was the chosen one, the next saved one (or none) is loaded. */
    fun removePlaylist(source: String) {
        val updated = repo.playlists().filter { it.source != source }
        repo.savePlaylists(updated)
        uiState.update { it.copy(playlists = updated) }
        if (repo.prefs.getString("playlist_source", null) == source) repo.prefs.edit { remove("playlist_source") }
        if (uiState.value.playlistSource == source) {
            uiState.update { it.copy(playlistSource = repo.currentSource()) }
            startInitialLoad()
        }
    }

    /** Limits the channel list to [languages] (empty: every language), kept as "languages". */
    fun setLanguageFilters(languages: Set<String>) {
        repo.prefs.edit { putStringSet("languages", languages) }
        uiState.update { it.copy(languageFilters = languages) }
    }

    /** Limits the channel list to the [countries] codes (empty: every country), kept as "countryFilter". */
    fun setCountryFilters(countries: Set<String>) {
        repo.prefs.edit { putStringSet("countryFilter", countries) }
        uiState.update { it.copy(countryFilters = countries) }
    }

    /** Shows or hides the MTA channels ("show_mta"); the list loads again with or without them. */
    fun setShowMta(show: Boolean) {
        repo.prefs.edit { putBoolean("show_mta", show) }
        uiState.update { it.copy(showMta = show) }
        startInitialLoad()
    }

    fun selectPlaylistSource(source: String) {
        repo.prefs.edit { putString("playlist_source", source.trim()) }
        uiState.update { it.copy(filter = "All", countryFilter = null, playlistSource = repo.currentSource()) }
        startInitialLoad()
    }

    /**
     * The sponsor's "free for today" offer: every channel opens until midnight, once a day. The day
     * it was taken is kept in the preferences, so taking it again the same day opens nothing more.
     */
    fun activateDaily() {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date())
        if (repo.prefs.getString("daily_offer", null) == today) {
            toastMessage.value = "Today's free day is already in use."
            return
        }
        repo.prefs.edit { putString("daily_offer", today) }
        val midnight = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        FeatureAccess.mutableTrialState.value = TrialState("daily-$today", setOf(SettingKey.AllChannels), midnight)
        uiState.update { it.copy(sponsorChannel = null) }
    }

    /**
     * Checks an offer of [days] days the viewer says they bought: only what the account holds (its
     * paid plan, FeatureAccess) confirms it. Nothing is opened on the viewer's word alone.
     */
    fun verifyOffer(days: Int) {
        val plan = FeatureAccess.channelFeatures.value.plan
        if (plan == null) {
            toastMessage.value = "No offer of $days days was found for this account."
            return
        }
        toastMessage.value = "Your $plan plan is active."
        uiState.update { it.copy(sponsorChannel = null) }
    }

    // Asks the player to reload the current stream: the player restarts whenever reloadCount
    // changes.
    fun refresh() {
        reloadCount.intValue = reloadCount.intValue + 1
    }

    /** Applies the stored live TV settings (see SettingsFlow) to the channel state. */
    fun updateSettings(settings: LiveTvSettings) {
        uiState.update {
            it.copy(
                favorites = settings.favorites,
                languageFilters = settings.languageFilters,
                countryFilters = settings.countryFilters,
                playlists = settings.playlists,
                showMta = settings.showMta,
            )
        }
    }
}
