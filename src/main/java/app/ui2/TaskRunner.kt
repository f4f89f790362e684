package app.ui2

import android.speech.tts.TextToSpeech
import android.view.SurfaceView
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
        // Each kind expects its own types in target, arg1 and arg2; any other types fail the casts
        // with ClassCastException.
        when (kind) {
            0 -> {
                val holder = target as WebBridge
                val taskId = arg1 as String
                val url = arg2 as String

                // Any failure, including a timeout or an error status, yields null instead of
                // throwing.
                val response = runCatching {
                    val connection = (URL(url).openConnection() as HttpURLConnection).apply {
                        connectTimeout = 10_000
                        readTimeout = 15_000
                        setRequestProperty("User-Agent", "ExampleClient/Player")
                        setRequestProperty("Accept", "application/json")
                    }
                    try {
                        connection.inputStream.bufferedReader().use { it.readText() }
                    } finally {
                        connection.disconnect()
                    }
                }.getOrNull()

                val script = buildString {
                    // The callback runs only if the page defined onFeed.
                    append("window.onFeed && onFeed(")
                    // quote() turns both strings into escaped JavaScript string literals.
                    append(JSONObject.quote(taskId))
                    append(", ")
                    // false with an empty body tells the page the request failed.
                    append(response != null)
                    append(", ")
                    append(JSONObject.quote(response ?: ""))
                    append(")")
                }
                // The script is handed to the WebView's own thread rather than run on this one.
                holder.webView.post(TaskRunnable(3, holder, script))
            }

            1 -> {
                val holder1 = target as PlayerController
                val detectorHolder = arg1 as FlowHolder
                val width = arg2 as ChannelEntry
                val detector = holder1.eventHandler
                val detectorProcessors = detectorHolder.current()
                val windowDef = detector.timeline
                val player = detector.player
                windowDef.items = EntryList.copyOf(detectorProcessors)
                // On an empty list, first and last keep their previous values.
                if (detectorProcessors.isNotEmpty()) {
                    windowDef.first = detectorProcessors[0] as app.ui2.ChannelEntry
                    windowDef.last = width
                }
                // The window is created once and reused afterwards.
                if (windowDef.current == null) {
                    windowDef.current = TimelineWindow.create(
                        player,
                        windowDef.items,
                        windowDef.first,
                        windowDef.period,
                    )
                }
                windowDef.update((player as U1Controller).active())
            }

            2 -> {
                val holder2 = target as J3FlowHolder
                val task = arg1 as SurfaceView
                val currentView = arg2 as Runnable
                val rootControl = task.rootSurfaceControl
                // With no root surface control, nothing runs, including currentView.
                if (rootControl != null) {
                    val taskMap = SyncGroupFactory.create()
                    holder2.group = taskMap
                    Assertions.check(taskMap.add(rootControl) { })
                    currentView.run()
                    SurfaceSyncHelper.apply(rootControl, ResourceHelper.color())
                }
            }

            3 -> {
                val targetHolder = target as TrackHolder
                val item = arg1 as String
                val items = arg2 as Host
                val screen = targetHolder.holder.target
                val trackRef = screen.details
                screen.lastText = item
                val header = items.read()
                // The cache entry and flag are set only when a header was read; refresh runs
                // either way.
                if (header != null) {
                    val service = trackRef.player
                    val unitName = items.id()
                    service.state.cache.put(unitName, header)
                    trackRef.flag = true
                }
                trackRef.refresh()
            }

            4 -> {
                val speaker = target as TtsSpeaker
                val text = arg1 as String
                val id = arg2 as String
                (speaker.engine as TextToSpeech).speak(text, 0, null, id)
            }

            else -> {
                val queue = target as EmojiHolder
                val callback = arg1 as EmojiCallback
                val pool = arg2 as ThreadPoolExecutor
                try {
                    val emojiProvider = ContextCompatX.getProvider(queue.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    // The executor is swapped under the loader's own lock.
                    synchronized((emojiProvider.font as FontLoader).lock) {
                        (emojiProvider.font as FontLoader).executor = pool
                    }
                    (emojiProvider.font as EmojiProvider).load(
                        EmojiLoadCallback(callback, pool),
                    )
                } catch (throwable: Throwable) {
                    // On failure the callback is told and the pool is shut down.
                    callback.onFailed(throwable)
                    pool.shutdown()
                }
            }
        }
    }
}
