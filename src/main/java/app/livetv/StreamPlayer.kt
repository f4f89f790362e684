package app.livetv

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import app.feed.Camera
import app.util.buildUrl
import java.util.Collections

/**
 * Plays one Camera stream. startPlayback does nothing until stream is set.
 */
internal class StreamPlayer(
    private val context: Context,
    private val lowLatency: Boolean
) {
    internal var onError: ((String) -> Unit)? = null
    internal var stream: Camera? = null
    internal var useChannelUrl: Boolean = false
    internal var retryCount: Int = 0
    internal var isRetrying: Boolean = false
    internal var lastPositionMs: Long = 0L
    internal var hasError: Boolean = false

    private val player: U1.F_2

    // Short buffers: playback starts after 250 ms (500 ms after a rebuffer), at most 3000 ms buffered.
    init {
        val builder = U1.q_2(context)
        U1.j_2.a(250, 0, "bufferForPlaybackMs", "0")
        U1.j_2.a(500, 0, "bufferForPlaybackAfterRebufferMs", "0")
        U1.j_2.a(500, 250, "minBufferMs", "bufferForPlaybackMs")
        U1.j_2.a(500, 500, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
        U1.j_2.a(3000, 500, "maxBufferMs", "minBufferMs")
        val allocator = m2.e_2()
        builder.b(U1.j_2(allocator, 500, 3000, 250, 500, -1, true))
        val exoPlayer = builder.a()
        exoPlayer.V(true)
        exoPlayer.a0(0.0f)
        val listener = PlayerListener(0, this)
        exoPlayer.m.a(listener)
        player = exoPlayer
    }

    /**
     * Kotlin initialises these three after the init block runs, so they are still null while init
     * creates and attaches its PlayerListener.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val playbackListener = PlaybackCallback(this, 0)
    private val errorListener = PlaybackCallback(this, 1)

    internal fun startPlayback() {
        val s = stream ?: return
        // With useChannelUrl the main URL is always used. Otherwise a blank trimmed subUrl falls
        // back to mainUrl. Credentials are passed to buildUrl either way.
        val url = if (useChannelUrl) {
            buildUrl(s.mainUrl.trim(), s.username, s.password)
        } else {
            val sub = s.subUrl.trim()
            buildUrl(sub.ifEmpty { s.mainUrl.trim() }, s.username, s.password)
        }
        // A blank address reports through onError, returns before any player call, and leaves
        // hasError untouched.
        if (url.isBlank()) { onError?.invoke("No stream address set"); return }
        hasError = false
        val item = L1.C_2.a(url)
        val lc = url.trim().lowercase()
        val mediaSource: i2.a_2 = if (lc.startsWith("rtsp://") || lc.startsWith("rtsps://")) {
            RtspMediaSource.Factory().also { it.b = s.tcp }.c(item)
        } else {
            i2.p_2(
                F.q_2(context, L2.e_2(1).also {
                    it.m = true; it.k = 8000; it.l = 15_000
                })
            ).c(item)
        }
        player.h0()
        val sources = Collections.singletonList(mediaSource)
        player.h0()
        player.h0()
        player.T(sources, -1, -9223372036854775807L, true)
        player.N()
        player.i()
    }
}
