package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.platform.LocalContext
import common.FocusCallback
import app.feed.Channel
import app.feed.ChannelCache
import app.livetv.LiveTvPlayer

/**
 * This is the starting value for the remembered group state. It is read only when that state is
 * first created, so later changes to it do not affect a screen that is already composed.
 */
var selectedGroup: String? = null

val listKey: C.e_2 = C.f.b(26)

fun ChannelsScreen(
    channels: ArrayList<Channel>,
    favorites: Set<String>,
    favoriteChannels: ArrayList<Channel>,
    selectedChannelId: String?,
    isVisible: Boolean,
    autoPlay: Boolean,
    focus: h0.q_2,
    onWatch: (Channel) -> Unit,
    onOpen: (Channel) -> Unit,
    onToggleFavorite: (Channel) -> Unit,
    onBack: () -> Unit,
    onFocused: () -> Unit,
    composer: Q.o_2,
    changed: Int,
) {
    composer.b0(44614010)
    // Change flags of the parameters, a group of bits for each one
    val dirty = changed or (if (composer.j(channels)) 4 else 2) or (if (composer.j(favorites)) 32 else 16) or
        (if (composer.j(favoriteChannels)) 256 else 128) or (if (composer.h(selectedChannelId)) 2048 else 1024) or
        (if (composer.i(isVisible)) 16384 else 8192) or (if (composer.i(autoPlay)) 131072 else 65536) or
        (if (composer.j(onWatch)) 8388608 else 4194304) or (if (composer.j(onOpen)) 67108864 else 33554432) or
        (if (composer.j(onToggleFavorite)) 536870912 else 268435456)
    // onBack is the only parameter tracked in this second set of flags, with 4 for changed and 2
    // for unchanged. The 0x30 bits are always set.
    val dirty1 = 0x30 or (if (composer.j(onBack)) 4 else 2)
    // The body runs only when a change bit in dirty or dirty1 differs from the "unchanged" pattern
    // or the call is forced. Otherwise the else branch skips to the end of the group and keeps the
    // content already emitted.
    if (composer.R(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x13) != 18)) {
        val context = composer.l(LocalContext) as Context
        val empty = Q.k_2.a
        var scopeSlot = composer.O()
        if (scopeSlot === empty) {
            scopeSlot = Q.b_2.o(composer)
            composer.k0(scopeSlot)
        }
        val scope = scopeSlot as h5.w_2
        val colors = AppTheme.colors()
        val channelsChanged = composer.h(channels) or composer.h(favoriteChannels)
        var sectionsSlot = composer.O()
        // The section list is rebuilt only when channels or favoriteChannels changed. Otherwise
        // the remembered list is reused.
        if (channelsChanged || sectionsSlot === empty) {
            // Sections are ordered as Favorites, then one per distinct group in first-appearance
            // order, then All. For groups [A, B, A, null] this gives favorites, group:A, group:B,
            // all. Channels with no group appear only under All. With no channels the list is
            // empty, even if favoriteChannels is not.
            sectionsSlot = buildList {
                if (!channels.isEmpty()) {
                    add(MenuSection3("favorites", "Favorites", favoriteChannels))
                }
                val groupNames = ArrayList<String>()
                for (channel in channels) {
                    val group = channel.group
                    if (group != null) {
                        groupNames.add(group)
                    }
                }
                for (groupName in groupNames.distinct()) {
                    val groupChannels = ArrayList<Channel>()
                    for (channel in channels) {
                        if (channel.group == groupName) {
                            groupChannels.add(channel)
                        }
                    }
                    add(MenuSection3("group:" + groupName, groupName, groupChannels))
                }
                if (!channels.isEmpty()) {
                    add(MenuSection3("all", "All channels", channels))
                }
            }
            composer.k0(sectionsSlot)
        }
        val sections = sectionsSlot as List<MenuSection3>
        var groupSlot = composer.O()
        if (groupSlot === empty) {
            groupSlot = Q.b_2.y(selectedGroup)
            composer.k0(groupSlot)
        }
        val selectedGroupState = groupSlot as Q.W_2<String?>
        val indexSlot = composer.O()
        val channelIndex = (if (indexSlot === empty) n.a_2.s(0, composer) else indexSlot) as Q.b0_2
        val hasSections = !sections.isEmpty()
        // The tab selection effect restarts when the sections change or when selectedChannelId is
        // flagged as changed.
        val selectChanged = composer.j(sections) or ((dirty and 0x1c00) == 2048)
        var selectSlot = composer.O()
        if (selectChanged || selectSlot === empty) {
            selectSlot = SelectTabCoroutine(sections, selectedGroupState, selectedChannelId, channelIndex, null)
            composer.k0(selectSlot)
        }
        Q.b_2.g(composer, selectSlot as SelectTabCoroutine, hasSections)
        // A null or unknown group id falls back to the first section, which is Favorites whenever
        // any channel exists.
        var groupIndex = sections.indexOfFirst { it.id == selectedGroupState.value }
        if (groupIndex < 0) {
            groupIndex = 0
        }
        val section = sections.getOrNull(groupIndex)
        val sectionChannels: List<Channel> = section?.channels ?: emptyList()
        // The remembered index is clamped into the current section. An empty section gives
        // position 0, and currentChannel becomes null.
        val channelPos = if (sectionChannels.isEmpty()) 0 else channelIndex.h().coerceIn(0, sectionChannels.size - 1)
        val currentChannel = channelAt(channelPos, sectionChannels)
        val groupValue = selectedGroupState.value
        var saveGroupSlot = composer.O()
        if (saveGroupSlot === empty) {
            saveGroupSlot = SetCurrentUrlSuspendLambda(selectedGroupState, null)
            composer.k0(saveGroupSlot)
        }
        Q.b_2.g(composer, saveGroupSlot as SetCurrentUrlSuspendLambda, groupValue)
        var offsetSlot = composer.O()
        if (offsetSlot === empty) {
            offsetSlot = o.d_2.a(0.0f)
            composer.k0(offsetSlot)
        }
        val offset = offsetSlot as o.c_2<Float, *>
        var alphaSlot = composer.O()
        if (alphaSlot === empty) {
            alphaSlot = o.d_2.a(1.0f)
            composer.k0(alphaSlot)
        }
        val alpha = alphaSlot as o.c_2<Float, *>
        var playerSlot = composer.O()
        if (playerSlot === empty) {
            // Each player is created once and reused for as long as this slot is remembered.
            playerSlot = LiveTvPlayer(context, true)
            composer.k0(playerSlot)
        }
        val player = playerSlot as LiveTvPlayer
        var playerViewSlot = composer.O()
        if (playerViewSlot === empty) {
            playerViewSlot = PlayerViewHolder()
            composer.k0(playerViewSlot)
        }
        val playerView = playerViewSlot as PlayerViewHolder
        var loadingSlot = composer.O()
        if (loadingSlot === empty) {
            loadingSlot = Q.b_2.y(false)
            composer.k0(loadingSlot)
        }
        val isLoading = loadingSlot as Q.W_2<Boolean>
        var pendingUrlSlot = composer.O()
        if (pendingUrlSlot === empty) {
            pendingUrlSlot = Q.b_2.y(null)
            composer.k0(pendingUrlSlot)
        }
        val pendingUrl = pendingUrlSlot as Q.W_2<String?>
        var switchTimeSlot = composer.O()
        if (switchTimeSlot === empty) {
            switchTimeSlot = Q.c0_2(0L)
            composer.k0(switchTimeSlot)
        }
        val lastSwitchTime = switchTimeSlot as Q.c0_2
        val playerChanged = composer.j(player)
        var listenerSlot = composer.O()
        if (playerChanged || listenerSlot === empty) {
            listenerSlot = PlayerEffect(player, isLoading, 1)
            composer.k0(listenerSlot)
        }
        Q.b_2.c(player, listenerSlot as PlayerEffect, composer)
        val onWatchState = Q.b_2.G(onWatch, composer)
        val channelChanged = composer.h(currentChannel?.id)
        var fallbackSlot = composer.O()
        // fallbackTried starts again at false each time the current channel id changes. A fallback
        // attempt therefore applies to one channel only.
        if (channelChanged || fallbackSlot === empty) {
            fallbackSlot = Q.b_2.y(false)
            composer.k0(fallbackSlot)
        }
        val fallbackTried = fallbackSlot as Q.W_2<Boolean>
        val streamUrl: String? = if (currentChannel != null) {
            // A cached URL is used only with autoPlay on and before a fallback was tried for this
            // channel. Otherwise streamUrl is null.
            val target = if (autoPlay && !fallbackTried.value) currentChannel else null
            if (target != null) ChannelCache.cachedUrl(target) else null
        } else {
            null
        }
        val currentId = currentChannel?.id
        // The play effect is rebuilt when the channel, the cached URL, autoPlay or the watch
        // callback changes.
        val playChanged = composer.j(playerView) or composer.j(player) or composer.j(currentChannel) or
            ((dirty and 0x70000) == 131072) or composer.h(onWatchState) or composer.h(streamUrl)
        var playSlot = composer.O()
        if (playChanged || playSlot === empty) {
            playSlot = PlayChannelCoroutine(
                player, currentChannel, autoPlay, streamUrl, lastSwitchTime, pendingUrl, playerView, isLoading,
                onWatchState, null
            )
            composer.k0(playSlot)
        }
        Q.b_2.i(currentId, autoPlay, streamUrl, playSlot as PlayChannelCoroutine, composer)
        // The visibility effect is rebuilt when isVisible is flagged as changed or the player
        // differs.
        val visibilityChanged = composer.j(player) or ((dirty and 0xe000) == 16384)
        var visibilitySlot = composer.O()
        if (visibilityChanged || visibilitySlot === empty) {
            visibilitySlot = PlaybackVisibilityCoroutine(player, isVisible, null)
            composer.k0(visibilitySlot)
        }
        Q.b_2.g(composer, visibilitySlot as PlaybackVisibilityCoroutine, isVisible)
        val pending = pendingUrl.value
        val playback = PlayerPlayback.rememberPlayback(
            player,
            if (pending == null || streamUrl != null || !isVisible || !autoPlay) null else pending,
            composer
        )
        val pendingKey = pendingUrl.value
        val cleanupChanged = composer.j(channels) or ((dirty and 0xe000) == 16384) or
            ((dirty and 0x70000) == 131072) or composer.j(player)
        var cleanupSlot = composer.O()
        if (cleanupChanged || cleanupSlot === empty) {
            cleanupSlot = PlaybackCleanup(isVisible, autoPlay, player, pendingUrl, channels, 0)
            composer.k0(cleanupSlot)
        }
        Q.b_2.e(pendingKey, isVisible, autoPlay, cleanupSlot as PlaybackCleanup, composer)
        // Muted second player that preloads the neighbouring channels
        var previewSlot = composer.O()
        if (previewSlot === empty) {
            val newPreviewPlayer = LiveTvPlayer(context, true)
            previewSlot = newPreviewPlayer
            val exoPlayer = newPreviewPlayer.exoPlayer
            exoPlayer.a0(0.0f)
            val builder = l2.k_2(exoPlayer.H())
            builder.e()
            exoPlayer.X(l2.l_2(builder))
            composer.k0(previewSlot)
        }
        val previewPlayer = previewSlot as LiveTvPlayer
        var previewViewSlot = composer.O()
        if (previewViewSlot === empty) {
            previewViewSlot = PlayerViewHolder()
            composer.k0(previewViewSlot)
        }
        val previewView = previewViewSlot as PlayerViewHolder
        var preloadedSlot = composer.O()
        if (preloadedSlot === empty) {
            preloadedSlot = Q.b_2.y(null)
            composer.k0(preloadedSlot)
        }
        val preloadedId = preloadedSlot as Q.W_2<Any?>
        var previewLoadingSlot = composer.O()
        if (previewLoadingSlot === empty) {
            previewLoadingSlot = Q.b_2.y(false)
            composer.k0(previewLoadingSlot)
        }
        val previewLoading = previewLoadingSlot as Q.W_2<Boolean>
        val previewChanged = composer.j(previewPlayer)
        var previewListenerSlot = composer.O()
        if (previewChanged || previewListenerSlot === empty) {
            previewListenerSlot = PlayerEffect(previewPlayer, previewLoading, 2)
            composer.k0(previewListenerSlot)
        }
        Q.b_2.c(previewPlayer, previewListenerSlot as PlayerEffect, composer)
        // Nearest channels on both sides, without the current one and without duplicates
        val nearby = ArrayList<Channel>()
        // Offsets alternate nearest first, and channelAt wraps them. With 3 channels at position 0
        // the offsets give indices 1, 2, 2, 1, 0, 0. After the filters below only [1, 2] is left.
        for (step in listOf(1, -1, 2, -2, 3, -3)) {
            val neighbour = channelAt(step + channelPos, sectionChannels)
            if (neighbour != null) {
                nearby.add(neighbour)
            }
        }
        val others = ArrayList<Channel>()
        for (neighbour in nearby) {
            // Comparison is by id, so any entry sharing the current channel's id is dropped too.
            if (neighbour.id != currentChannel?.id) {
                others.add(neighbour)
            }
        }
        val seenIds = HashSet<String>()
        val neighbours = ArrayList<Channel>()
        for (neighbour in others) {
            if (seenIds.add(neighbour.id)) {
                neighbours.add(neighbour)
            }
        }
        val neighboursState = Q.b_2.G(neighbours, composer)
        val preloadChanged = ((dirty and 0x70000) == 131072) or composer.j(context) or composer.h(neighboursState) or
            composer.j(previewPlayer) or composer.j(previewView)
        var preloadSlot = composer.O()
        if (preloadChanged || preloadSlot === empty) {
            preloadSlot = PreloadNeighboursCoroutine(
                autoPlay, context, previewPlayer, previewView, lastSwitchTime, neighboursState, previewLoading,
                preloadedId, null
            )
            composer.k0(preloadSlot)
        }
        Q.b_2.g(composer, preloadSlot as PreloadNeighboursCoroutine, autoPlay)
        var focusSlot = composer.O()
        if (focusSlot === empty) {
            focusSlot = RequestFocusCoroutine(focus, null)
            composer.k0(focusSlot)
        }
        Q.b_2.g(composer, focusSlot as RequestFocusCoroutine, Unit)
        var keyHeldSlot = composer.O()
        if (keyHeldSlot === empty) {
            keyHeldSlot = Q.b_2.y(false)
            composer.k0(keyHeldSlot)
        }
        val keyHeld = keyHeldSlot as Q.W_2<Boolean>
        val fillModifier = androidx.compose.foundation.layout.d_2.e(c0.o_2.b, 1.0f)
        val gradient = listOf(j0.s(colors.gradientStart), j0.s(colors.gradientEnd))
        val focusedModifier = androidx.compose.ui.focus.a_2.b(
            androidx.compose.foundation.a_2.a(fillModifier, j0.I.f(gradient, 0.0f, 0.0f, 14), null, 6),
            focus
        )
        var focusCallbackSlot = composer.O()
        if (focusCallbackSlot === empty) {
            focusCallbackSlot = FocusCallback(4, onFocused)
            composer.k0(focusCallbackSlot)
        }
        val focusModifier = androidx.compose.ui.focus.a_2.c(focusedModifier, focusCallbackSlot as FocusCallback)
        // channelIndex and selectedGroupState are left out of this check because each is the same
        // remembered object on every pass.
        val keysChanged = ((dirty1 and 0xe) == 4) or composer.h(playback) or composer.j(currentChannel) or
            composer.j(favorites) or ((dirty and 0x70000000) == 536870912) or composer.j(context) or
            ((dirty and 0xe000000) == 67108864) or composer.j(sectionChannels) or composer.f(channelPos) or
            composer.j(scope) or composer.j(offset) or composer.j(sections) or composer.f(groupIndex) or
            composer.j(alpha)
        var keySlot = composer.O()
        if (keysChanged || keySlot === empty) {
            keySlot = ChannelKeyHandler(
                onBack, currentChannel, onOpen, playback, keyHeld, favorites, onToggleFavorite, context,
                sectionChannels, channelPos, scope, channelIndex, offset, sections, groupIndex, selectedGroupState,
                alpha
            )
            composer.k0(keySlot)
        }
        val keyModifier = androidx.compose.ui.input.key.a_2.b(focusModifier, keySlot as ChannelKeyHandler)
        val dpadChanged = composer.j(sectionChannels) or composer.f(channelPos) or composer.j(scope) or
            composer.j(offset) or composer.j(sections) or composer.f(groupIndex) or composer.j(currentChannel) or
            composer.j(alpha)
        var dpadSlot = composer.O()
        if (dpadChanged || dpadSlot === empty) {
            dpadSlot = ChannelDpadHandler(
                sectionChannels, channelPos, scope, channelIndex, offset, sections, groupIndex, selectedGroupState,
                currentChannel, alpha
            )
            composer.k0(dpadSlot)
        }
        v.b_2.a(
            androidx.compose.foundation.a_2.i(
                KeyModifiers.onDpadKey(keyModifier, dpadSlot as ChannelDpadHandler),
                true,
                null
            ),
            null,
            false,
            Y.l_2.e(
                909131236,
                ChannelsScreenContent(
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
        composer.U()
    }
    val restartScope = composer.v()
    if (restartScope != null) {
        // This stores a re-entry that calls the screen again with the same arguments when a
        // recomposition is requested.
        restartScope.d = ChannelsScreenRestart(
            channels, favorites, favoriteChannels, selectedChannelId, isVisible, autoPlay, focus, onWatch, onOpen,
            onToggleFavorite, onBack, onFocused, changed
        )
    }
}

/**
 * This moves to the section delta steps away, wrapping at both ends. It does nothing with fewer
 * than 2 sections. The same channel stays selected if the new section contains its id; otherwise
 * the list goes to its first entry.
 */
fun selectNextChannel(groups: List<MenuSection3>, currentIndex: Int, scope: h5.w_2, groupSelection: Q.W_2<String?>, currentChannel: Channel?, listState: Q.b0_2, fade: o.c_2<Float, *>, focusRequester: o.c_2<Float, *>, delta: Int) {
    if (groups.size < 2) {
        return
    }
    // mod keeps the result non-negative for negative sums. For example, (0 + -1).mod(4) is 3,
    // whereas % would give -1.
    val newGroupIdx = (currentIndex + delta).mod(groups.size)
    val group = groups.get(newGroupIdx)
    groupSelection.value = group.id
    val index = group.channels.indexOfFirst({ it.id == currentChannel?.id })
    listState.i(if (index >= 0) index else 0)
    h5.y_2.v(scope, null, SelectNextCoroutine(fade, focusRequester, null), 3)
}

/**
 * This returns null for an empty list. Any Int wraps into range: with 5 channels, -1 gives index 4
 * and 7 gives index 2.
 */
fun channelAt(baseIndex: Int, selectedChannels: List<Channel>): Channel? {
    if (selectedChannels.isEmpty()) {
        return null
    }
    val wrapped = baseIndex.mod(selectedChannels.size)
    return selectedChannels.get(wrapped)
}

/**
 * This scrolls delta channels with wrap-around and starts the fade animation. It does nothing with
 * fewer than 2 channels. With 5 channels, index 4 plus 1 gives 0.
 */
fun scrollChannelBy(currentIndex: Int, delta: Int, columnState: Q.b0_2, coroutineScope: h5.w_2, selectedChannels: List<Channel>, fade: o.c_2<Float, *>) {
    if (selectedChannels.size < 2) {
        return
    }
    val idx = (currentIndex + delta).mod(selectedChannels.size)
    columnState.i(idx)
    h5.y_2.v(coroutineScope, null, FadeAnimationJob(fade, delta, null), 3)
}

fun toggleFavorite(channel: Channel, onToggleFavorite: (Channel) -> Unit, context: Context, favoriteIds: Set<String>) {
    val channelName = channel.id
    val channelString = channel.name
    // Membership is read before onToggleFavorite runs, so the message describes the change just
    // made, not the state after it.
    val isFavorite = favoriteIds.contains(channelName)
    onToggleFavorite.invoke(channel)
    val message = channelString + (if (!isFavorite) " added to Favorites" else " removed from Favorites")
    // Duration 0 is Toast.LENGTH_SHORT.
    Toast.makeText(context, message, 0).show()
}
