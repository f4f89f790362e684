/*
 * Plays live TV channels through one ExoPlayer whose bandwidth, track-selection and buffer
 * settings depend on the compressed flag. playChannel is the entry point. A scheduled channel goes
 * through updatePlayback, which finds the program at the shifted wall-clock time and reposts
 * advanceRunnable on the main-thread handler; any other channel gets a list of URL and MIME-type
 * candidates. Both paths end in prepareAndPlay, which loads streams[streamIndex], starting at the
 * position the schedule implies when lastOffsetMs is set. togglePause and seekBy move playback
 * behind the schedule through accumulatedMs and playStartMs, and publishState pushes the result to
 * playbackStateFlow.
 */
package app.livetv

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.StreamKey
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.ChannelCacheEntry
import app.feed.ChannelRef
import app.feed.ShowRequest
import channels.StreamUrls
import java.text.DateFormat
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Live TV player layer.
 *
 * A plain channel plays its stream URL, trying its fallback URLs and the
 * guessed MIME types in turn. A scheduled channel follows its schedule by
 * wall-clock time (minus any manual pause), reloading only when the
 * scheduled program changes, and may fill the rest of a program with ads.
 *
 * Observe [playbackStateFlow] for progress and the pause/play state.
 */
class LiveTvPlayer @JvmOverloads constructor(val context: Context, compressed: Boolean = false) {

    /**
     * The setter gets another JVM name because its default name, setMessageListener, would have
     * the same JVM signature as the setMessageListener function below.
     */
    @set:JvmName("updateMessageListener")
    var messageListener: ((String?) -> Unit)? = null

    /**
     * Reset to zero by cancelCallbacks, which playChannel, stop and release all go through.
     */
    var retryCount = 0

    /**
     * While false, prepareAndPlay forces the lowest bitrate on each load; cancelTrackOverride and
     * nextStream set it back to false.
     */
    var pendingTrackReset = false

    /**
     * Compared with the player's current max video bitrate in cancelTrackOverride; the limit is
     * restored only if the two still match.
     */
    var savedTrackIndex: Int? = null

    /**
     * Null after stop, and prepareAndPlay does nothing without it; ChannelCache.isCustomChannel
     * decides from it whether the schedule path is used.
     */
    var channel: Channel? = null

    /**
     * Index into streams of the candidate prepareAndPlay loads; every new candidate list restarts
     * it at 0.
     */
    var streamIndex = 0

    /** Wall-clock anchor the current source was loaded at; null plays from the live edge. */
    var lastOffsetMs: Long? = null

    /** The stream URL the current scheduled source was loaded for. */
    var lastProgramId: String? = null

    /** Program URL during which ads are filled in. */
    var lastProgramKey: String? = null

    /** URL of the ad currently loaded. */
    var activeAdId: String? = null

    /** URL of the last ad loaded, so the same ad is not picked twice in a row. */
    var previousAdId: String? = null

    /** Time the playback lags behind the live schedule. */
    var accumulatedMs = 0L

    /** Manual-pause state, where the player's own play/pause state can't carry it. */
    var playStartMs = 0L

    /**
     * While set, playWhenReady carries the pause, updatePlayback does nothing, and togglePause and
     * seekBy act on the player directly.
     */
    var pauseReason: String? = null

    /**
     * Published with every state; resumeLive and playChannel clear it.
     */
    var overlayText: String? = null

