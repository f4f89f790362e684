/*
 * Packs one deferred action into a Runnable. The integer kind picks a branch of run, and that
 * branch casts target and payload to the types it needs, so a caller must pair each kind with
 * matching objects or run throws ClassCastException. The branches cover many separate jobs:
 * Android TV home-screen rows, writing a bitmap to disk, browser question prompts, audio and
 * network setup for the player, forwarding playback metrics and player state, HLS playlist
 * reloads, and RTSP message handling. The instance keeps no state of its own beyond the three
 * fields; shared state lives in the target objects and in SharedPreferences.
 */
package app.ui

import android.app.AlertDialog
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.location.Location
import android.media.AudioManager
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.media.tv.TvContract
import android.net.ConnectivityManager
import android.net.Uri
import android.telephony.TelephonyManager
import android.util.LongSparseArray
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.ParserException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.ConditionVariable
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.exoplayer.ExoPlayerImplInternal
import androidx.media3.exoplayer.PlaybackInfo
import androidx.media3.exoplayer.PlaylistTimeline
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.hls.HlsMediaChunk
import androidx.media3.exoplayer.hls.HlsMediaPeriod
import androidx.media3.exoplayer.hls.HlsSampleStreamWrapper
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker
import androidx.media3.exoplayer.rtsp.RtspClient
import androidx.media3.exoplayer.rtsp.RtspDescribeResponse
import androidx.media3.exoplayer.rtsp.RtspHeaders
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.media3.exoplayer.rtsp.RtspMessageChannel
import androidx.media3.exoplayer.rtsp.RtspMessageUtil
import androidx.media3.exoplayer.rtsp.RtspRequest
import androidx.media3.exoplayer.rtsp.RtspResponse
import androidx.media3.exoplayer.rtsp.RtspSessionTiming
import androidx.media3.exoplayer.rtsp.RtspTrackTiming
import androidx.media3.exoplayer.rtsp.SessionDescriptionParser
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaPeriod
import androidx.media3.extractor.SeekMap
import androidx.media3.ui.PlayerView
import app.feed.Channel
import app.browser2.AssistantMatcher
import app.browser2.BrowserActivity
import app.browser2.DelayedAction
import app.browser2.SentQuestion
import app.ui2.WebBridge
import com.google.common.base.Joiner
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.livetv.app.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.util.Arrays
import java.util.Locale
import java.util.function.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher

/**
 * kind, target and payload are fixed at construction and run only reads them, so posting the same
 * instance twice repeats the same action on the same objects.
 */
class TaskRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Runnable {

    /**
     * Delegates to the primary constructor with the Context as target; kind and payload pass
     * through unchanged.
     */
    constructor(kind: Int, context: Context, payload: Any?) : this(kind, context as Any?, payload)

    /**
     * Always builds kind 24, whose branch writes the bytes to the sender's output stream; the list
     * argument is not stored or used.
     */
    constructor(stream: RtspMessageChannel.Sender, bytes: ByteArray, list: List<*>?) : this(24, stream, bytes)

