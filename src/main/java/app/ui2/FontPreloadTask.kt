/*
 * Keeps live TV channel players warm for the visible grid or the selected channel, then prefetches
 * links for the remaining ids in the background. run first builds the target set. It then decides
 * whether background work is allowed, which needs every blocking flag clear and an unmetered
 * active network. Players and links outside the targets are released, and all of them are released
 * when work is not allowed, in which case run returns. Otherwise it tunes quality on existing
 * target players and loads missing ones through loadPlayer. It may recheck inactive players after
 * 12 s, then prefetches the other ids one by one with a temporary player. Both run and loadPlayer
 * take a reusable controller from list before building a new muted one.
 */
package app.ui2

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.ChannelRestrictions
import app.livetv.LiveTvPlayer
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The Boolean flags are fixed at construction, so changes to them during run are not seen; the
 * MutableState values and maps are read live.
 */
class ChannelPreloadTask(
    private val ids: List<String>?,
    private val channelMode: Boolean,
    private val isBusy: Boolean,
    private val isPreview: Boolean,
    private val isPaused: Boolean,
    private val isHidden: Boolean,
    private val isLocked: Boolean,
    private val isScrolling: Boolean,
    private val context: Context,
    private val players: SnapshotStateMap<String, VideoPlayerController>,
    private val links: SnapshotStateMap<String, String>,
    private val prefetched: SnapshotStateMap<String, String>,
    private val state: MutableState<String?>,
    private val layoutState: MutableState<ProfileUiState>,
    private val backgroundPrefetch: MutableState<Boolean>,
    private val prefetchPaused: MutableState<Boolean>,
    private val list: MutableList<VideoPlayerController>,
    private val prioritizeFirst: Boolean,
    private val channels: List<Channel>,
    private val uiState: ChannelUiState,
    private val forceReload: SnapshotStateMap<String, Boolean>,
    private val familyName: String,
    private val qualityState: MutableState<QualityLevel>,
) {

    suspend fun run() {
                // With null ids the pass does nothing, not even releasing players.
                val ids = ids ?: return
                // A selected id is ignored unless it is among the current ids.
                val selectedId = state.value?.takeIf { it in ids }
                val isChannelMode = channelMode && isChannelCategory(layoutState.value)
                val currentCategoryGroupTargets: Set<String> = if (isChannelMode) {
                    // For example, 3 columns and 2 rows target the first 6 ids, or fewer if ids is
                    // shorter.
                    ids.take(layoutState.value.columns * layoutState.value.rows).toSet()
                } else if (selectedId != null) {
                    setOf(selectedId)
                } else {
                    emptySet()
                }
                val useBackgroundChannelPrefetch =
                    backgroundPrefetch.value && !prefetchPaused.value && !isBusy && !isPreview && !isPaused &&
                        !isHidden && !isLocked && !isScrolling
                // Background prefetching only runs on an unmetered network.
                val isUnmeteredNetwork = useBackgroundChannelPrefetch && run {
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    // The comparison with false makes a missing ConnectivityManager count as
                    // metered, so it blocks background work.
                    connectivityManager?.isActiveNetworkMetered == false
                }

                // Tear down stale players while preserving the current category targets.
                players.keys.toList().forEach { stale ->
                    if (!isUnmeteredNetwork || stale !in currentCategoryGroupTargets) {
                        releasePlayer(links, players, list, prefetched, stale)
                    }
                }
                links.keys.toList().forEach { stale ->
                    if (!isUnmeteredNetwork || stale !in currentCategoryGroupTargets) links.remove(stale)
                }
                // Only an allowed pass continues past this point, after a 600 ms wait.
                if (isUnmeteredNetwork) {
                    delay(600L)
                } else {
                    return
                }

                // More than two targets turns on Low quality, 400 ms pacing inside loadPlayer and
                // the 12 s recheck below.
                val useDeferredDeepPrewarm = currentCategoryGroupTargets.size > 2
                // Example: channel mode with the Six layout gives Lower even with many targets,
                // four targets otherwise give Low, and a single selected id gives Normal.
                val backgroundPlaybackQuality = if (channelMode && layoutState.value == ProfileUiState.Six) {
                    QualityLevel.Lower
                } else if (useDeferredDeepPrewarm) {
                    QualityLevel.Low
                } else {
                    QualityLevel.Normal
                }
                players.entries.forEach { (id, player) ->
                    if (id in currentCategoryGroupTargets) {
                        // prioritizeFirst overrides the background quality: the first channel in
                        // channels gets Normal and every other target gets Lower.
                        val quality = if (prioritizeFirst && id == channels.firstOrNull()?.id) {
                            QualityLevel.Normal
                        } else if (prioritizeFirst) {
                            QualityLevel.Lower
                        } else {
                            backgroundPlaybackQuality
                        }
                        player.setQuality(quality)
                    }
                }

                // Targets that have neither a player nor a cached link are loaded first.
                currentCategoryGroupTargets.forEach { id ->
                    if (id in players) return@forEach
                    // A target with a cached link is treated as done; loadPlayer would also store
                    // a cached link rather than create a player.
                    if (id in links) return@forEach
                    loadPlayer(
                        uiState, forceReload, list, context, familyName,
                        players, useDeferredDeepPrewarm, links, prioritizeFirst,
                        channels, backgroundPlaybackQuality, qualityState, id,
                    )
                }

                // With many targets, reload players that are no longer active after a longer pause.
                if (useDeferredDeepPrewarm) {
                    // After 12 s, any target player reporting inactive is released and loaded
                    // again; targets that only hold a link are left alone.
                    delay(12000L)
                    currentCategoryGroupTargets.forEach { id ->
                        val player = players[id]
                        if (player != null && !player.isActive()) {
                            releasePlayer(links, players, list, prefetched, id)
                            loadPlayer(
                                uiState, forceReload, list, context, familyName,
                                players, useDeferredDeepPrewarm, links, prioritizeFirst,
                                channels, backgroundPlaybackQuality, qualityState, id,
                            )
                        }
                    }
                }

                // Ids in prefetched are skipped below, so clearing the record past 80 entries
                // makes all of them eligible again.
                if (prefetched.size > 80) {
                    prefetched.clear()
                }
                // Prefetch the remaining ids one at a time, each with a temporary player.
                ids.forEach { id ->
                    if (id in currentCategoryGroupTargets || id in prefetched) return@forEach
                    // Ids unknown to uiState, restricted channels and channels with a cached link
                    // are not prefetched.
                    val channel = uiState.channels.firstOrNull { it.id == id } ?: return@forEach
                    if (ChannelRestrictions.isRestricted(channel.id)) return@forEach
                    if (ChannelCache.cachedLink(channel) != null) return@forEach

                    // Uses the same take-from-pool-or-build-muted-player steps as loadPlayer.
                    val loadingPlayer = list.removeFirstOrNull() ?: run {
                        val livePlayer = LiveTvPlayer(context, true)
                        val engine = livePlayer.engine
                        // Muted player
                        engine.a0(0.0f)
                        val builder = l2.k_2(engine.H())
                        builder.e()
                        engine.X(l2.l_2(builder))
                        VideoPlayerController(livePlayer)
                    }
                    loadingPlayer.setQuality(QualityLevel.Normal)
                    loadingPlayer.setFocused(false)
                    // Registering the temporary player under id lets the releasePlayer call in
                    // finally remove it by that id.
                    players[id] = loadingPlayer
                    try {
                        loadingPlayer.player.load(channel)
                        // A timeout is not an error here; the finally block releases the player
                        // after success, timeout or cancellation alike.
                        withTimeoutOrNull(10000L) {
                            loadingPlayer.awaitLinkFound()
                        }
                        // Keep the player a little longer while it is still active.
                        if (loadingPlayer.isActive()) {
                            delay(300L)
                        }
                    } finally {
                        releasePlayer(links, players, list, prefetched, id)
                    }
                    // Pause between prefetches.
                    delay(500L)
                }
    }

    companion object {
        /**
         * Loads one id. It returns early for an id unknown to uiState, or when a cached link
         * exists and no reload is forced, storing that link in links. Otherwise it takes or builds
         * a muted player, sets its quality and focus, registers it under id and starts loading.
         */
        suspend fun loadPlayer(
            uiState: ChannelUiState,
            forceReload: SnapshotStateMap<String, Boolean>,
            list: MutableList<VideoPlayerController>,
            context: Context,
            focusedId: String,
            players: SnapshotStateMap<String, VideoPlayerController>,
            throttleDeferredPreload: Boolean,
            links: SnapshotStateMap<String, String>,
            prioritizeFirst: Boolean,
            channels: List<Channel>,
            q: QualityLevel,
            qualityState: MutableState<QualityLevel>,
            id: String,
        ) {
            val item = uiState.channels.firstOrNull { it.id == id } ?: return
            // Only an explicit true forces a reload; a missing entry behaves like false.
            val shouldForceReload = forceReload[id] == true
            if (!shouldForceReload) {
                val link = ChannelCache.cachedLink(item)
                if (link != null) {
                    // Cached link found: no player needed.
                    links[id] = link
                    return
                }
            }

            val player = list.removeFirstOrNull() ?: run {
                val livePlayer = LiveTvPlayer(context, true)
                val engine = livePlayer.engine
                // Muted player
                engine.a0(0.0f)
                val builder = l2.k_2(engine.H())
                builder.e()
                engine.X(l2.l_2(builder))
                VideoPlayerController(livePlayer)
            }
            // Same quality rule as run: with prioritizeFirst, the first channel gets Normal and
            // others Lower, otherwise q is used.
            val quality = if (prioritizeFirst && id == channels.firstOrNull()?.id) {
                QualityLevel.Normal
            } else if (prioritizeFirst) {
                QualityLevel.Lower
            } else {
                q
            }
            player.setQuality(quality)
            // Focus needs both allowsFocus and a matching focusedId; run passes familyName as
            // focusedId.
            player.setFocused(allowsFocus(qualityState) && id == focusedId)
            players[id] = player
            player.player.load(item)
            // Spaces out successive loads when many targets are being prewarmed.
            if (throttleDeferredPreload) delay(400L)
        }
    }
}