    /** The player the preview drop attaches. */
    val player: ExoPlayer = run {
        // compressed switches on decoder fallback here and selects the small-buffer load control
        // further down.
        val builder = ExoPlayer.Builder(context)
        val renderersFactory: DefaultRenderersFactory = CompressedRenderersFactory(context)
        renderersFactory.setEnableDecoderFallback(compressed)
        builder.setRenderersFactory(renderersFactory)
        val unset = -9223372036854775807L
        val applicationContext = context.applicationContext
        val bitrateEstimates = HashMap<Int, Long>(8)
        bitrateEstimates[0] = 1000000L
        bitrateEstimates[2] = unset
        bitrateEstimates[3] = unset
        bitrateEstimates[4] = unset
        bitrateEstimates[5] = unset
        bitrateEstimates[10] = unset
        bitrateEstimates[9] = unset
        bitrateEstimates[7] = unset
        // Same initial bitrate estimate for every network type
        for (networkType in bitrateEstimates.keys) {
            bitrateEstimates[networkType] = 150000L
        }
        // Each map entry becomes the meter's starting estimate for that key. After the loop above,
        // every listed key starts at 150000 bits per second.
        val bandwidthMeterBuilder = DefaultBandwidthMeter.Builder(applicationContext)
        for ((networkType, estimate) in bitrateEstimates) {
            bandwidthMeterBuilder.setInitialBitrateEstimate(networkType, estimate)
        }
        val bandwidthMeter = bandwidthMeterBuilder.build()
        builder.setBandwidthMeter(bandwidthMeter)
        // Switching up in quality waits for 15 s of buffered media, and selection counts on half
        // of the measured bandwidth.
        val trackSelector = DefaultTrackSelector(
            context,
            AdaptiveTrackSelection.Factory(
                15000,
                AdaptiveTrackSelection.DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS,
                AdaptiveTrackSelection.DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS,
                0.5f
            )
        )
        builder.setTrackSelector(trackSelector)
        if (compressed) {
            // Small buffers: 2s min, 6s max, 1s to start and after a rebuffer
            val loadControlBuilder = DefaultLoadControl.Builder()
            loadControlBuilder.setBufferDurationsMs(2000, 6000, 1000, 1000)
            // 3145728 bytes is 3 MiB; the other branch allows 20 MiB.
            loadControlBuilder.setTargetBufferBytes(3145728)
            loadControlBuilder.setPrioritizeTimeOverSizeThresholds(false)
            // The allocator's first argument makes it trim its memory on reset.
            val allocator = DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)
            loadControlBuilder.setAllocator(allocator)
            builder.setLoadControl(loadControlBuilder.build())
        } else {
            // 30s buffer, 1s to start and 2s after a rebuffer
            val loadControlBuilder = DefaultLoadControl.Builder()
            loadControlBuilder.setBufferDurationsMs(30000, 30000, 1000, 2000)
            loadControlBuilder.setTargetBufferBytes(20971520)
            loadControlBuilder.setPrioritizeTimeOverSizeThresholds(false)
            val allocator = DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)
            loadControlBuilder.setAllocator(allocator)
            builder.setLoadControl(loadControlBuilder.build())
        }
        // Detaching a surface and releasing the player each wait at most these many milliseconds.
        builder.setDetachSurfaceTimeoutMs(500L)
        builder.setReleaseTimeoutMs(300L)
        val exoPlayer = builder.build()
        // Because playWhenReady is already true, each prepare starts playback without a separate
        // play request.
        exoPlayer.playWhenReady = true
        val parameters = exoPlayer.trackSelectionParameters
        val parametersBuilder = parameters.buildUpon()
        // Track type 3: text
        parametersBuilder.setTrackTypeDisabled(3, true)
        exoPlayer.trackSelectionParameters = parametersBuilder.build()
        // Registered once for the player's lifetime; it receives this player layer.
        exoPlayer.addListener(PlayerEventHandler(1, this))

        exoPlayer
    }

    /**
     * The five ChannelTask runnables are posted on handler. cancelCallbacks removes the first
     * three, cancelTrackOverride and release remove pollRunnable, and the schedule methods remove
     * advanceRunnable.
     */
    val stallRunnable = ChannelTask(this, 0)

    val refreshRunnable = ChannelTask(this, 1)

    val hideRunnable = ChannelTask(this, 2)

    /**
     * Restored as the max video bitrate when a saved override is dropped; Int.MAX_VALUE sets no
     * limit.
     */
    var trackLimitDefault = Int.MAX_VALUE

    val pollRunnable = ChannelTask(this, 3)

    /**
     * Empty for a scheduled channel until updatePlayback loads a program or an ad.
     */
    var streams: List<Pair<String, String?>> = emptyList()

    /**
     * Posted callbacks run on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    val advanceRunnable = ChannelTask(this, 4)

    /**
     * Starts with zero delay, not paused, no overlay text, and zero position and duration.
     */
    val playbackState = MutableStateFlow(LiveTvPlaybackState(0L, false, null, 0L, 0L))

    val playbackStateFlow: StateFlow<LiveTvPlaybackState> = playbackState.asStateFlow()

    /** Drop any pause or time shift and go back to the live position. */
    fun resumeLive() {
        // Any of the three marks playback that has left the live position.
        val wasShifted = pauseReason != null || accumulatedMs > 0L || playStartMs > 0L
        pauseReason = null
        overlayText = null
        accumulatedMs = 0L
        playStartMs = 0L
        // Clearing lastProgramId and lastOffsetMs makes the next updatePlayback see a different
        // URL and anchor, so it reloads the program at its live position.
        if (wasShifted) {
            lastProgramId = null
            lastOffsetMs = null
            player.playWhenReady = true
            if (ChannelCache.isCustomChannel(channel)) {
                updatePlayback()
            }
        }
        publishState()
    }

    /** Whether the current source can be paused and seeked. */
    val isOnAir: Boolean
        get() {
            // With a pauseReason set, the getter returns true at once; the schedule checks below
            // run only without one.
            if (pauseReason == null) {
                if (ChannelCache.isCustomChannel(channel) && activeAdId == null) {
                    val now = System.currentTimeMillis() - accumulatedMs
                    val schedule = ChannelCache.specFor(channel)
                    val resolution =
                        if (schedule != null) {
                            ChannelCache.entryAt(schedule, now)
                        } else {
                            ChannelCacheEntry(null, null)
                        }
                    val current = (resolution as? ShowRequest)?.source
                    if (current != null) {
                        // Only a non-live program of known length, with no fallback, that was the
                        // last one loaded counts. An ad, a live feed or a program not yet loaded
                        // makes pausing and seeking unavailable.
                        if (!current.isLive &&
                            current.durationSec > 0L &&
                            current.fallback == null &&
                            lastProgramId == current.url
                        ) {
                            return true
                        }
                    }
                }
                return false
            }
            return true
        }

    /**
     * Also zeroes retryCount, so a new channel or a stop starts retrying from scratch.
     */
    fun cancelCallbacks() {
        retryCount = 0
        handler.removeCallbacks(stallRunnable)
        handler.removeCallbacks(refreshRunnable)
        handler.removeCallbacks(hideRunnable)
    }

    /**
     * Cancel the pending track reset and restore the track limit if the
     * saved override is still applied.
     */
    fun cancelTrackOverride() {
        pendingTrackReset = false
        handler.removeCallbacks(pollRunnable)
        val idx = savedTrackIndex
        if (idx != null) {
            savedTrackIndex = null
            val current = player.trackSelectionParameters
            // Restoring only while the limit still equals the saved value leaves any limit set
            // since then untouched.
            if (current.maxVideoBitrate == idx) {
                val builder = current.buildUpon()
                builder.setMaxVideoBitrate(trackLimitDefault)
                player.trackSelectionParameters = builder.build()
            }
        }
    }

    /**
     * True only for a non-scheduled channel with no pauseReason; false when no channel is loaded.
     */
    val isLiveChannelActive: Boolean
        get() {
            val activeChannel = channel
            return activeChannel != null &&
                !ChannelCache.isCustomChannel(activeChannel) &&
                pauseReason == null
        }

    /**
     * Start playback. A scheduled channel follows its schedule; any other
     * channel plays its stream URL, then its fallbacks.
     */
    fun playChannel(ch: Channel) {
        // Pending callbacks and the track override are dropped first, so nothing posted for the
        // previous channel runs against the new one.
        handler.removeCallbacks(advanceRunnable)
        cancelCallbacks()
        cancelTrackOverride()
        // Fresh playback session - clear the previous source's state.
        lastOffsetMs = null
        lastProgramId = null
        lastProgramKey = null
        activeAdId = null
        previousAdId = null
        accumulatedMs = 0L
        playStartMs = 0L
        pauseReason = null
        overlayText = null

        val url = ch.url
        // Such a URL is not loaded here; stop() clears the channel and the player, and the message
        // tells the user why.
        if (StreamUrls.needsFullScreen(url)) {
            stop()
            messageListener?.invoke(
                "Open this channel in full screen to watch."
            )
            return
        }

        // A scheduled channel builds its candidate list in updatePlayback from the program on air,
        // so streams starts empty.
        if (ChannelCache.isCustomChannel(ch)) {
            channel = ch
            streams = emptyList()
            updatePlayback()
            return
        }
        channel = ch

        // One candidate per URL and guessed MIME type, the main URL first.
        streams = (listOf(url) + ch.alternates).flatMap { streamUrl ->
            guessMimeTypes(streamUrl).map { streamUrl to it }
        }
        // A main URL ending in /live with one alternate ending in .mpd gives (live, HLS), (live,
        // null) and (mpd, DASH), tried from index 0.
        streamIndex = 0
        messageListener?.invoke(null)
        prepareAndPlay()
    }

    /**
     * Load what the schedule has on now for a scheduled channel, and check
     * again when the program ends (at most a minute later).
     */
    fun updatePlayback() {
        handler.removeCallbacks(advanceRunnable)
        // While paused by playStartMs or held by pauseReason, the schedule is not followed.
        // advanceRunnable was removed above, so no further check runs until a resume calls this
        // again.
        if (playStartMs <= 0L && pauseReason == null) {
            val now = System.currentTimeMillis() - accumulatedMs
            val schedule = ChannelCache.specFor(channel)
            var nextText: String? = null
            val resolution =
                if (schedule != null) {
                    ChannelCache.entryAt(schedule, now)
                } else {
                    ChannelCacheEntry(null, null)
                }
            // Anything other than a ShowRequest is the off-air case; a ChannelCacheEntry carries
            // the next start time in id and the next program in channel.
            if (resolution !is ShowRequest) {
                if (resolution !is ChannelCacheEntry) {
                    throw NoWhenBranchMatchedException()
                }
                lastProgramId = null
                lastOffsetMs = null
                player.stop()
                player.clearMediaItems()
                val channelName = channel?.name ?: "This channel"
                val nextStartMs = resolution.id
                val nextProgram = resolution.channel
                if (nextProgram != null) {
                    val time = DateFormat.getTimeInstance(DateFormat.SHORT)
                        .format(Date(nextStartMs ?: now))
                    nextText = " Next: " + nextProgram.name + " at " + time + "."
                }
                if (nextText == null) {
                    nextText = ""
                }
                messageListener?.invoke(channelName + " is off air right now." + nextText)
                // The recheck delay is clamped to 1 to 60 s. A program starting in 5 minutes gives
                // 60000, one starting in 400 ms gives 1000, and no next program (Long.MAX_VALUE)
                // gives 60000.
                handler.postDelayed(
                    advanceRunnable,
                    ((nextStartMs ?: Long.MAX_VALUE) - now).coerceIn(1000L, 60000L)
                )
                return
            }
            val elapsedMs = resolution.startTime
            val program = resolution.source
            val endMs = resolution.endTime
            val programUrl = program.url
            // A program with a fallback is not played here; the player is emptied and the schedule
            // is checked again at the program's end, at most a minute away.
            if (program.fallback != null) {
                lastProgramId = null
                lastOffsetMs = null
                player.stop()
                player.clearMediaItems()
                messageListener?.invoke(
                    "Movie trailers and music videos are on now. Open " +
                        (channel?.name ?: "the channel") + " to watch them."
                )
                handler.postDelayed(advanceRunnable, (endMs - now).coerceIn(1000L, 60000L))
                return
            }
            // The ad branch runs when the program URL matches lastProgramKey and the program has
            // already started; the recheck is still posted for the program's end.
            if (programUrl == lastProgramKey && elapsedMs > 0L) {
                val remainingMs = endMs - now
                handler.postDelayed(advanceRunnable, remainingMs.coerceIn(1000L, 60000L))
                // A new ad is chosen only when none is active or the player is in neither state 2
                // nor state 3.
                if (activeAdId == null || player.playbackState != 3 && player.playbackState != 2) {
                    var ad: ChannelRef? = null
                    // With 3 s or less left, no ad is picked and nothing is loaded.
                    if (remainingMs > 3000L) {
                        val lastAd = previousAdId
                        val adSchedule = ChannelCache.specFor(channel)
                        if (adSchedule != null) {
                            // Ads are the programs listed by adIds; if none of those ids resolve,
                            // every program typed "ad" is used instead.
                            val programsById = adSchedule.programs.associateBy { it.id }
                            var ads = adSchedule.adIds.mapNotNull { programsById[it] }
                            if (ads.isEmpty()) {
                                ads = adSchedule.programs.filter { it.type == "ad" }
                            }
                            // Only ads of 1 to 660 seconds without a fallback qualify, one per
                            // URL.
                            val candidates = ads
                                .filter { it.durationSec in 1L..660L && it.fallback == null }
                                .distinctBy { it.url }
                            if (candidates.isNotEmpty()) {
                                // Rotate the candidates once a minute; prefer one that
                                // fits the time left and differs from the last ad.
                                val rotation =
                                    (now / 60000).mod(candidates.size.toLong()).toInt()
                                // With 4 candidates and now/60000 equal to 10, rotation is 2 and
                                // the order is c2, c3, c0, c1.
                                val rotated = candidates.drop(rotation) + candidates.take(rotation)
                                // The first choice fits in remainingMs and is not the last ad; the
                                // next is the shortest ad that is not the last one.
                                // rotated.first() is reached only when the single candidate is the
                                // last ad, since URLs are distinct.
                                ad = rotated.firstOrNull {
                                    it.durationSec * 1000 <= remainingMs && it.url != lastAd
                                }
                                    ?: rotated.filter { it.url != lastAd }
                                        .minByOrNull { it.durationSec }
                                    ?: rotated.first()
                            }
                        }
                    }
                    if (ad != null) {
                        val adUrl = ad.url
                        activeAdId = adUrl
                        previousAdId = adUrl
                        // Setting lastOffsetMs to now makes prepareAndPlay start the ad at
                        // position 0, since its start position is the shifted clock minus this
                        // anchor.
                        lastProgramId = adUrl
                        lastOffsetMs = now
                        streams = guessMimeTypes(adUrl).map { adUrl to it }
                        streamIndex = 0
                        messageListener?.invoke(null)
                        prepareAndPlay()
                        return
                    }
                }
            } else {
                // Outside the ad branch the ad state is dropped, so a later program does not see a
                // stale activeAdId.
                lastProgramKey = null
                activeAdId = null
                handler.postDelayed(advanceRunnable, (endMs - now).coerceIn(1000L, 60000L))
                // A program of known length is anchored at its start: 10 minutes in, elapsedMs is
                // 600000 and the player starts near 600000 ms. A duration of zero or less leaves
                // the anchor null.
                val startAnchorMs: Long? = if (program.durationSec > 0L) now - elapsedMs else null
                // Repeated checks within one program resolve the same URL and anchor, so they
                // don't reload unless player.playbackState reports 1.
                if (programUrl != lastProgramId || startAnchorMs != lastOffsetMs || player.playbackState == 1) {
                    lastProgramId = programUrl
                    lastOffsetMs = startAnchorMs
                    streams = guessMimeTypes(programUrl).map { programUrl to it }
                    streamIndex = 0
                    messageListener?.invoke(null)
                    prepareAndPlay()
                    return
                }
            }
        }
    }

    /** Stop playback and clear the channel and message. */
    fun stop() {
        handler.removeCallbacks(advanceRunnable)
        cancelCallbacks()
        cancelTrackOverride()
        channel = null
        streams = emptyList()
        player.stop()
        player.clearMediaItems()
    }

    /** Plays the stream at [url] as a channel of its own (a list's preview). */
    fun play(url: String) = playChannel(Channel(url, url))

    /** Goes on playing after [pause]. */
    fun resume() = player.play()

    /** Pauses the player while its screen is not shown. */
    fun pause() = player.pause()

    /** Play/pause for the preview drop. */
    fun togglePause() {
        // Under a pauseReason, the player's playWhenReady flag is the pause state and the delay
        // bookkeeping is not touched.
        if (pauseReason != null) {
            player.playWhenReady = !player.playWhenReady
            publishState()
            return
        }
        // A 30-second pause adds 30000 to accumulatedMs, and updatePlayback then resolves the
        // schedule 30 s in the past.
        if (playStartMs > 0L) {
            // Paused -> add the paused time to the delay and resume
            accumulatedMs += System.currentTimeMillis() - playStartMs
            playStartMs = 0L
            player.play()
            updatePlayback()
        } else if (isOnAir) {
            // Playing -> remember when the pause began
            playStartMs = System.currentTimeMillis()
            handler.removeCallbacks(advanceRunnable)
            player.pause()
        } else {
            // When playback is neither paused nor pausable, nothing changes and no state is
            // published.
            return
        }
        publishState()
    }

    /** Seek by the given number of seconds, within what has already aired. */
    fun seekBy(seconds: Int) {
        var position = player.currentPosition
        if (position < 0L) {
            position = 0L
        }
        val duration = player.duration
        // Two seconds short of the duration, or of Long.MAX_VALUE when the duration is unknown.
        val maxPosition = ((if (duration > 0L) duration else null) ?: Long.MAX_VALUE) - 2000
        // Under a pauseReason a seek is only clamped to 0 to maxPosition, with a negative
        // maxPosition treated as 0.
        if (pauseReason != null) {
            player.seekTo(
                (seconds * 1000L + position).coerceIn(0L, if (maxPosition < 0L) 0L else maxPosition)
            )
            publishState()
            return
        }
        if (isOnAir) {
            // While paused, the pause so far is folded into accumulatedMs and the pause clock
            // restarts, so the forward limit includes it.
            if (playStartMs > 0L) {
                val nowMs = System.currentTimeMillis()
                accumulatedMs = nowMs - playStartMs + accumulatedMs
                playStartMs = nowMs
            }
            var target: Long
            if (seconds < 0) {
                target = seconds * 1000L + position
                if (target < 0L) {
                    target = 0L
                }
            } else {
                // Forward seeks cannot pass the live schedule: with accumulatedMs 30000 and
                // position 100000, a +60 s seek gives min(160000, 130000, maxPosition) = 130000.
                target = minOf(seconds * 1000L + position, minOf(accumulatedMs + position, maxPosition))
            }
            // A forward seek that would not move ahead, such as one with no lag to catch up, does
            // nothing.
            if (seconds <= 0 || target > position) {
                // The lag shifts by the distance moved. Seeking -10 s from 100000 with 30000
                // behind gives target 90000 and a lag of 40000; the +60 s case above gives 0.
                var shiftedMs = accumulatedMs + position - target
                if (shiftedMs < 0L) {
                    shiftedMs = 0L
                }
                accumulatedMs = shiftedMs
                // While playing, less than a second of lag counts as back at live.
                if (shiftedMs < 1000L && playStartMs == 0L) {
                    accumulatedMs = 0L
                }
                player.seekTo(target)
                // While paused the schedule is not rechecked; togglePause does that on resume.
                if (playStartMs == 0L) {
                    updatePlayback()
                }
                publishState()
                return
            }
        }
    }

    /** Skip the preview drop to the next candidate URL variant. */
    fun nextStream() {
        // With no candidates, such as a scheduled channel off air or after stop, there is nothing
        // to switch to.
        if (streams.isEmpty()) {
            return
        }
        // Wraps around: with 3 candidates, index 2 goes to 0.
        streamIndex = (streamIndex + 1) % streams.size
        // Resetting to false makes prepareAndPlay force the lowest bitrate again for the new
        // candidate.
        pendingTrackReset = false
        prepareAndPlay()
    }

    /** Load the current candidate and play. */
    fun prepareAndPlay() {
        // Without a channel or a candidate at streamIndex, this returns silently and the player
        // keeps what it had.
        val ch = channel ?: return
        val stream = streams.getOrNull(streamIndex) ?: return
        val url = stream.first
        val mimeType = stream.second
        val clippingBuilder = MediaItem.ClippingConfiguration.Builder()
        val mediaItemBuilder = MediaItem.Builder()
        val streamKeys = Collections.emptyList<StreamKey>()
        val subtitles = emptyList<MediaItem.SubtitleConfiguration>()
        val liveBuilder = MediaItem.LiveConfiguration.Builder()
        val requestMetadata = MediaItem.RequestMetadata.EMPTY
        val uri = Uri.parse(url)
        val localConfiguration =
            mediaItemBuilder.setUri(uri).setMimeType(mimeType).setStreamKeys(streamKeys)
                .setSubtitleConfigurations(subtitles).setImageDurationMs(-9223372036854775807L)
        val mediaItem = localConfiguration
            .setMediaId("")
            .setClippingConfiguration(clippingBuilder.build())
            .setLiveConfiguration(liveBuilder.build())
            .setMediaMetadata(MediaMetadata.EMPTY)
            .setRequestMetadata(requestMetadata)
            .build()
        val httpFactory = DefaultHttpDataSource.Factory()
        // Requests use the channel's user agent, else a fixed default, and follow redirects
        // between http and https.
        httpFactory.setUserAgent(ch.userAgent ?: "LiveTV-Android/1.0")
        httpFactory.setAllowCrossProtocolRedirects(true)
        httpFactory.setConnectTimeoutMs(15000)
        httpFactory.setReadTimeoutMs(20000)
        // A Referer header is sent only when the channel gives one.
        val referer = ch.referrer
        if (referer != null) {
            val headers = mapOf("Referer" to referer)
            httpFactory.setDefaultRequestProperties(headers)
        }
        val source: MediaSource = DefaultMediaSourceFactory(DefaultDataSource.Factory(context, httpFactory)).createMediaSource(mediaItem)
        val resumeMs = lastOffsetMs
        // Each load starts at the lowest bitrate unless pendingTrackReset is set.
        if (!pendingTrackReset) {
            val current = player.trackSelectionParameters
            val builder2 = current.buildUpon()
            builder2.setForceLowestBitrate(true)
            player.trackSelectionParameters = builder2.build()
        }
        if (resumeMs != null) {
            // Scheduled sources play by the wall clock minus manual pauses.
            val nowMs = System.currentTimeMillis() - accumulatedMs
            // The start position is the shifted wall clock minus the anchor, floored at 0 below,
            // so an anchor in the future starts at 0.
            val startPositionMs = nowMs - resumeMs
            val sources = listOf(source)
            player.setMediaSources(
                sources,
                0,
                Math.max(
                    0L,
                    startPositionMs
                )
            )
        } else {
            // Passing true resets the position, so without an anchor the source starts from its
            // default position.
            val sources = listOf(source)
            player.setMediaSources(
                sources,
                true
            )
        }
        player.prepare()
        player.play()
    }

    /** Publish the current delay, pause state, position and duration. */
    fun publishState() {
        // The lag includes a pause still running: 30000 accumulated plus a pause begun 5 s ago
        // reports 35000.
        val behindLiveMs =
            accumulatedMs + (if (playStartMs > 0L) System.currentTimeMillis() - playStartMs else 0L)
        // paused reads the player flag under a pauseReason and the pause clock otherwise.
        val paused = if (pauseReason != null) !player.playWhenReady else playStartMs > 0L
        val position = player.currentPosition
        val positionMs = if (position < 0L) 0L else position
        val duration = player.duration
        // A duration of zero or less, including an unknown one, is published as 0.
        val durationMs = (if (duration > 0L) duration else null) ?: 0L
        playbackState.value =
            LiveTvPlaybackState(behindLiveMs, paused, overlayText, positionMs, durationMs)
    }

    /**
     * The player cannot be used after release; the listener is dropped so no further message
     * reaches the caller.
     */
    fun release() {
        handler.removeCallbacks(advanceRunnable)
        cancelCallbacks()
        handler.removeCallbacks(pollRunnable)
        messageListener = null
        player.release()
    }

    /**
     * Same as assigning messageListener; Java callers reach the property setter as
     * updateMessageListener.
     */
    fun setMessageListener(listener: (String?) -> Unit) {
        messageListener = listener
    }

    companion object {
        /**
         * MIME types to try for a stream URL, judged by its extension;
         * null lets the player detect the type.
         */
        @JvmStatic
        fun guessMimeTypes(url: String): List<String?> {
            // Query and fragment are cut off and case is ignored, so "A.M3U8?token=x" counts as
            // .m3u8.
            val path = url.substringBefore('?').substringBefore('#').lowercase(Locale.ROOT)
            if (!path.endsWith(".m3u8") && !path.endsWith(".m3u")) {
                if (path.endsWith(".mpd")) {
                    return listOf("application/dash+xml")
                }
                if (!path.endsWith(".ts") && !path.endsWith(".mp4") && !path.endsWith(".mkv") &&
                    !path.endsWith(".aac") && !path.endsWith(".mp3")
                ) {
                    // An unknown extension tries HLS first and then lets the player detect the
                    // type, giving two candidates per URL; the listed file types get only null.
                    return listOf("application/x-mpegURL", null)
                }
                return listOf(null)
            }
            return listOf("application/x-mpegURL")
        }
    }
}