    /**
     * Runs exactly one branch chosen by kind. Any kind without its own branch falls into the last
     * branch, including negative values and 29 and above, and that branch expects an androidx.core
     * Consumer of Location as target.
     */
    override fun run() {
        when (kind) {
            // Replaces the single Watch Next entry made here. The row id from the previous insert
            // is stored under watch_next_id, deleted first, and the new row id is saved after the
            // insert, so repeated runs replace the entry rather than add more, unless the delete
            // fails and is swallowed.
            0 -> {
                val context = target as Context
                val channel = payload as Channel

                try {
                    val prefs = context.getSharedPreferences("extras", Context.MODE_PRIVATE)
                    // A stored value of -1 means no earlier entry; any id of 0 or more is tried
                    // for deletion.
                    val previousId = prefs.getLong("watch_next_id", -1L)
                    if (previousId >= 0) {
                        try {
                            // A failed delete is ignored so that a stale id does not stop the new
                            // entry from being published.
                            context.contentResolver.delete(TvContract.buildWatchNextProgramUri(previousId), null, null)
                        } catch (ignored: Throwable) {
                        }
                    }

                    val values = ContentValues().apply {
                        put("type", 6)
                        put(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
                        // The title and launch intent come from channelLabel and channelPlayUri,
                        // and internal_provider_id carries the channel's url.
                        put("title", channelLabel(channel))
                        put("short_description", "Live on Example TV")
                        put("live", 1)
                        put(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, System.currentTimeMillis())
                        put("intent_uri", channelPlayUri(context, channel))
                        put("internal_provider_id", channel.url)
                        // poster_art_uri is only written when the channel has a logo; otherwise
                        // the column is left out of the insert.
                        if (channel.logo != null) {
                            put("poster_art_uri", channel.logo)
                        }
                        put("poster_art_aspect_ratio", TvContract.PreviewPrograms.ASPECT_RATIO_16_9)
                    }

                    // insert may return null; in that case watch_next_id is left unchanged.
                    val uri = context.contentResolver.insert(TvContract.WatchNextPrograms.CONTENT_URI, values)
                    if (uri != null) {
                        // parseId reads the numeric last path segment of the returned Uri, and
                        // apply stores it without blocking this thread.
                        prefs.edit().putLong("watch_next_id", ContentUris.parseId(uri)).apply()
                    }
                } catch (ignored: Throwable) {
                }
            }
            // Keeps one preview channel row on the home screen and refills it from the list. The
            // stored home_row_id is reused while the provider still has that channel; otherwise a
            // new channel is inserted. All its programs are then deleted and reinserted in list
            // order.
            1 -> {
                val context = target as Context
                val channels = payload as List<Channel>

                try {
                    val prefs = context.getSharedPreferences("extras", Context.MODE_PRIVATE)
                    val resolver = context.contentResolver

                    // -1 means no channel was created yet, or the stored one no longer exists.
                    var channelId = prefs.getLong("home_row_id", -1L)
                    if (channelId >= 0) {
                        val exists = try {
                            // The channel counts as existing only if the query returns a cursor
                            // with at least one row; a null cursor or any exception gives false.
                            resolver.query(
                                TvContract.buildChannelUri(channelId),
                                arrayOf("_id"),
                                null,
                                null,
                                null
                            )?.use { cursor -> cursor.moveToFirst() } ?: false
                        } catch (ignored: Throwable) {
                            false
                        }
                        if (!exists) {
                            // Resetting to -1 makes the next block create a fresh channel and
                            // store its new id.
                            channelId = -1L
                        } else {
                            try {
                                val update = ContentValues().apply {
                                    // An existing channel has its display name written again on
                                    // every run.
                                    put(TvContract.Channels.COLUMN_DISPLAY_NAME, "Example TV")
                                }
                                resolver.update(TvContract.buildChannelUri(channelId), update, null, null)
                            } catch (ignored: Throwable) {
                            }
                        }
                    }

                    if (channelId < 0) {
                        val insert = ContentValues().apply {
                            put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW)
                            put(TvContract.Channels.COLUMN_DISPLAY_NAME, "Example TV")
                            put(
                                TvContract.Channels.COLUMN_APP_LINK_INTENT_URI,
                                Intent(context, MainActivity::class.java).toUri(Intent.URI_INTENT_SCHEME)
                            )
                        }
                        // If the channel insert returns null, the whole run ends here, without
                        // touching programs or preferences.
                        val uri = resolver.insert(TvContract.Channels.CONTENT_URI, insert) ?: return
                        channelId = ContentUris.parseId(uri)
                        prefs.edit().putLong("home_row_id", channelId).apply()
                        try {
                            // requestChannelBrowsable is only tried right after creation. A
                            // failure is ignored, and the channel still receives programs.
                            TvContract.requestChannelBrowsable(context, channelId)
                        } catch (ignored: Throwable) {
                        }
                    }

                    try {
                        // Every previous program of the channel is removed before reinsertion, so
                        // the row shows only the current list.
                        resolver.delete(TvContract.buildPreviewProgramsUriForChannel(channelId), null, null)
                    } catch (ignored: Throwable) {
                    }

                    channels.forEachIndexed { index, channel ->
                        try {
                            val values = ContentValues().apply {
                                put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId)
                                put("type", 6)
                                put("title", channelLabel(channel))
                                put("live", 1)
                                // Weight falls with position. With 3 channels, index 0 gets 3,
                                // index 1 gets 2 and index 2 gets 1, so earlier list entries get
                                // higher weights.
                                put(TvContract.PreviewPrograms.COLUMN_WEIGHT, channels.size - index)
                                put("intent_uri", channelPlayUri(context, channel))
                                put("internal_provider_id", channel.url)
                                if (channel.logo != null) {
                                    put("poster_art_uri", channel.logo)
                                }
                                put("poster_art_aspect_ratio", TvContract.PreviewPrograms.ASPECT_RATIO_16_9)
                            }

                            try {
                                // A failed program insert skips only this channel; the loop goes
                                // on.
                                resolver.insert(TvContract.PreviewPrograms.CONTENT_URI, values)
                            } catch (ignored: Throwable) {
                            }
                        } catch (ignored: Throwable) {
                            // forEachIndexed is inline, so this return leaves run itself, and
                            // later channels in the list are not inserted.
                            return
                        }
                    }
                } catch (ignored: Throwable) {
                }
            }
            // Compresses the bitmap as JPEG at quality 75 into a sibling .tmp file and renames it
            // over the destination only after the stream is closed, so the destination is never
            // written byte by byte.
            2 -> {
                val destination = target as File
                val bitmap = payload as Bitmap

                try {
                    // For /a/b.jpg the temporary file is /a/b.jpg.tmp, in the same directory as
                    // the destination.
                    val temp = File(destination.path + ".tmp")
                    try {
                        FileOutputStream(temp).use {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, it)
                        }
                        temp.renameTo(destination)
                    } catch (ignored: Throwable) {
                    }
                } catch (ignored: Throwable) {
                }
            }
            // Runs the payload string as JavaScript in the bridge's WebView with no result
            // callback. WebView calls must come from the thread the WebView was created on, so a
            // kind 3 runnable has to run there.
            3 -> (target as WebBridge).webView.evaluateJavascript(payload as String, null)
            // Prepares support and logs in, then fetches the first 20 stored questions from the
            // store. If any has a non-blank answer and an id not in nexiSeen, DelayedAction kind 4
            // is posted to the UI thread.
            4 -> {
                val host = target as BrowserActivity
                val pinnedPrefs = payload as SharedPreferences

                host.prepareSupport()
                // An ensureLogin that throws is treated like a null store, and the whole check is
                // skipped.
                val store = try {
                    host.ensureLogin()
                } catch (ignored: Throwable) {
                    null
                }

                if (store != null) {
                    val seen = pinnedPrefs.getStringSet("nexiSeen", emptySet()) ?: emptySet()
                    // Questions for which fetchQuestion returns null are dropped by mapNotNull
                    // before the answer and seen filters run.
                    val fresh = host.loadNexiQuestions().take(20).mapNotNull { AssistantMatcher.fetchQuestion(store, it) }.filter { question ->
                        !question.answer.isBlank() && question.id !in seen
                    }
                    if (fresh.isNotEmpty()) {
                        // Only one UI action is posted, no matter how many fresh answers were
                        // found.
                        host.runOnUiThread(DelayedAction(host, 4))
                    }
                }
            }
            // Shows the user's sent questions in a dialog. A null list is the failure case and
            // shows a connection notice instead, while an empty list shows "No questions yet.".
            5 -> {
                val host = target as BrowserActivity
                val questions = payload as List<SentQuestion>?
                if (!host.isFinishing) {
                    if (questions == null) {
                        host.showNotice("I can't reach our team right now. Check the internet and try again.")
                    } else {
                        val prefs = host.getSharedPreferences("browser", Context.MODE_PRIVATE)
                        val editor = prefs.edit()
                        val seen = prefs.getStringSet("nexiSeen", emptySet()) ?: emptySet()
                        // Ids of answered questions join the stored set, so a later check reading
                        // nexiSeen from these preferences skips them. Unanswered questions stay
                        // out of the set and can still count as fresh once answered.
                        val seenIds = seen + questions.filter { !it.answer.isBlank() }.map { it.id }
                        // A new set is built with plus rather than changing the one returned by
                        // getStringSet, because SharedPreferences forbids modifying that returned
                        // set.
                        editor.putStringSet("nexiSeen", seenIds).apply()

                        val body = if (questions.isEmpty()) {
                            "No questions yet."
                        } else {
                            // Each question becomes text through MultiLambda(11), and the entries
                            // are separated by a blank line.
                            questions.joinToString("\n\n", transform = app.ui2.MultiLambda(11) as (SentQuestion) -> CharSequence)
                        }

                        AlertDialog.Builder(host, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                            .setTitle("\uD83D\uDCAC My questions")
                            .setMessage(body)
                            .setPositiveButton("OK", null)
                            .show()
                    }
                }
            }
            // Stores the system AudioManager in AudioManagerCompat and then opens the
            // ConditionVariable. Because open comes last, a thread blocked on the variable resumes
            // only after the field is set.
            6 -> {
                val context = target as Context
                val service = payload as ConditionVariable

                AudioManagerCompat.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                service.open()
            }
            7 -> {
                val manager = target as AudioSessionState
                val value = payload

                val previous = manager.audioSessionId
                manager.audioSessionId = value
                // audioSessionId is always overwritten, but the player is only reconfigured when
                // the value changed. The Int cast happens only in that case.
                if (previous != value) {
                    val playerWrapper = manager.player
                    playerWrapper as SimpleExoPlayer

                    val player: ExoPlayerImpl = playerWrapper.player

                    val audioSessionId = value as Int
                    // verifyApplicationThread checks that this runs on the player's application
                    // thread before any renderer message is sent or listener notified.
                    player.verifyApplicationThread()
                    player.sendRendererMessage(1, 10, audioSessionId)
                    player.sendRendererMessage(2, 10, audioSessionId)
                    player.listeners.sendEvent(21, ListenerSet.Event<Player.Listener> { it.onAudioSessionIdChanged(audioSessionId) })
                }
            }
            // Registers a receiver for connectivity broadcasts that wraps the payload observer. No
            // reference to the receiver is kept here, so unregistering it is up to other code.
            8 -> {
                val listener = payload as NetworkTypeObserver
                val source = target as Context
                val filter = IntentFilter().apply {
                    addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                }
                source.registerReceiver(NetworkTypeObserver.Receiver(listener), filter)
            }
            // Derives a network type code from the active network and reports it to the receiver's
            // observer. A missing ConnectivityManager or a SecurityException leaves the code at 0.
            9 -> {
                val pair = payload as NetworkTypeObserver.Receiver
                val context = target as Context
                val notifier = pair.observer as NetworkTypeObserver
                var networkType = 0
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

                if (manager != null) {
                    try {
                        val active = manager.activeNetworkInfo
                        // No active network, or one that is not connected, gives 1.
                        if (active == null || !active.isConnected) {
                            networkType = 1
                        } else {
                            // Type and subtype are mapped number to number. For example, type 0
                            // with subtype 13 yields 5, type 1 yields 2, and a type with no case
                            // yields 8.
                            networkType = when (active.type) {
                                1 -> 2
                                9 -> 7
                                6 -> 5
                                0, 4, 5 -> when (active.subtype) {
                                    1, 2 -> 3
                                    3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                                    13 -> 5
                                    18 -> 2
                                    // Subtype 20 yields 9 only from SDK 29 on; on older versions
                                    // it yields 0.
                                    20 -> if (Util.SDK_INT >= 29) 9 else 0
                                    else -> 6
                                }
                                else -> 8
                            }
                        }
                    } catch (ignored: SecurityException) {
                    }
                }

                // On SDK 31 and later, code 5 is not reported here. Instead a telephony
                // display-info callback tied to the observer is registered and unregistered, and 5
                // is reported directly only if either call throws a RuntimeException.
                if (Util.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val tracker = NetworkTypeObserver.Api31.DisplayInfoCallback(notifier)
                        telephony.registerTelephonyCallback(notifier.backgroundExecutor, tracker)
                        telephony.unregisterTelephonyCallback(tracker)
                    } catch (ignored: RuntimeException) {
                        notifier.updateNetworkType(5)
                    }
                } else {
                    notifier.updateNetworkType(networkType)
                }
            }
            // Each update subtracts its ack count from pendingOperationAcks. For example, with 3
            // pending acks, a callback carrying 2 leaves 1 and applies nothing, and the next one
            // carrying 1 brings the count to 0 and applies its own playbackInfo.
            10 -> {
                val pipeline = target as ExoPlayerImpl
                val callback = payload as ExoPlayerImplInternal.PlaybackInfoUpdate

                pipeline.pendingOperationAcks = (pipeline.pendingOperationAcks - callback.operationAcks)
                val remaining = pipeline.pendingOperationAcks
                if (callback.positionDiscontinuity) {
                    // pendingDiscontinuityReason and pendingDiscontinuity latch: once any callback
                    // in a batch sets positionDiscontinuity, pendingDiscontinuity stays true until
                    // it is cleared after updatePlaybackInfo is called.
                    pipeline.pendingDiscontinuityReason = callback.discontinuityReason
                    pipeline.pendingDiscontinuity = true
                }

                // Nothing below runs until the counter reaches exactly zero. Partial batches never
                // reach updatePlaybackInfo.
                if (remaining == 0) {
                    val timeline: Timeline = (callback.playbackInfo as PlaybackInfo).timeline
                    // When the timeline goes from non-empty to empty, the masking window index and
                    // position are reset to -1 and 0.
                    if (!pipeline.playbackInfo.timeline.isEmpty && timeline.isEmpty) {
                        pipeline.maskingWindowIndex = -1
                        pipeline.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.isEmpty) {
                        // A non-empty new timeline is cast to PlaylistTimeline, whose child
                        // timelines pair one-to-one with mediaSourceHolderSnapshots. checkState
                        // throws if the counts differ, and each snapshot then takes the child at
                        // its own index.
                        val periods = (timeline as PlaylistTimeline).timelines
                        val periodList = Arrays.asList(*periods as Array<*>)
                        Assertions.checkState(periodList.size == pipeline.mediaSourceHolderSnapshots.size)
                        for (i in 0 until periodList.size) {
                            (pipeline.mediaSourceHolderSnapshots[i] as ExoPlayerImpl.MediaSourceHolderSnapshot).timeline = periodList[i] as Timeline
                        }
                    }

                    // This sentinel is passed unchanged unless the position changed while
                    // pendingDiscontinuity was set.
                    var discontinuityReason = -9223372036854775807L
                    val reportDiscontinuity: Boolean = if (pipeline.pendingDiscontinuity) {
                        // The position counts as changed when the new periodId differs or the
                        // discontinuity start differs from the current positionUs.
                        val positionChanged = (callback.playbackInfo as PlaybackInfo).periodId != pipeline.playbackInfo.periodId ||
                                (callback.playbackInfo as PlaybackInfo).discontinuityStartPositionUs != pipeline.playbackInfo.positionUs
                        if (positionChanged) {
                            // For a non-ad period in a non-empty timeline, getPeriodByUid fills
                            // the shared pipeline.period, and the start is shifted by its
                            // positionInWindowUs. For example, a start of 2000000 in a period at
                            // 500000 gives 2500000. Ads and empty timelines keep the raw start.
                            discontinuityReason = if (!timeline.isEmpty && !(callback.playbackInfo as PlaybackInfo).periodId.isAd) {
                                val current = callback.playbackInfo as PlaybackInfo
                                timeline.getPeriodByUid(current.periodId.periodUid, pipeline.period)
                                current.discontinuityStartPositionUs + pipeline.period.positionInWindowUs
                            } else {
                                (callback.playbackInfo as PlaybackInfo).discontinuityStartPositionUs
                            }
                        }
                        positionChanged
                    } else {
                        false
                    }

                    // pendingDiscontinuity is cleared so the next batch starts without a pending
                    // discontinuity.
                    pipeline.pendingDiscontinuity = false
                    // The latched pendingDiscontinuityReason is passed along with
                    // reportDiscontinuity; the computed discontinuity value is only not the
                    // sentinel when reportDiscontinuity is true.
                    pipeline.updatePlaybackInfo(
                        callback.playbackInfo as PlaybackInfo,
                        1,
                        reportDiscontinuity,
                        pipeline.pendingDiscontinuityReason,
                        discontinuityReason,
                        -1,
                        false
                    )
                }
            }
            // Kinds 11 to 15 each forward one metrics event to the listener's playbackSession, and
            // each kind expects its own event class as payload.
            11 -> (target as MediaMetricsListener).playbackSession.reportTrackChangeEvent(payload as TrackChangeEvent)
            12 -> (target as MediaMetricsListener).playbackSession.reportNetworkEvent(payload as NetworkEvent)
            13 -> (target as MediaMetricsListener).playbackSession.reportPlaybackErrorEvent(payload as PlaybackErrorEvent)
            14 -> (target as MediaMetricsListener).playbackSession.reportPlaybackMetrics(payload as PlaybackMetrics)
            15 -> (target as MediaMetricsListener).playbackSession.reportPlaybackStateEvent(payload as PlaybackStateEvent)
            // Reports audio disabled to the analytics collector together with the decoder
            // counters, under event id 1013.
            16 -> {
                val callback = target as AudioRendererEventListener.EventDispatcher
                val lock = payload as DecoderCounters
                synchronized(lock) {
                }
                val dispatcher = callback.listener as ExoPlayerImpl.ComponentListener
                val analytics = dispatcher.player.analyticsCollector as DefaultAnalyticsCollector
                // The event time is built for the playing media period held by
                // mediaPeriodQueueTracker, cast here to a non-null MediaPeriodId.
                val eventTime = analytics.generateEventTime(analytics.mediaPeriodQueueTracker.playingMediaPeriod as MediaSource.MediaPeriodId)
                analytics.sendEvent(
                    eventTime,
                    1013,
                    ListenerSet.Event<AnalyticsListener> { it.onAudioDisabled(eventTime, lock) }
                )
            }
            // Forwards audio track initialization to the renderer's event listener through the
            // dispatcher's handler. If no handler is set, the event is dropped.
            17 -> {
                val owner = target as MediaCodecAudioRenderer.AudioSinkListener
                val entry = payload as AudioSink.AudioTrackConfig
                val runner = owner.renderer as MediaCodecAudioRenderer

                val handler = runner.eventDispatcher.handler
                if (handler != null) {
                    // The listener is read and asserted non-null when the posted block runs, on
                    // the handler's thread, not at posting time.
                    handler.post { runner.eventDispatcher.listener!!.onAudioTrackInitialized(entry) }
                }
            }
            // Finds the playlist bundle for the chunk's playlist URL in the tracker behind the
            // wrapper's HLS period, then asks that bundle to load its playlist again.
            18 -> {
                val controller = target as HlsSampleStreamWrapper
                val track = payload as HlsMediaChunk

                val decoder = ((controller.callback as HlsMediaPeriod.SampleStreamWrapperCallback).mediaPeriod.playlistTracker as DefaultHlsPlaylistTracker).playlistBundles[track.playlistUrl] as DefaultHlsPlaylistTracker.MediaPlaylistBundle
                decoder.loadPlaylist(true)
            }
            // Hands the bitmap to the PlayerView's image handling.
            19 -> (target as PlayerView).onImageAvailable(payload as Bitmap)
            // Defers wiring the back dispatcher: on ON_CREATE, the dispatcher gets the activity's
            // OnBackInvokedDispatcher. A newly added lifecycle observer is replayed events up to
            // the current state, so ON_CREATE still arrives if the activity is already created.
            // The observer is not removed afterwards.
            20 -> {
                val adapter: ComponentActivity = target as ComponentActivity
                val profile = payload as OnBackPressedDispatcher

                adapter.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_CREATE) profile.setOnBackInvokedDispatcher(adapter.onBackInvokedDispatcher) })
            }
            21 -> {
                val decoder = target as DefaultHlsPlaylistTracker.MediaPlaylistBundle
                val requestedMime = payload as Uri

                // The loadPending flag is cleared before loadPlaylistImmediately is called with
                // the new Uri.
                decoder.loadPending = false
                decoder.loadPlaylistImmediately(requestedMime)
            }
            22 -> {
                val searchRepository = target as AndroidContentCaptureManager
                val queryStatus = payload as LongSparseArray<*>
                AndroidContentCaptureManager.ViewTranslationHelperMethods.doTranslation(searchRepository, queryStatus)
            }
            23 -> handleRtspResponse()
            // Any Exception from the write is caught and dropped here, so a failed write ends the
            // run quietly.
            24 -> {
                val stream = target as RtspMessageChannel.Sender
                val bytes = payload as ByteArray

                try {
                    stream.outputStream.write(bytes)
                } catch (ignored: Exception) {
                }
            }
            // Passes the payload, null included, to a media3 Consumer without checking its type.
            25 -> {
                val callback = target as androidx.media3.common.util.Consumer<Any?>
                callback.accept(payload)
            }
            // Applies the seek map on the progressive media period's own thread, where this
            // runnable is expected to run.
            26 -> (target as ProgressiveMediaPeriod).setSeekMapInternal(payload as SeekMap)
            // Resumes the continuation with Unit. resumeUndispatched runs the resumption on the
            // current thread instead of dispatching it again, provided the continuation uses this
            // dispatcher.
            27 -> with(target as CancellableContinuation<Unit>) { (payload as CoroutineDispatcher).resumeUndispatched(Unit) }
            // Kind 28 takes a java.util.function Consumer; the else branch below does the same
            // with the androidx.core Consumer.
            28 -> (target as Consumer<Location>).accept(payload as Location)
            else -> {
                val callback = target as androidx.core.util.Consumer<Location>
                callback.accept(payload as Location)
            }
        }
    }

    // Handles one RTSP message: a response to a pending request, or a server request answered with 405.
    private fun handleRtspResponse() {
        // The listener's client owns the message sender and the map of pending requests keyed by
        // CSeq.
        val management = target as RtspClient.MessageListener
        val lines = payload as ImmutableList<String>
        val client = management.client as RtspClient
        val sender = client.messageSender
        val pendingRequests = client.pendingRequests
        val statusPattern = RtspMessageUtil.STATUS_LINE_PATTERN
        // The first line decides the direction: a status line makes this a response, and anything
        // else is parsed as a request sent by the server.
        if (statusPattern.matcher(lines[0]).matches()) {
            val matcher = statusPattern.matcher(lines[0])
            Assertions.checkArgument(matcher.matches())
            val status = Integer.parseInt(matcher.group(1)!!)
            // The first empty line ends the headers and must sit past index 0. Lines from 1 up to
            // it are headers, and everything after it is the body, joined with CRLF.
            val i = lines.indexOf("")
            Assertions.checkArgument(i > 0)
            val headers = lines.subList(1, i)
            val headerBuilder = RtspHeaders.Builder()
            headerBuilder.addAll(headers)
            val responseHeaders = headerBuilder.build()
            val body = Joiner.on(RtspMessageUtil.CRLF).join(lines.subList(i + 1, lines.size))
            // A missing CSeq throws NullPointerException and a non-numeric one throws
            // NumberFormatException. Both happen outside the try below, so neither becomes an RTSP
            // error.
            val cSeq = Integer.parseInt(responseHeaders.get("CSeq")!!)
            val listener = client.sessionInfoListener
            val request = pendingRequests.get(cSeq) as RtspRequest?
            if (request != null) {
                pendingRequests.remove(cSeq)
                val method = request.method
                try {
                    when (status) {
                        200 -> when (method) {
                            // A 200 for these method codes needs nothing beyond removing the
                            // pending request.
                            1, 3, 7, 8, 9, 11, 12 -> return
                            2 -> {
                                // The body is parsed as a session description. A ParserException
                                // from it reaches the catch below and is reported as an RTSP
                                // error.
                                management.onDescribeResponseReceived(RtspDescribeResponse(responseHeaders, 200, SessionDescriptionParser.parse(body)))
                                return
                            }
                            4 -> {
                                val publicMethods = ImmutableList.copyOf(RtspMessageUtil.parsePublicHeader(responseHeaders.get("Public")))
                                // Once a keep-alive monitor exists, a 200 for method 4 sends
                                // nothing further.
                                if (client.keepAliveMonitor != null) {
                                    return
                                }
                                // An empty Public list is taken as no restriction. Only a
                                // non-empty list without method 2 fails the timeline request.
                                if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                    listener.onSessionTimelineRequestFailed("DESCRIBE not supported.", null)
                                    return
                                }
                                val sessionUri = client.uri
                                val sessionId = client.sessionId
                                // Otherwise a method-2 request accepting application/sdp goes to
                                // the client's current URI with the current session id.
                                sender.sendRequest(sender.getRequestWithCommonHeaders(2, sessionId, ImmutableMap.of("Accept", "application/sdp"), sessionUri))
                                return
                            }
                            5 -> {
                                management.onPauseResponseReceived()
                                return
                            }
                            6 -> {
                                val range = responseHeaders.get("Range")
                                // A missing Range header gives RtspSessionTiming.DEFAULT. A
                                // missing or malformed RTP-Info header gives an empty track list
                                // instead of an error.
                                val timing = if (range == null) RtspSessionTiming.DEFAULT else RtspSessionTiming.parseTiming(range)
                                val trackInfos: ImmutableList<RtspTrackTiming> = try {
                                    val rtpInfo = responseHeaders.get("RTP-Info")
                                    if (rtpInfo == null) {
                                        ImmutableList.of()
                                    } else {
                                        RtspTrackTiming.parseTrackTiming(rtpInfo, client.uri)
                                    }
                                } catch (ignored: ParserException) {
                                    ImmutableList.of()
                                }
                                val trackList = ImmutableList.copyOf(trackInfos)
                                val state = client.rtspState
                                // The state must be 1 or 2 before it moves to 2. Any other state
                                // throws IllegalStateException, which neither catch below handles.
                                Assertions.checkState(state == 1 || state == 2)
                                client.rtspState = 2
                                if (client.keepAliveMonitor == null) {
                                    // The keep-alive runs at half of sessionTimeoutMs; a
                                    // sessionTimeoutMs of 60000 gives an interval of 30000.
                                    val interval = client.sessionTimeoutMs / 2L
                                    val keepAlive = client.KeepAliveMonitor(interval)
                                    client.keepAliveMonitor = keepAlive
                                    // The isStarted flag keeps the keep-alive from being posted
                                    // twice.
                                    if (!keepAlive.isStarted) {
                                        keepAlive.isStarted = true
                                        keepAlive.keepAliveHandler.postDelayed(keepAlive, interval)
                                    }
                                }
                                // The pending seek position is reset before listeners hear that
                                // playback started. The start time is converted from ms to µs
                                // first, so 1500 ms becomes 1500000.
                                client.pendingSeekPositionUs = -9223372036854775807L
                                client.playbackEventListener.onPlaybackStarted(Util.msToUs(timing.startTimeMs), trackList)
                                return
                            }
                            10 -> {
                                val session = responseHeaders.get("Session")
                                val transport = responseHeaders.get("Transport")
                                // Both headers are required; without either one, a ParserException
                                // reaches the catch below and is reported as an RTSP error.
                                if (session == null || transport == null) {
                                    throw ParserException.createForMalformedManifest("Missing mandatory session or transport header", null)
                                }
                                val sessionHeader = RtspMessageUtil.parseSessionHeader(session)
                                // The state must not be -1. The session id and timeout from the
                                // Session header are stored before the next track setup continues.
                                Assertions.checkState(client.rtspState != -1)
                                client.rtspState = 1
                                client.sessionId = sessionHeader.sessionId as String
                                client.sessionTimeoutMs = sessionHeader.timeoutMs
                                client.continueSetupRtspTrack()
                                return
                            }
                            else -> throw IllegalStateException()
                        }
                        401 -> {
                            // The request is resent at most once with credentials.
                            // receivedAuthorizationRequest is set after the resend, so a second
                            // 401 falls through to the error report below.
                            if (client.rtspAuthUserInfo != null && !client.receivedAuthorizationRequest) {
                                // Every WWW-Authenticate value is considered, and an empty list is
                                // treated as a malformed response.
                                val authHeaders = responseHeaders.values("WWW-Authenticate")
                                if (authHeaders.isEmpty()) {
                                    throw ParserException.createForMalformedManifest("Missing WWW-Authenticate header in a 401 response.", null)
                                }
                                var index = 0
                                // Stops at the first header whose parsed authenticationMechanism
                                // is 2. If none has it, rtspAuthenticationInfo holds the last
                                // header parsed.
                                while (index < authHeaders.size) {
                                    val authorization = RtspMessageUtil.parseWwwAuthenticateHeader(authHeaders[index] as String)
                                    client.rtspAuthenticationInfo = authorization
                                    if (authorization.authenticationMechanism == 2) {
                                        break
                                    }
                                    index++
                                }
                                sender.retryLastRequest()
                                client.receivedAuthorizationRequest = true
                                return
                            }
                            // Without user info, or after one retry has already been made, the 401
                            // is reported as an error named by method and status.
                            client.dispatchRtspError(RtspMediaSource.RtspPlaybackException(RtspMessageUtil.toMethodString(method) + " " + status))
                            return
                        }
                        461 -> {
                            val message = RtspMessageUtil.toMethodString(method) + " " + status
                            // The original request must carry a Transport header, because the
                            // header is read with !! here.
                            val transport = request.headers.get("Transport")!!
                            client.dispatchRtspError(
                                if (method == 10 && !transport.contains("TCP")) RtspMediaSource.RtspUdpUnsupportedTransportException(message) else RtspMediaSource.RtspPlaybackException(message)
                            )
                            return
                        }
                        301, 302 -> {
                            // A redirect resets the state to 0, unless the state is -1, which is
                            // kept.
                            if (client.rtspState != -1) {
                                client.rtspState = 0
                            }
                            val location = responseHeaders.get("Location")
                            if (location == null) {
                                listener.onSessionTimelineRequestFailed("Redirection without new location.", null)
                                return
                            }
                            val uri = Uri.parse(location)
                            // The user info is split off the new location: the stored URI drops
                            // it, and rtspAuthUserInfo takes it, replacing any earlier value.
                            client.uri = RtspMessageUtil.removeUserInfo(uri)
                            client.rtspAuthUserInfo = RtspMessageUtil.parseUserInfo(uri)
                            val sessionUri = client.uri
                            val sessionId = client.sessionId
                            // The method-2 request is then sent again, to the redirected URI.
                            sender.sendRequest(sender.getRequestWithCommonHeaders(2, sessionId, ImmutableMap.of("Accept", "application/sdp"), sessionUri))
                            return
                        }
                        else -> {
                            // Any other status is reported as an error named by method and status.
                            client.dispatchRtspError(RtspMediaSource.RtspPlaybackException(RtspMessageUtil.toMethodString(method) + " " + status))
                            return
                        }
                    }
                } catch (k1: ParserException) {
                    // Parser and illegal-argument errors from the handling above become RTSP
                    // errors instead of escaping run.
                    client.dispatchRtspError(RtspMediaSource.RtspPlaybackException(k1))
                } catch (ive: IllegalArgumentException) {
                    client.dispatchRtspError(RtspMediaSource.RtspPlaybackException(ive))
                }
            }
        } else {
            // A server-sent request has its request line and headers parsed and checked, but its
            // method, URI and body are discarded. The reply is always a 405 that echoes the
            // request's CSeq.
            val matcher = RtspMessageUtil.REQUEST_LINE_PATTERN.matcher(lines[0])
            Assertions.checkArgument(matcher.matches())
            RtspMessageUtil.parseMethodString(matcher.group(1)!!)
            Uri.parse(matcher.group(2)!!)
            val i = lines.indexOf("")
            Assertions.checkArgument(i > 0)
            val headers = lines.subList(1, i)
            val headerBuilder = RtspHeaders.Builder()
            headerBuilder.addAll(headers)
            val requestHeaders = headerBuilder.build()
            Joiner.on(RtspMessageUtil.CRLF).join(lines.subList(i + 1, lines.size))
            var cSeq = Integer.parseInt(requestHeaders.get("CSeq")!!)
            val owner = sender.client as RtspClient
            val responseHeaderBuilder = RtspHeaders.Builder(owner.userAgent, owner.sessionId, cSeq)
            val response = RtspResponse(405, responseHeaderBuilder.build(), "")
            val responseHeaders = response.headers as RtspHeaders
            val statusCode = response.status
            Assertions.checkArgument(responseHeaders.get("CSeq") != null)
            val lineBuilder = ImmutableList.builderWithExpectedSize<String>(4)
            // Maps known codes to reason phrases. Since the status here is 405, "Method Not
            // Allowed" is chosen; a code not listed would throw IllegalArgumentException.
            val reason = when (statusCode) {
                200 -> "OK"
                461 -> "Unsupported Transport"
                500 -> "Internal Server Error"
                505 -> "RTSP Version Not Supported"
                301 -> "Move Permanently"
                302 -> "Move Temporarily"
                400 -> "Bad Request"
                401 -> "Unauthorized"
                404 -> "Not Found"
                405 -> "Method Not Allowed"
                454 -> "Session Not Found"
                455 -> "Method Not Valid In This State"
                456 -> "Header Field Not Valid"
                457 -> "Invalid Range"
                else -> throw IllegalArgumentException()
            }
            // The reply is built as a status line, one line for each header value, an empty line,
            // and then the empty body.
            lineBuilder.add("RTSP/1.0 $statusCode $reason")
            val headerMap = responseHeaders.asMultiMap()
            val names = headerMap.keySet().iterator()
            while (names.hasNext()) {
                val name = names.next() as String
                val values = headerMap.get(name)
                for (index in 0 until values.size) {
                    // Locale.US keeps the header formatting the same whatever the device locale
                    // is.
                    lineBuilder.add(String.format(Locale.US, "%s: %s", name, values[index]))
                }
            }
            lineBuilder.add("")
            lineBuilder.add(response.messageBody)
            val messageLines = lineBuilder.build()
            owner.messageChannel.send(messageLines)
            // After sending, the sender's cSeq becomes at least the request's CSeq plus one. For
            // example, a request with CSeq 7 while the sender is at 5 moves it to 8, while a
            // sender already at 9 stays at 9.
            val lastCSeq = sender.cSeq
            cSeq++
            sender.cSeq = Math.max(lastCSeq, cSeq)
        }
    }
}
