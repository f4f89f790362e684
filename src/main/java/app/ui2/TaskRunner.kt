/*
 * A single Runnable that does one of several unrelated jobs chosen by kind, casting target, arg1
 * and arg2 to the types that job expects. Kind 0 fetches JSON over HTTP and hands the result to a
 * WebView script. Kind 1 refreshes the media period queue tracker of an analytics collector, and
 * kind 2 adds a SurfaceView's root surface to a sync group. Kind 3 stores a value read from a Host
 * into a player cache, kind 4 speaks text through TextToSpeech, and any other kind loads emoji
 * metadata on a given pool. The arguments must match the kind, or the cast fails with a
 * ClassCastException.
 */
package app.ui2

import android.speech.tts.TextToSpeech
import android.view.SurfaceControl
import android.view.SurfaceView
import android.window.SurfaceSyncGroup
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.MetadataRepo
import androidx.media3.common.Player
import androidx.media3.common.util.Assertions
import androidx.media3.exoplayer.MediaPeriodQueue
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.ui.PlayerView
import app.browser2.BrowserActivity
import app.ui.TaskRunnable
import com.google.common.collect.ImmutableList
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ThreadPoolExecutor
import org.json.JSONObject

class TaskRunner(
    val target: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as WebBridge
                val taskId = arg1 as String
                val url = arg2 as String

                // Any failure, whether a bad URL, a timeout or an error status that makes
                // inputStream throw, becomes a null response rather than an exception.
                val response = runCatching {
                    val connection = (URL(url).openConnection() as HttpURLConnection).apply {
                        connectTimeout = 10_000
                        readTimeout = 15_000
                        setRequestProperty("User-Agent", "ExampleClient/Player")
                        setRequestProperty("Accept", "application/json")
                    }
                    // disconnect runs whether or not the read succeeds.
                    try {
                        connection.inputStream.bufferedReader().use { it.readText() }
                    } finally {
                        connection.disconnect()
                    }
                }.getOrNull()

                // Builds a call such as window.onFeed && onFeed("id", true, "body"); quote escapes
                // both strings, and a failed fetch sends false with an empty string.
                val script = buildString {
                    append("window.onFeed && onFeed(")
                    append(JSONObject.quote(taskId))
                    append(", ")
                    append(response != null)
                    append(", ")
                    append(JSONObject.quote(response ?: ""))
                    append(")")
                }
                // View.post queues the script on the WebView's UI thread instead of running it on
                // this one.
                holder.webView.post(TaskRunnable(3, holder, script))
            }

            1 -> {
                val holder1 = target as MediaPeriodQueue
                val detectorHolder = arg1 as ImmutableList.Builder<MediaSource.MediaPeriodId>
                val width = arg2 as MediaSource.MediaPeriodId?
                val detector = holder1.analyticsCollector as DefaultAnalyticsCollector
                // The built list becomes the tracker's queue; its first entry becomes the playing
                // period and width the reading period, and both are left as they were when the
                // list is empty.
                val detectorProcessors = detectorHolder.build()
                val windowDef = detector.mediaPeriodQueueTracker
                val player = detector.player
                windowDef.mediaPeriodQueue = ImmutableList.copyOf(detectorProcessors)
                if (detectorProcessors.isNotEmpty()) {
                    windowDef.playingMediaPeriod = detectorProcessors[0] as MediaSource.MediaPeriodId
                    windowDef.readingMediaPeriod = width
                }
                // The current player period is looked up only when none is set yet.
                if (windowDef.currentPlayerMediaPeriod == null) {
                    windowDef.currentPlayerMediaPeriod = DefaultAnalyticsCollector.MediaPeriodQueueTracker.findCurrentPlayerMediaPeriodInQueue(
                        player,
                        windowDef.mediaPeriodQueue,
                        windowDef.playingMediaPeriod,
                        windowDef.period,
                    )
                }
                // Timelines are refreshed from the player's current timeline after the queue has
                // changed.
                windowDef.updateMediaPeriodTimelines((player as Player).currentTimeline)
            }

            2 -> {
                val holder2 = target as PlayerView.SurfaceSyncGroupCompatV34
                val task = arg1 as SurfaceView
                val currentView = arg2 as Runnable
                val rootControl = task.rootSurfaceControl
                // With no root surface control, no group is created and currentView is not run.
                if (rootControl != null) {
                    val taskMap = SurfaceSyncGroup("exo-sync-b-334901521")
                    holder2.surfaceSyncGroup = taskMap
                    // checkState throws if the root surface could not be added to the group.
                    Assertions.checkState(taskMap.add(rootControl) { })
                    // currentView runs only after the surface has joined the group, and then an
                    // empty transaction is applied on the next draw.
                    currentView.run()
                    rootControl.applyTransactionOnDraw(SurfaceControl.Transaction())
                }
            }

            3 -> {
                val targetHolder = target as TrackHolder
                val item = arg1 as String
                val items = arg2 as Host
                // screen.lastText gets item whatever the Host returns; the cache entry under
                // items.id() and the flag are set only when read() is non-null, and refresh runs
                // in both cases.
                val screen = targetHolder.holder.target
                val trackRef = screen.details
                screen.lastText = item
                val header = items.read()
                if (header != null) {
                    val service = trackRef.player
                    val unitName = items.id()
                    service.state.cache.put(unitName, header)
                    trackRef.flag = true
                }
                trackRef.refresh()
            }

            4 -> {
                // Queue mode 0 is TextToSpeech.QUEUE_FLUSH, so this speech replaces anything still
                // queued; id is passed as the utterance id.
                val speaker = target as BrowserActivity
                val text = arg1 as String
                val id = arg2 as String
                (speaker.tts as TextToSpeech).speak(text, 0, null, id)
            }

            else -> {
                val queue = target as EmojiCompatInitializer.BackgroundDefaultLoader
                val callback = arg1 as EmojiCompat.MetadataRepoLoaderCallback
                val pool = arg2 as ThreadPoolExecutor
                try {
                    // A null from create becomes an exception, so the catch below reports the
                    // missing provider through callback.onFailed.
                    val emojiProvider = DefaultEmojiCompatConfig.create(queue.mContext)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    // The pool becomes the loader's executor under the loader's own lock, before
                    // load is called.
                    synchronized((emojiProvider.metadataRepoLoader as FontRequestEmojiCompatConfig.FontRequestMetadataLoader).mLock) {
                        (emojiProvider.metadataRepoLoader as FontRequestEmojiCompatConfig.FontRequestMetadataLoader).mExecutor = pool
                    }
                    (emojiProvider.metadataRepoLoader as EmojiCompat.MetadataRepoLoader).load(
                        // The loader's callback passes the result on and then shuts the pool down.
                        object : EmojiCompat.MetadataRepoLoaderCallback() {
                            override fun onLoaded(metadataRepo: MetadataRepo) {
                                try { callback.onLoaded(metadataRepo) } finally { pool.shutdown() }
                            }

                            override fun onFailed(throwable: Throwable?) {
                                try { callback.onFailed(throwable) } finally { pool.shutdown() }
                            }
                        },
                    )
                } catch (throwable: Throwable) {
                    // An exception thrown before or during the load call reaches the caller here,
                    // and the pool is shut down as well.
                    callback.onFailed(throwable)
                    pool.shutdown()
                }
            }
        }
    }
}
