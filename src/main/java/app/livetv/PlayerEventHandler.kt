/*
 * Routes Media3 player callbacks to one of five owners chosen by kind: 0 casts target to
 * StreamPlayer, 1 to LiveTvPlayer, 2 to PlayerPanelState, 3 to VideoPlayerController, and any
 * other value to RecitationPlayer. Only the error, playback state, play-when-ready, is-playing,
 * item transition and first-frame callbacks act; every other override does nothing for every kind.
 * For the stream and live TV owners, the handler drives recovery. It reads and writes their retry
 * counters and flags and posts or removes runnables on their Handler, so later callbacks see what
 * earlier ones left behind. A target that does not match its kind throws ClassCastException on the
 * first callback that casts it.
 */
package app.livetv

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import app.feed.ChannelCache
import app.player.RecitationPlayer
import app.player.skipToNextTrackCoroutine
import app.ui2.PlayerPanelState
import app.ui2.VideoPlayerController
import kotlinx.coroutines.launch

/**
 * Player listener shared by several owners; [kind] selects what [target] is
 * and which callbacks react.
 */
class PlayerEventHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : Player.Listener {
    /**
     * Both branches are empty, so surface size changes are ignored for every kind. The other
     * overrides with this same empty if/else shape behave the same way.
     */
    override fun onSurfaceSizeChanged(p0: Int, p1: Int) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onMediaMetadataChanged(p0: MediaMetadata) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onTracksChanged(p0: Tracks) {
        if (kind != 0) {
        } else {
        }
    }

    /**
     * Only the RecitationPlayer owner reacts here. It refreshes its current track on every item
     * transition, whatever the reason p1 is.
     */
    override fun onMediaItemTransition(p0: MediaItem?, p1: Int) {
        when (kind) {
            0 -> run {}
            1 -> run {}
            2 -> run {}
            3 -> run {}
            else -> (target as RecitationPlayer).updateCurrentTrack()
        }
    }

    override fun onEvents(player: Player, p0: Player.Events) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onIsPlayingChanged(p0: Boolean) {
        val kind = kind
        val target = target
        when (kind) {
            0 -> run {}
            1 -> run {}
            2 -> run {}
            3 -> run {}
            else -> {
                val player = target as RecitationPlayer
                // Playing is reported while the player plays or while a loadJob is still active,
                // such as the skip job started in onPlayWhenReadyChanged. This keeps playingFlow
                // true across the gap between tracks.
                player.playingFlow.value =
                    p0 || player.loadJob?.isActive == true
            }
        }
    }

