/*
 * Owns an ExoPlayer set up for quick start and plays the Camera held in stream. The constructor
 * builds the player with short buffers, autoplay and zero volume, and attaches PlayerEventHandler.
 * stream must be set before startPlayback, which otherwise returns at once. startPlayback picks
 * the URL, chooses an RTSP or default media source by scheme, then prepares and plays.
 * PlayerEventHandler and PlaybackCallback receive this instance, so its internal fields are
 * reachable from them; startPlayback itself only clears hasError.
 */
package app.livetv

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.DefaultAllocator
import app.feed.Camera
import app.util.buildUrl
import java.util.Collections

internal class StreamPlayer(
    private val context: Context,
    internal val lowLatency: Boolean
) {
    internal var onError: ((String?) -> Unit)? = null
    internal var stream: Camera? = null
    internal var useChannelUrl: Boolean = false
    internal var retryCount: Int = 0
    internal var isRetrying: Boolean = false
    internal var lastPositionMs: Long = 0L
    internal var hasError: Boolean = false

    internal val player: ExoPlayer

    // Short buffers: playback starts after 250 ms (500 ms after a rebuffer), at most 3000 ms buffered.
    init {
        val builder = ExoPlayer.Builder(context)
        val loadControlBuilder = DefaultLoadControl.Builder()
        // Loading also resumes whenever less than 500 ms is buffered.
        loadControlBuilder.setBufferDurationsMs(500, 3000, 250, 500)
        loadControlBuilder.setTargetBufferBytes(-1)
        // The duration limits take precedence over any byte target when deciding whether to keep
        // loading.
        loadControlBuilder.setPrioritizeTimeOverSizeThresholds(true)
        // The allocator frees its segments when the load control resets.
        val allocator = DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)
        loadControlBuilder.setAllocator(allocator)
        builder.setLoadControl(loadControlBuilder.build())
        val exoPlayer = builder.build()
        exoPlayer.playWhenReady = true
        exoPlayer.volume = 0.0f
        val listener = PlayerEventHandler(0, this)
        exoPlayer.addListener(listener)
        player = exoPlayer
    }

    internal val handler: Handler = Handler(Looper.getMainLooper())
    internal val playbackListener = PlaybackCallback(this, 0)
    internal val errorListener = PlaybackCallback(this, 1)

    internal fun startPlayback() {
        val s = stream ?: return
        // The channel URL uses mainUrl; otherwise subUrl is used, falling back to mainUrl when
        // blank.
        val url = if (useChannelUrl) {
            buildUrl(s.mainUrl.trim(), s.username, s.password)
        } else {
            val sub = s.subUrl.trim()
            buildUrl(sub.ifEmpty { s.mainUrl.trim() }, s.username, s.password)
        }
        // A blank URL is reported through onError, and the player is left untouched.
        if (url.isBlank()) { onError?.invoke("No stream address set"); return }
        hasError = false
        val item = MediaItem.fromUri(url)
        val lc = url.trim().lowercase()
        val mediaSource: MediaSource = if (lc.startsWith("rtsp://") || lc.startsWith("rtsps://")) {
            // When tcp is set, RTSP carries RTP over the TCP connection instead of trying UDP
            // first.
            RtspMediaSource.Factory().also { it.setForceUseRtpTcp(s.tcp) }.createMediaSource(item)
        } else {
            DefaultMediaSourceFactory(
                DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory().also {
                    // Follows redirects between HTTP and HTTPS; connecting gives up after 8 s and
                    // a stalled read after 15 s.
                    it.setAllowCrossProtocolRedirects(true); it.setConnectTimeoutMs(8000); it.setReadTimeoutMs(15_000)
                })
            ).createMediaSource(item)
        }
        val sources = Collections.singletonList(mediaSource)
        // true resets the position, so each call starts the new source from its default position
        // instead of resuming.
        player.setMediaSources(sources, true)
        player.prepare()
        player.play()
    }
}
