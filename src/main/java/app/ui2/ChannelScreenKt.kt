/*
 * Builds a full-screen channel browser. Channels are split into a favourites section, one section
 * per group and an all-channels section, and the chosen section key and channel index are kept in
 * remembered state. A main LiveTvPlayer plays the current channel when autoPlay is on, and a muted
 * preview player is handed the nearest channels by a long-running effect. Key events and swipes go
 * to handlers that share the index, the group state, the offset and alpha animations and a
 * composition coroutine scope. The top-level helpers wrap indexes, move between groups or
 * channels, and toggle favourites with a toast.
 */
@file:JvmName("ChannelScreenKt")
package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import app.compose.BoxWithConstraints
import app.compose.DisposableEffect
import app.compose.LaunchedEffect
import app.compose.createCompositionCoroutineScope
import app.compose.rememberComposableLambda
import app.compose.rememberUpdatedState
import app.compose.RuntimeInternals
import app.feed.Channel
import app.feed.ChannelRestrictions
import app.ui.ClickHandler
import app.livetv.LiveTvPlayer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The starting value for the remembered group state is selectedGroup (ChannelScreensKt.kt). It is
// read only when that state is first created, so later changes to it do not affect a screen that
// is already composed.

val listKey: RoundedCornerShape = RoundedCornerShape(26)

/**
 * Each remembered value is read with rememberedValue and written with updateRememberedValue, so
 * slots are matched by call order. Adding, removing or reordering a remember step, or putting one
 * behind a condition, would hand a later step the wrong slot and break the casts that follow.
 */