    override fun onPlaybackSuppressionReasonChanged(p0: Int) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onRepeatModeChanged(p0: Int) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onPlayerError(p0: PlaybackException) {
        val kind = kind
        val target = target
        when (kind) {
            0 -> {
                val code = p0.errorCode
                val streamPlayer = target as StreamPlayer
                val handler = streamPlayer.handler
                val player2 = streamPlayer.player
                // While isRetrying is true, the error is dropped with no message, no fallback and
                // no retry posted.
                if (!streamPlayer.isRetrying) {
                    // Error 1002 (behind live window) is recovered in place by jumping to the
                    // default position and preparing again. retryCount and any posted callbacks
                    // are left as they are.
                    if (code == 1002) {
                        player2.seekToDefaultPosition()
                        player2.prepare()
                        return
                    }
                    // The pending playbackListener runnable is cancelled before a fallback or a
                    // retry is chosen, so it cannot fire on the failed attempt.
                    handler.removeCallbacks(streamPlayer.playbackListener)
                    val stream = streamPlayer.stream
                    // The fallback from the channel URL to the sub URL happens once per error
                    // path. Clearing useChannelUrl sends the next failure to the message and
                    // backoff. lastPositionMs marks the switch for the 60 s window in
                    // onPlaybackStateChanged.
                    if (streamPlayer.useChannelUrl && stream != null && stream.hasDistinctSubUrl) {
                        streamPlayer.useChannelUrl = false
                        streamPlayer.lastPositionMs = System.currentTimeMillis()
                        streamPlayer.startPlayback()
                        return
                    }
                    val onError = streamPlayer.onError
                    if (onError != null) {
                        // Which message is shown depends on the error code. onError is optional,
                        // and the retry below is posted whether or not it is set.
                        onError.invoke(
                            when (code) {
                                2004 -> "The camera refused. Check the username and password."
                                2001, 2002 -> "Can't reach the camera. Trying again…"
                                3003, 4001 -> "This TV can't show this camera's video. Set the camera to H.264."
                                else -> "Camera offline. Trying again…"
                            }
                        )
                    }
                    // Exponential backoff, capped at 30 seconds.
                    val depthAutoClose = streamPlayer.retryCount
                    val min = minOf(4, depthAutoClose)
                    // The delay is 2000 ms shifted left by the attempt count, with the shift
                    // clamped at 4. Counts 0, 1, 2 and 3 give 2000, 4000, 8000 and 16000 ms, and a
                    // count of 4 or more gives 32000, which is cut to 30000.
                    val retryCount = 2000L shl min
                    val min2 = minOf(retryCount, 30000L)
                    // The count rises only when a retry is posted, and drops back to 0 once state
                    // 3 is reached in onPlaybackStateChanged.
                    streamPlayer.retryCount = depthAutoClose + 1
                    // PlaybackCallback with code 2 runs after the delay. The count was raised
                    // before posting, so the next error computes the next longer delay.
                    handler.postDelayed(
                        PlaybackCallback(streamPlayer, 2),
                        min2
                    )
                }
            }

            1 -> {
                val code = p0.errorCode
                val liveTv = target as LiveTvPlayer
                // hideRunnable is the runnable that is reposted for retries below, and handler is
                // the Handler it is posted on.
                val startTimeMillis = liveTv.hideRunnable
                val sessionState = liveTv.handler
                val player = liveTv.player
                if (code == 1002) {
                    player.seekToDefaultPosition()
                    player.prepare()
                    return
                }
                val streamIndex = liveTv.streamIndex
                // Stream fallback: with three streams, failures at index 0 and 1 move to the next
                // stream and restart. Only a failure on the last stream reaches the retry and
                // message steps, and streamIndex is not rewound here.
                if (streamIndex + 1 < liveTv.streams.size) {
                    liveTv.streamIndex = streamIndex + 1
                    liveTv.prepareAndPlay()
                    return
                }
                // Up to three delayed retries are allowed while the live channel is active. Codes
                // 3003 (unsupported container), 6000 and 6001 (DRM) skip straight to the message.
                if (liveTv.isLiveChannelActive && liveTv.retryCount < 3 && code !in setOf(
                        3003,
                        6000,
                        6001
                    )
                ) {
                    liveTv.retryCount++
                    sessionState.removeCallbacks(startTimeMillis)
                    // The count is raised before posting, so the retries wait 2000, 4000 and 6000
                    // ms. Calling removeCallbacks first keeps only one retry pending.
                    sessionState.postDelayed(
                        startTimeMillis,
                        liveTv.retryCount * 2000L
                    )
                    return
                }
                // This final message is shown once streams and retries are used up, and retryCount
                // is not reset here. Codes without a friendly text fall to the else branch, which
                // names the Media3 code: 4003 yields "This channel can't be played right now
                // (ERROR_CODE_DECODING_FAILED)." Codes of 1000000 and above are reported as
                // "custom error code".
                liveTv.messageListener?.invoke(
                    when (code) {
                        2001, 2002 -> "Can't reach this channel. Check your internet connection."
                        2004 -> "The channel's server refused the stream. It may be offline or geo-blocked."
                        6000, 6001 -> "This channel is DRM protected and can't be played."
                        3001, 3002, 3003 -> "This stream format isn't supported."
                        else -> (
                            "This channel can't be played right now (" +
                            when (code) {
                                1002 -> "ERROR_CODE_BEHIND_LIVE_WINDOW"
                                1003 -> "ERROR_CODE_TIMEOUT"
                                1004 -> "ERROR_CODE_FAILED_RUNTIME_CHECK"
                                2000 -> "ERROR_CODE_IO_UNSPECIFIED"
                                2001 -> "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"
                                2002 -> "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT"
                                2003 -> "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE"
                                2004 -> "ERROR_CODE_IO_BAD_HTTP_STATUS"
                                2005 -> "ERROR_CODE_IO_FILE_NOT_FOUND"
                                2006 -> "ERROR_CODE_IO_NO_PERMISSION"
                                2007 -> "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED"
                                2008 -> "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE"
                                -6 -> "ERROR_CODE_NOT_SUPPORTED"
                                -4 -> "ERROR_CODE_PERMISSION_DENIED"
                                -3 -> "ERROR_CODE_BAD_VALUE"
                                -2 -> "ERROR_CODE_INVALID_STATE"
                                -100 -> "ERROR_CODE_DISCONNECTED"
                                3001 -> "ERROR_CODE_PARSING_CONTAINER_MALFORMED"
                                3002 -> "ERROR_CODE_PARSING_MANIFEST_MALFORMED"
                                3003 -> "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"
                                3004 -> "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED"
                                4001 -> "ERROR_CODE_DECODER_INIT_FAILED"
                                4002 -> "ERROR_CODE_DECODER_QUERY_FAILED"
                                4003 -> "ERROR_CODE_DECODING_FAILED"
                                4004 -> "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES"
                                4005 -> "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED"
                                4006 -> "ERROR_CODE_DECODING_RESOURCES_RECLAIMED"
                                5001 -> "ERROR_CODE_AUDIO_TRACK_INIT_FAILED"
                                5002 -> "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED"
                                5003 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED"
                                5004 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED"
                                6000 -> "ERROR_CODE_DRM_UNSPECIFIED"
                                6001 -> "ERROR_CODE_DRM_SCHEME_UNSUPPORTED"
                                6002 -> "ERROR_CODE_DRM_PROVISIONING_FAILED"
                                6003 -> "ERROR_CODE_DRM_CONTENT_ERROR"
                                6004 -> "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED"
                                6005 -> "ERROR_CODE_DRM_DISALLOWED_OPERATION"
                                6006 -> "ERROR_CODE_DRM_SYSTEM_ERROR"
                                6007 -> "ERROR_CODE_DRM_DEVICE_REVOKED"
                                6008 -> "ERROR_CODE_DRM_LICENSE_EXPIRED"
                                7000 -> "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED"
                                7001 -> "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED"
                                -102 -> "ERROR_CODE_AUTHENTICATION_EXPIRED"
                                -103 -> "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED"
                                -104 -> "ERROR_CODE_CONCURRENT_STREAM_LIMIT"
                                -105 -> "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED"
                                -106 -> "ERROR_CODE_NOT_AVAILABLE_IN_REGION"
                                -107 -> "ERROR_CODE_SKIP_LIMIT_REACHED"
                                -108 -> "ERROR_CODE_SETUP_REQUIRED"
                                -109 -> "ERROR_CODE_END_OF_PLAYLIST"
                                -110 -> "ERROR_CODE_CONTENT_ALREADY_PLAYING"
                                1000 -> "ERROR_CODE_UNSPECIFIED"
                                1001 -> "ERROR_CODE_REMOTE_ERROR"
                                else -> if (code >= 1000000) "custom error code" else "invalid error code"
                            } +
                            ")."
                        )
                    }
                )
            }

            2 -> {}
            3 -> {}
            else -> {
                val player = target as RecitationPlayer
                // Any playback error marks the recitation owner as preparing again and resets it.
                player.preparingFlow.value = true
                player.reset()
            }
        }
    }

