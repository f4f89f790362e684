package app.player

import android.content.Context
import android.graphics.Bitmap
import android.media.session.MediaSession
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * Plays one radio stream at a time. A station can be reached at several addresses ([candidates]);
 * they are tried in turn, and the watchdog moves on to the next one when the current one has not
 * started playing in time.
 */
class StreamPlayer(context: Context) {
    private val appContext: Context = context.applicationContext

    val handler = Handler(Looper.getMainLooper())

    /** Tries the next candidate, or gives up with a message after the last one. */
    val watchdog: Runnable = Runnable {
        if (exoPlayer?.isPlaying != true) {
            if (candidateIndex + 1 < candidates.size) {
                candidateIndex++
                startWatchdog()
                playCurrent()
            } else {
                fail("This station isn't answering right now.")
            }
        }
    }

    /** The station's address and name, null while nothing is chosen. */
    var url: String? = null
    var title: String? = null

    /** When the current stream started playing (ms), 0 before it has. */
    var startedAt: Long = 0L
    var currentItem: MediaItem? = null

    /** What the station says is on now, and its picture, when it sends them. */
    var metadata: MediaMetadata? = null
    var artwork: Bitmap? = null
    var errorMessage: String? = null

    /** (station address, stream address) pairs, tried in order from [candidateIndex]. */
    var candidates: List<Pair<String, String>> = emptyList()
    var candidateIndex: Int = 0

    /** Told whenever what plays changes (with null; the listener reads the player's fields). */
    var onStatusChange: ((Any?) -> Unit)? = null

    /** The media session that lets the TV's remote and system show and control the radio. */
    val session: MediaSession = MediaSession(appContext, "radio")

    private var exoPlayer: ExoPlayer? = null

    private val listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                handler.removeCallbacks(watchdog)
                if (startedAt == 0L) startedAt = System.currentTimeMillis()
                errorMessage = null
            }
            onStatusChange?.invoke(null)
        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            metadata = mediaMetadata
            onStatusChange?.invoke(null)
        }

        override fun onPlayerError(error: PlaybackException) {
            // A failing address goes straight to the next one.
            handler.removeCallbacks(watchdog)
            watchdog.run()
        }
    }

    /** True while a stream is playing. */
    val isPlaying: Boolean
        get() = exoPlayer?.isPlaying == true

    /** Plays the candidate at [candidateIndex]. */
    fun playCurrent() {
        val stream = candidates.getOrNull(candidateIndex)?.second ?: return
        release()
        val item = MediaItem.fromUri(stream)
        currentItem = item
        val player = ExoPlayer.Builder(appContext).build()
        player.addListener(listener)
        player.setMediaItem(item)
        player.prepare()
        player.play()
        exoPlayer = player
    }

    /** (Re)starts the wait for the current candidate: 12 seconds. */
    fun startWatchdog() {
        handler.removeCallbacks(watchdog)
        handler.postDelayed(watchdog, 12_000L)
    }

    /** Lets go of the current stream (the station stays chosen). */
    fun release() {
        exoPlayer?.let {
            it.removeListener(listener)
            it.release()
        }
        exoPlayer = null
    }

    /** Stops the radio: nothing is chosen any more. */
    fun stop() {
        handler.removeCallbacks(watchdog)
        release()
        url = null
        title = null
        startedAt = 0L
        currentItem = null
        metadata = null
        artwork = null
        candidates = emptyList()
        candidateIndex = 0
        session.setActive(false)
        onStatusChange?.invoke(null)
    }

    private fun fail(message: String) {
        release()
        errorMessage = message
        onStatusChange?.invoke(null)
    }

    companion object {
        /**
         * The addresses to try for a station: the address itself, then the same address over the
         * other one of https and http (many stations serve only one of them).
         */
        @JvmStatic
        fun candidateUrls(url: String): List<String> {
            val address = url.trim()
            val other = when {
                address.startsWith("https://", ignoreCase = true) -> "http://" + address.substring(8)
                address.startsWith("http://", ignoreCase = true) -> "https://" + address.substring(7)
                else -> null
            }
            return listOfNotNull(address, other)
        }
    }
}