@OptIn(InternalComposeApi::class)
fun ChannelsScreen(
    channels: ArrayList<Channel>,
    favorites: Set<String>,
    favoriteChannels: ArrayList<Channel>,
    selectedChannelId: String?,
    isVisible: Boolean,
    autoPlay: Boolean,
    focus: FocusRequester,
    onWatch: (Channel) -> Unit,
    onOpen: (Channel) -> Unit,
    onToggleFavorite: (Channel) -> Unit,
    onBack: () -> Unit,
    onFocused: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    // Pairs with endRestartGroup further down. The restart scope from that call re-runs this
    // function with the same arguments when state it read changes.
    composer.startRestartGroup(44614010)
    // Change flags of the parameters, a group of bits for each one
    val dirty = changed or (if (composer.changedInstance(channels)) 4 else 2) or (if (composer.changedInstance(favorites)) 32 else 16) or
        (if (composer.changedInstance(favoriteChannels)) 256 else 128) or (if (composer.changed(selectedChannelId)) 2048 else 1024) or
        (if (composer.changed(isVisible)) 16384 else 8192) or (if (composer.changed(autoPlay)) 131072 else 65536) or
        (if (composer.changedInstance(onWatch)) 8388608 else 4194304) or (if (composer.changedInstance(onOpen)) 67108864 else 33554432) or
        (if (composer.changedInstance(onToggleFavorite)) 536870912 else 268435456)
    // The second flag word holds only onBack's bits, 4 when changed and 2 otherwise, combined with
    // the fixed 0x30.
    val dirty1 = 0x30 or (if (composer.changedInstance(onBack)) 4 else 2)
    // Both flag words are masked and compared with fixed patterns. If either differs, the body
    // runs; otherwise skipToGroupEnd keeps the previous output.
    if (composer.shouldExecute((dirty and 0x12492493) != 306783378 || (dirty1 and 0x13) != 18, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        val empty = Composer.Empty
        var scopeSlot = composer.rememberedValue()
        if (scopeSlot === empty) {
            // Created only on the first composition and kept afterwards. The key and swipe
            // handlers and the layout launch their animation coroutines on it.
            scopeSlot = createCompositionCoroutineScope(composer)
            composer.updateRememberedValue(scopeSlot)
        }
        val scope = scopeSlot as CoroutineScope
        val colors = ThemeManager.currentTheme()
        // The sections list is rebuilt only when channels or favoriteChannels changes. Other
        // recompositions reuse the stored list, so sections keeps its identity and does not
        // retrigger the keyed steps that depend on it.
        val channelsChanged = composer.changed(channels) or composer.changed(favoriteChannels)
        var sectionsSlot = composer.rememberedValue()
        if (channelsChanged || sectionsSlot === empty) {
            // Example: A(News), B(Sport), C(News), D(no group) gives Favorites, group:News [A, C],
            // group:Sport [B] and all [A, B, C, D]. Channels with a null group appear only under
            // all. An empty channel list gives no sections at all, not even Favorites.
            sectionsSlot = buildList {
                if (!channels.isEmpty()) {
                    add(MenuGroup("favorites", "Favorites", favoriteChannels))
                }
                val groupNames = ArrayList<String>()
                for (channel in channels) {
                    val group = channel.group
                    if (group != null) {
                        groupNames.add(group)
                    }
                }
                // distinct keeps the order in which each group first appears in channels, so
                // sections follow the feed order. Each group costs one pass over all channels.
                for (groupName in groupNames.distinct()) {
                    val groupChannels = ArrayList<Channel>()
                    for (channel in channels) {
                        if (channel.group == groupName) {
                            groupChannels.add(channel)
                        }
                    }
                    add(MenuGroup("group:" + groupName, groupName, groupChannels))
                }
                if (!channels.isEmpty()) {
                    add(MenuGroup("all", "All channels", channels))
                }
            }
            composer.updateRememberedValue(sectionsSlot)
        }
        val sections = sectionsSlot as List<MenuGroup<Channel>>
        var groupSlot = composer.rememberedValue()
        if (groupSlot === empty) {
            groupSlot = mutableStateOf(selectedGroup)
            composer.updateRememberedValue(groupSlot)
        }
        val selectedGroupState = groupSlot as MutableState<String?>
        val indexSlot = composer.rememberedValue()
        // The channel index starts at 0 and is shared with the selection effect, the key and swipe
        // handlers and the layout.
        val channelIndex = (if (indexSlot === empty) mutableIntStateOf(0).also { composer.updateRememberedValue(it) } else indexSlot) as MutableIntState
        val hasSections = !sections.isEmpty()
        // The bit test is true when selectedChannelId's flag group equals 2048, the value set when
        // composer.changed reported it changed.
        val selectChanged = composer.changedInstance(sections) or ((dirty and 0x1c00) == 2048)
        var selectSlot = composer.rememberedValue()
        if (selectChanged || selectSlot === empty) {
            selectSlot = SelectTabCoroutine(sections, selectedGroupState, selectedChannelId, channelIndex, null)
            composer.updateRememberedValue(selectSlot)
        }
        // Restarts whenever the section list, its emptiness or selectedChannelId changes. The
        // coroutine gets the group state and the index state, which it can write.
        LaunchedEffect(hasSections, sections, selectedChannelId, selectSlot as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 0)
        // A null or stale key, such as a group that vanished from the feed, matches no section and
        // falls back to index 0. That is Favorites whenever any channels exist.
        var groupIndex = sections.indexOfFirst { it.key == selectedGroupState.value }
        if (groupIndex < 0) {
            groupIndex = 0
        }
        val section = sections.getOrNull(groupIndex)
        val sectionChannels: List<Channel> = section?.items ?: emptyList()
        // The stored index may be out of range for the current section, for example after
        // switching groups. With 5 channels a stored 7 becomes 4. An empty section gives 0, and
        // channelAt then returns null.
        val channelPos = if (sectionChannels.isEmpty()) 0 else channelIndex.intValue.coerceIn(0, sectionChannels.size - 1)
        val currentChannel = channelAt(channelPos, sectionChannels)
        val groupValue = selectedGroupState.value
        var saveGroupSlot = composer.rememberedValue()
        if (saveGroupSlot === empty) {
            saveGroupSlot = SetCurrentUrlSuspendLambda(selectedGroupState, null)
            composer.updateRememberedValue(saveGroupSlot)
        }
        // Keyed on the group key, so this effect restarts each time the selected section changes.
        // The lambda is remembered once and reads the group through its state.
        LaunchedEffect(groupValue, saveGroupSlot as SetCurrentUrlSuspendLambda, composer, 0)
        var offsetSlot = composer.rememberedValue()
        if (offsetSlot === empty) {
            // offset starts at 0 and alpha at 1. Both are animated by the navigation coroutines
            // and read by the layout.
            offsetSlot = Animatable(0.0f)
            composer.updateRememberedValue(offsetSlot)
        }
        val offset = offsetSlot as Animatable<Float, *>
        var alphaSlot = composer.rememberedValue()
        if (alphaSlot === empty) {
            alphaSlot = Animatable(1.0f)
            composer.updateRememberedValue(alphaSlot)
        }
        val alpha = alphaSlot as Animatable<Float, *>
        var playerSlot = composer.rememberedValue()
        if (playerSlot === empty) {
            // One player instance lives as long as this composition slot. The listener effect
            // below and the play, visibility and cleanup steps all refer to this same object.
            playerSlot = LiveTvPlayer(context, true)
            composer.updateRememberedValue(playerSlot)
        }
        val player = playerSlot as LiveTvPlayer
        var playerViewSlot = composer.rememberedValue()
        if (playerViewSlot === empty) {
            playerViewSlot = CacheRef()
            composer.updateRememberedValue(playerViewSlot)
        }
        val playerView = playerViewSlot as CacheRef
        var loadingSlot = composer.rememberedValue()
        if (loadingSlot === empty) {
            loadingSlot = mutableStateOf(false)
            composer.updateRememberedValue(loadingSlot)
        }
        val isLoading = loadingSlot as MutableState<Boolean>
        var pendingUrlSlot = composer.rememberedValue()
        if (pendingUrlSlot === empty) {
            pendingUrlSlot = mutableStateOf(null)
            composer.updateRememberedValue(pendingUrlSlot)
        }
        val pendingUrl = pendingUrlSlot as MutableState<String?>
        var switchTimeSlot = composer.rememberedValue()
        if (switchTimeSlot === empty) {
            switchTimeSlot = mutableLongStateOf(0L)
            composer.updateRememberedValue(switchTimeSlot)
        }
        val lastSwitchTime = switchTimeSlot as MutableLongState
        val playerChanged = composer.changedInstance(player)
        var listenerSlot = composer.rememberedValue()
        if (playerChanged || listenerSlot === empty) {
            // Same factory as the preview listener further down. The two differ in the player, the
            // loading state they receive and the last argument.
            listenerSlot = DisposableEffectFactory3(player, isLoading, 1)
            composer.updateRememberedValue(listenerSlot)
        }
        DisposableEffect(player, listenerSlot as DisposableEffectFactory3, composer, 0)
        val onWatchState = rememberUpdatedState(onWatch, composer, 0)
        val channelChanged = composer.changed(currentChannel?.url)
        var fallbackSlot = composer.rememberedValue()
        // A new false state is remembered whenever the current channel's url changes, so the
        // fallback flag resets for each channel.
        if (channelChanged || fallbackSlot === empty) {
            fallbackSlot = mutableStateOf(false)
            composer.updateRememberedValue(fallbackSlot)
        }
        val fallbackTried = fallbackSlot as MutableState<Boolean>
        val streamUrl: String? = if (currentChannel != null) {
            // A stream URL is looked up only while autoPlay is on and no fallback has been tried.
            // Otherwise streamUrl stays null, which also changes the play effect's key.
            val target = if (autoPlay && !fallbackTried.value) currentChannel else null
            if (target != null) ChannelRestrictions.get(target) else null
        } else {
            null
        }
        val currentId = currentChannel?.url
        // The bit test checks autoPlay's flag group: 131072 is the value set when autoPlay
        // changed.
        val playChanged = composer.changedInstance(playerView) or composer.changedInstance(player) or composer.changedInstance(currentChannel) or
            ((dirty and 0x70000) == 131072) or composer.changed(onWatchState) or composer.changed(streamUrl)
        var playSlot = composer.rememberedValue()
        if (playChanged || playSlot === empty) {
            playSlot = ClearErrorAction(
                player, currentChannel, autoPlay, streamUrl, lastSwitchTime, pendingUrl, playerView, isLoading,
                onWatchState
            )
            composer.updateRememberedValue(playSlot)
        }
        // Restarts when the channel url, autoPlay or the looked-up stream URL changes. The
        // previous run is cancelled before the new one starts.
        LaunchedEffect(currentId, autoPlay, streamUrl, playSlot as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 0)
        val visibilityChanged = composer.changedInstance(player) or ((dirty and 0xe000) == 16384)
        var visibilitySlot = composer.rememberedValue()
        if (visibilityChanged || visibilitySlot === empty) {
            // Rebuilt when the player or isVisible changes. The bit test checks isVisible's group
            // against 16384, its changed value.
            visibilitySlot = VisibilityCoroutine(player, isVisible, null)
            composer.updateRememberedValue(visibilitySlot)
        }
        LaunchedEffect(isVisible, visibilitySlot as VisibilityCoroutine, composer, 0)
        val pending = pendingUrl.value
        // The pending URL is passed on only when it is set, streamUrl is null, the screen is
        // visible and autoPlay is on. Example: pending "u", streamUrl null, visible, autoPlay true
        // passes "u"; any failing condition passes null.
        val playback = PlayerPlayback.rememberPlayback(
            player,
            if (pending == null || streamUrl != null || !isVisible || !autoPlay) null else pending,
            composer
        )
        val pendingKey = pendingUrl.value
        val cleanupChanged = composer.changedInstance(channels) or ((dirty and 0xe000) == 16384) or
            ((dirty and 0x70000) == 131072) or composer.changedInstance(player)
        var cleanupSlot = composer.rememberedValue()
        if (cleanupChanged || cleanupSlot === empty) {
            cleanupSlot = RemoveSourceOnDispose(isVisible, autoPlay, player, pendingUrl, channels, 0)
            composer.updateRememberedValue(cleanupSlot)
        }
        // Disposes and re-runs when the pending URL, visibility or autoPlay changes. The disposal
        // step of the previous run happens before the new one runs.
        DisposableEffect(pendingKey, isVisible, autoPlay, cleanupSlot as RemoveSourceOnDispose, composer, 0)
        // Muted second player that preloads the neighbouring channels
        var previewSlot = composer.rememberedValue()
        if (previewSlot === empty) {
            val newPreviewPlayer = LiveTvPlayer(context, true)
            previewSlot = newPreviewPlayer
            val exoPlayer = newPreviewPlayer.player
            exoPlayer.volume = 0.0f
            // Track selection for the preview is forced to the lowest bitrate through ExoPlayer's
            // trackSelectionParameters builder. Together with volume 0, this keeps the preview
            // player light.
            val builder = exoPlayer.trackSelectionParameters.buildUpon()
            builder.setForceLowestBitrate(true)
            exoPlayer.trackSelectionParameters = builder.build()
            composer.updateRememberedValue(previewSlot)
        }
        val previewPlayer = previewSlot as LiveTvPlayer
        var previewViewSlot = composer.rememberedValue()
        if (previewViewSlot === empty) {
            previewViewSlot = CacheRef()
            composer.updateRememberedValue(previewViewSlot)
        }
        val previewView = previewViewSlot as CacheRef
        var preloadedSlot = composer.rememberedValue()
        if (preloadedSlot === empty) {
            preloadedSlot = mutableStateOf(null)
            composer.updateRememberedValue(preloadedSlot)
        }
        val preloadedId = preloadedSlot as MutableState<String?>
        var previewLoadingSlot = composer.rememberedValue()
        if (previewLoadingSlot === empty) {
            previewLoadingSlot = mutableStateOf(false)
            composer.updateRememberedValue(previewLoadingSlot)
        }
        val previewLoading = previewLoadingSlot as MutableState<Boolean>
        val previewChanged = composer.changedInstance(previewPlayer)
        var previewListenerSlot = composer.rememberedValue()
        if (previewChanged || previewListenerSlot === empty) {
            previewListenerSlot = DisposableEffectFactory3(previewPlayer, previewLoading, 2)
            composer.updateRememberedValue(previewListenerSlot)
        }
        DisposableEffect(previewPlayer, previewListenerSlot as DisposableEffectFactory3, composer, 0)
        // Nearest channels on both sides, without the current one and without duplicates
        val nearby = ArrayList<Channel>()
        // With 5 channels at position 0 the offsets give indexes 1, 4, 2, 3, 3, 2, so after
        // removing duplicates the list is 1, 4, 2, 3. With 2 channels at position 0 every odd
        // offset lands on 1 and every even one on the current channel, leaving only channel 1.
        for (step in listOf(1, -1, 2, -2, 3, -3)) {
            val neighbour = channelAt(step + channelPos, sectionChannels)
            if (neighbour != null) {
                nearby.add(neighbour)
            }
        }
        val others = ArrayList<Channel>()
        for (neighbour in nearby) {
            // Channels are compared by url, so any channel sharing the current url is dropped, not
            // only the same object.
            if (neighbour.url != currentChannel?.url) {
                others.add(neighbour)
            }
        }
        val seenIds = HashSet<String>()
        val neighbours = ArrayList<Channel>()
        for (neighbour in others) {
            // HashSet.add returns false for a url already seen, which keeps only the first
            // occurrence in offset order.
            if (seenIds.add(neighbour.url)) {
                neighbours.add(neighbour)
            }
        }
        val neighboursState = rememberUpdatedState<List<Channel>>(neighbours, composer, 0)
        val preloadChanged = ((dirty and 0x70000) == 131072) or composer.changedInstance(context) or composer.changed(neighboursState) or
            composer.changedInstance(previewPlayer) or composer.changedInstance(previewView)
        var preloadSlot = composer.rememberedValue()
        if (preloadChanged || preloadSlot === empty) {
            preloadSlot = PlaybackRetryLoop(
                autoPlay, context, previewPlayer, previewView, lastSwitchTime, neighboursState, previewLoading,
                preloadedId
            )
            composer.updateRememberedValue(preloadSlot)
        }
        // Keyed only on autoPlay, so a change of neighbours alone does not restart the loop. The
        // loop receives the neighbours through the state holder.
        LaunchedEffect(autoPlay, preloadSlot as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 0)
        var focusSlot = composer.rememberedValue()
        if (focusSlot === empty) {
            focusSlot = RequestFocusCoroutine(focus, null)
            composer.updateRememberedValue(focusSlot)
        }
        // The Unit key runs this once when the screen enters composition, with the focus requester
        // that is also attached to the root modifier.
        LaunchedEffect(Unit, focusSlot as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 0)
        var keyHeldSlot = composer.rememberedValue()
        if (keyHeldSlot === empty) {
            keyHeldSlot = mutableStateOf(false)
            composer.updateRememberedValue(keyHeldSlot)
        }
        val keyHeld = keyHeldSlot as MutableState<Boolean>
        val fillModifier = Modifier.fillMaxSize(1.0f)
        val gradient = listOf(colors.gradientStart, colors.gradientEnd)
        // The focus requester sits on the root box, so requesting focus on it lets the root
        // receive the key events handled below.
        val focusedModifier = (
            fillModifier.background(Brush.verticalGradient(gradient))
            ).focusRequester(
            focus
        )
        var focusCallbackSlot = composer.rememberedValue()
        if (focusCallbackSlot === empty) {
            focusCallbackSlot = ClickHandler(4, onFocused)
            composer.updateRememberedValue(focusCallbackSlot)
        }
        val focusModifier = focusedModifier.onFocusChanged(focusCallbackSlot as ClickHandler)
        // The bit tests cover the callbacks: onBack's group equal to 4, onToggleFavorite's to
        // 536870912 and onOpen's to 67108864, each its changed value.
        val keysChanged = ((dirty1 and 0xe) == 4) or composer.changed(playback) or composer.changedInstance(currentChannel) or
            composer.changedInstance(favorites) or ((dirty and 0x70000000) == 536870912) or composer.changedInstance(context) or
            ((dirty and 0xe000000) == 67108864) or composer.changedInstance(sectionChannels) or composer.changed(channelPos) or
            composer.changedInstance(scope) or composer.changedInstance(offset) or composer.changedInstance(sections) or composer.changed(groupIndex) or
            composer.changedInstance(alpha)
        var keySlot = composer.rememberedValue()
        if (keysChanged || keySlot === empty) {
            // The key handler shares channelIndex, selectedGroupState, offset and alpha with the
            // swipe handler. Changes made through either one move the same selection.
            keySlot = KeyEventHandler6(
                onBack, currentChannel, onOpen, playback, keyHeld, favorites, onToggleFavorite, context,
                sectionChannels, channelPos, scope, channelIndex, offset, sections, groupIndex, selectedGroupState,
                alpha
            )
            composer.updateRememberedValue(keySlot)
        }
        val keyModifier = focusModifier.onKeyEvent(keySlot as KeyEventHandler6)
        val dpadChanged = composer.changedInstance(sectionChannels) or composer.changed(channelPos) or composer.changedInstance(scope) or
            composer.changedInstance(offset) or composer.changedInstance(sections) or composer.changed(groupIndex) or composer.changedInstance(currentChannel) or
            composer.changedInstance(alpha)
        var dpadSlot = composer.rememberedValue()
        if (dpadChanged || dpadSlot === empty) {
            dpadSlot = SwipeDirectionHandler(
                sectionChannels, channelPos, scope, channelIndex, offset, sections, groupIndex, selectedGroupState,
                currentChannel, alpha
            )
            composer.updateRememberedValue(dpadSlot)
        }
        // The modifier chain layers the gradient, focus requester, focus callback, key handler and
        // swipe handler, with focusable last. The content lambda gets the players, states and
        // animations built above.
        BoxWithConstraints(
            (
                (keyModifier).onSwipe(dpadSlot as SwipeDirectionHandler)
            ).focusable(
                true,
                null
            ),
            null,
            false,
            rememberComposableLambda(
                909131236,
                ChannelListLayout(
                    currentChannel, section, colors, sectionChannels, channelPos, offset, alpha, streamUrl,
                    previewView, previewPlayer, fallbackTried, playerView, player, favorites, onToggleFavorite,
                    context, onOpen, scope, pendingUrl, isLoading, preloadedId, previewLoading, channelIndex,
                    sections, groupIndex, selectedGroupState
                ),
                composer
            ),
            composer,
            3072,
            6
        )
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        // Re-invokes this function with the same arguments, adding 1 to the changed flags.
        restartScope.updateScope { c, _ -> ChannelsScreen(
            channels, favorites, favoriteChannels, selectedChannelId, isVisible, autoPlay, focus, onWatch, onOpen,
            onToggleFavorite, onBack, onFocused, c, RuntimeInternals.updateChangedFlags(changed or 1)
        ) }
    }
}

/**
 * Does nothing with fewer than 2 sections. It sets the new section key, then looks for the current
 * channel by url in that section so the same channel stays selected. If the channel is not found,
 * it falls back to index 0. It ends by launching the animation coroutine.
 */
fun selectNextChannel(groups: List<MenuGroup<Channel>>, currentIndex: Int, scope: CoroutineScope, groupSelection: MutableState<String?>, currentChannel: Channel?, listState: MutableIntState, fade: Animatable<Float, *>, focusRequester: Animatable<Float, *>, delta: Int) {
    if (groups.size < 2) {
        return
    }
    // mod keeps the result non-negative. With 3 sections, moving back from 0 gives (0 - 1).mod(3)
    // = 2, the last section, and moving forward from 2 gives 0.
    val newGroupIdx = (currentIndex + delta).mod(groups.size)
    val group = groups.get(newGroupIdx)
    groupSelection.value = group.key
    val index = group.items.indexOfFirst({ it.url == currentChannel?.url })
    listState.intValue = (if (index >= 0) index else 0)
    scope.launch(block = SelectNextCoroutine(fade, focusRequester, null))
}

fun channelAt(baseIndex: Int, selectedChannels: List<Channel>): Channel? {
    if (selectedChannels.isEmpty()) {
        return null
    }
    // mod wraps both ways: with 5 channels, -1 gives 4 and 6 gives 1. The preview neighbour list
    // relies on this for offsets past either end.
    val wrapped = baseIndex.mod(selectedChannels.size)
    return selectedChannels.get(wrapped)
}

fun scrollChannelBy(currentIndex: Int, delta: Int, columnState: MutableIntState, coroutineScope: CoroutineScope, selectedChannels: List<Channel>, fade: Animatable<Float, *>) {
    // Does nothing for lists of 0 or 1 channels, so the index and animation stay unchanged.
    if (selectedChannels.size < 2) {
        return
    }
    // With 4 channels at index 3, delta 1 gives 0, and at index 0, delta -1 gives 3.
    val idx = (currentIndex + delta).mod(selectedChannels.size)
    columnState.intValue = (idx)
    coroutineScope.launch { FadeAnimationJob(fade, delta) }
}

fun toggleFavorite(channel: Channel, onToggleFavorite: (Channel) -> Unit, context: Context, favoriteIds: Set<String>) {
    val channelName = channel.url
    val channelString = channel.name
    // Membership is read before onToggleFavorite runs, so the message describes the change just
    // made. It says "added" when the url was absent beforehand.
    val isFavorite = favoriteIds.contains(channelName)
    onToggleFavorite.invoke(channel)
    val message = channelString + (if (!isFavorite) " added to Favorites" else " removed from Favorites")
    // The duration 0 is Toast.LENGTH_SHORT.
    Toast.makeText(context, message, 0).show()
}