    override fun onAvailableCommandsChanged(p0: Player.Commands) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onPositionDiscontinuity(p1: Player.PositionInfo, p2: Player.PositionInfo, p0: Int) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onAudioSessionIdChanged(p0: Int) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onPlaybackParametersChanged(p0: PlaybackParameters) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onMetadata(p0: Metadata) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onIsLoadingChanged(p0: Boolean) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onRenderedFirstFrame() {
        when (kind) {
            0 -> {
                // no-op
            }

            1 -> {}
            // The first rendered frame opens the panel for kind 2 and enables the controller for
            // kind 3.
            2 -> (target as PlayerPanelState).isOpen.value = true
            3 -> (target as VideoPlayerController).enabledState.value = true
            else -> {}
        }
    }

    override fun onShuffleModeEnabledChanged(p0: Boolean) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onCues(p0: List<Cue>) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onCues(p0: CueGroup) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onDeviceVolumeChanged(p0: Int, p1: Boolean) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onPlayWhenReadyChanged(p1: Boolean, p0: Int) {
        when (kind) {
            0 -> run {}
            1 -> run {}
            2 -> run {}
            3 -> run {}
            else -> {
                val player = target as RecitationPlayer
                // Only p0 == 5 with p1 false launches SkipToNextTrackCoroutine. The previous
                // loadJob gets cancel(null) before it is replaced, so one job is tracked at a time.
                if (!p1 && p0 == 5) {
                    player.loadJob?.cancel(null)
                    player.loadJob = player.scope.launch {
                        // The launched coroutine's own scope is passed to
                        // skipToNextTrackCoroutine.
                        player.skipToNextTrackCoroutine(
                            this
                        )
                    }
                }
            }
        }
    }

