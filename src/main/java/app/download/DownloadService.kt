package app.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.player.PlayerStatus
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Runs the Quran screens' delayed steps (the next ayah, the next lesson step) on one background
 * thread, and says the lessons' sounds (letters, joins, phrases) with the device's Arabic voice.
 * [stop] cancels what is still waiting and hushes the voice; [close] ends both for good.
 */
class DownloadService(context: Context) {
    private val appContext = context.applicationContext

    /** The one thread the steps run on. */
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    private val pending = ArrayList<ScheduledFuture<*>>()

    /** Whether the voice can speak yet. */
    val status: MutableState<PlayerStatus> = mutableStateOf(PlayerStatus.Loading)

    private var speaker: TextToSpeech? = null

    /** What runs when each utterance (by id) has been said. */
    private val whenSaid = ConcurrentHashMap<String, () -> Any?>()

    private val main = Handler(Looper.getMainLooper())

    /** Runs [action] after [delayMillis] ms (a number, as text or a Number); a bad delay runs it at once. */
    fun schedule(delayMillis: Any?, action: Runnable) {
        val delay = when (delayMillis) {
            is Number -> delayMillis.toLong()
            is String -> delayMillis.trim().toLongOrNull() ?: 0L
            else -> 0L
        }.coerceAtLeast(0L)
        synchronized(pending) {
            pending.removeAll { it.isDone }
            pending += executor.schedule(action, delay, TimeUnit.MILLISECONDS)
        }
    }

    /** Says [name] at once, cutting off what is being said; [action] runs on the main thread once it is said. */
    fun play(name: String, action: (() -> Any?)?) = say(name, TextToSpeech.QUEUE_FLUSH, action)

    /** Says [name] after what is already being said; [action] runs once it is said. */
    fun enqueue(name: String, action: (() -> Any?)?) = say(name, TextToSpeech.QUEUE_ADD, action)

    private fun say(text: String, queueMode: Int, action: (() -> Any?)?) {
        val id = UUID.randomUUID().toString()
        if (action != null) whenSaid[id] = action
        // The engine takes the language and speaks only once it is ready, so the first words,
        // asked for before that, are said from its ready callback.
        val voice = speaker ?: TextToSpeech(appContext) { result ->
            status.value = if (result == TextToSpeech.SUCCESS) PlayerStatus.Ready else PlayerStatus.Unavailable
            if (result == TextToSpeech.SUCCESS) speaker?.run {
                language = Locale("ar")
                speak(text, queueMode, null, id)
            }
        }.also {
            it.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String) {}
                override fun onDone(utteranceId: String) { finished(utteranceId) }
                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String) { finished(utteranceId) }
            })
            speaker = it
        }
        voice.speak(text, queueMode, null, id)
    }

    private fun finished(utteranceId: String) {
        val action = whenSaid.remove(utteranceId) ?: return
        main.post { action() }
    }

    /** Cancels every step that has not started yet and hushes the voice. */
    fun stop() {
        synchronized(pending) {
            for (f in pending) f.cancel(false)
            pending.clear()
        }
        whenSaid.clear()
        speaker?.stop()
    }

    /** Cancels the waiting steps and lets the voice go; run on [executor], it follows the work already queued there. */
    fun close() {
        stop()
        speaker?.shutdown()
        speaker = null
    }
}