    override fun onVolumeChanged(p0: Float) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onPositionDiscontinuity(p0: Int) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onPlaybackStateChanged(p0: Int) {
        val kind = kind
        val target = target
        when (kind) {
            0 -> {
                val streamPlayer = target as StreamPlayer
                // The locals keep their names as they stand: delayMs holds playbackListener,
                // playbackListener holds errorListener, and playWhenReady holds the handler.
                val delayMs = streamPlayer.playbackListener
                val playbackListener = streamPlayer.errorListener
                val playWhenReady = streamPlayer.handler
                // States are Media3's, with 2 for buffering and 3 for ready. Idle and ended do
                // nothing for this kind, and nothing at all runs while isRetrying is true.
                if (streamPlayer.isRetrying) {
                    return
                }
                // The default delay is 6000 ms. It is used for both the sub URL callback and the
                // buffering timeout unless it is changed below.
                var currentSubscriptionData = 6000L
                if (p0 != 2) {
                    if (p0 == 3) {
                        // Reaching ready clears the backoff count, clears the shown message
                        // through onError(null), and cancels the buffering timeout armed at state
                        // 2.
                        streamPlayer.retryCount = 0
                        val onError = streamPlayer.onError
                        if (onError != null) {
                            onError.invoke(null)
                        }
                        playWhenReady.removeCallbacks(playbackListener)
                        if (streamPlayer.useChannelUrl) {
                            // Setting hasError on ready while on the channel URL makes later
                            // buffering on that URL time out after 1500 ms instead of 6000.
                            streamPlayer.hasError = true
                        }
                        val stream = streamPlayer.stream
                        // On the sub URL with lowLatency, each ready reschedules playbackListener.
                        // onPlayerError also cancels it.
                        if (streamPlayer.lowLatency && !streamPlayer.useChannelUrl && stream != null && stream.hasDistinctSubUrl) {
                            if (streamPlayer.lastPositionMs != 0L) {
                                // This is the remaining time of the 60 s window started by the
                                // switch in onPlayerError. A switch 20 s ago gives 40000 ms. A
                                // switch 57 s ago gives 3000, which is below 6000, so the default
                                // 6000 stays; this also covers a negative result after more than
                                // 60 s.
                                val depthAutoClose = 60000L - (System.currentTimeMillis() - streamPlayer.lastPositionMs)
                                if (depthAutoClose >= 6000L) {
                                    currentSubscriptionData = depthAutoClose
                                }
                            }
                            playWhenReady.removeCallbacks(delayMs)
                            playWhenReady.postDelayed(delayMs, currentSubscriptionData)
                        }
                    }
                } else if (streamPlayer.useChannelUrl) {
                    val stream = streamPlayer.stream
                    if (stream != null && stream.hasDistinctSubUrl) {
                        playWhenReady.removeCallbacks(playbackListener)
                        // Buffering on the channel URL, when a distinct sub URL exists, arms
                        // errorListener as a timeout. It fires after 1500 ms once this URL has
                        // reached ready before, and after 6000 ms otherwise, unless ready cancels
                        // it first.
                        currentSubscriptionData = if (streamPlayer.hasError) 1500L else 6000L
                        playWhenReady.postDelayed(playbackListener, currentSubscriptionData)
                    }
                }
            }

            1 -> {
                val liveTv = target as LiveTvPlayer
                val pollRunnable = liveTv.pollRunnable
                val refreshRunnable = liveTv.refreshRunnable
                val stallRunnable = liveTv.stallRunnable
                val handler = liveTv.handler
                // Only rebuffering while pendingTrackReset is true lowers the limit. The flag is
                // set at ready and cleared at idle or ended below.
                if (p0 == 2 && liveTv.pendingTrackReset) {
                    val player2 = liveTv.player
                    val frameHeader = player2.videoFormat
                    if (frameHeader != null) {
                        val trackCount = frameHeader.bitrate
                        // A current format bitrate of 0 or Format.NO_VALUE (-1) skips the cap.
                        if (trackCount > 0) {
                            // While buffering, lower the selection limit below the current format.
                            val trackSelectionParameters = player2.trackSelectionParameters
                            val trackIndex = trackSelectionParameters.maxVideoBitrate
                            // Example: 3 tracks with maxVideoBitrate 5 sets it to 2 and saves 5.
                            // savedTrackIndex is kept only on the first lowering, so repeated
                            // lowerings keep the original limit.
                            if (trackCount - 1 < trackIndex) {
                                if (liveTv.savedTrackIndex == null) {
                                    liveTv.trackLimitDefault = trackIndex
                                }
                                liveTv.savedTrackIndex = (trackCount - 1)
                                player2.trackSelectionParameters =
                                    (
                                        trackSelectionParameters.buildUpon().apply {
                                            this.setMaxVideoBitrate(trackCount - 1)
                                        }
                                    ).build()
                            }
                        }
                    }
                }
                // Stall watchdog: each buffering state on an active live channel restarts a 10 s
                // stallRunnable, and any other state cancels it. It fires only if no other state
                // arrives within those 10 s.
                if (p0 == 2 && liveTv.isLiveChannelActive) {
                    handler.removeCallbacks(stallRunnable)
                    handler.postDelayed(stallRunnable, 10000L)
                }
                if (p0 != 2) {
                    handler.removeCallbacks(stallRunnable)
                }
                // refreshRunnable is cancelled on every state change and rearmed for 60 s only on
                // ready.
                handler.removeCallbacks(refreshRunnable)
                if (p0 == 3) {
                    handler.postDelayed(refreshRunnable, 60000L)
                }
                // pollRunnable is armed once per ready spell. The flag stays true until idle (1)
                // or ended (4), so repeated ready callbacks do not repost it.
                if (p0 == 3 && !liveTv.pendingTrackReset) {
                    liveTv.pendingTrackReset = true
                    handler.removeCallbacks(pollRunnable)
                    handler.postDelayed(pollRunnable, 5000L)
                }
                if (p0 == 1 || p0 == 4) {
                    liveTv.pendingTrackReset = false
                }
                // A non-null pauseReason wins at state 4: resumeLive() runs, and the program
                // bookkeeping and updatePlayback are skipped.
                if (p0 == 4 && liveTv.pauseReason != null) {
                    liveTv.resumeLive()
                    return
                }
                // For custom channels, an ended item either clears a playing ad or records the
                // finished program as lastProgramKey. Then updatePlayback continues playback.
                if (p0 == 4 && ChannelCache.isCustomChannel(liveTv.channel)) {
                    if (liveTv.activeAdId != null) {
                        liveTv.activeAdId = null
                    } else {
                        liveTv.lastProgramKey = liveTv.lastProgramId
                    }
                    liveTv.updatePlayback()
                }
            }

            2 -> {}
            3 -> {}
            else -> {
                // Reaching the ended state finishes the recitation owner.
                if (p0 == 4) {
                    (target as RecitationPlayer).finish()
                }
            }
        }
    }

    override fun onTrackSelectionParametersChanged(p0: TrackSelectionParameters) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onPlayerErrorChanged(p0: PlaybackException?) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onVideoSizeChanged(p0: VideoSize) {
        if (kind != 0) {
        } else {
        }
    }

    override fun onSkipSilenceEnabledChanged(p0: Boolean) {
        if (kind != 0) {
        } else {
        }
    }
}
