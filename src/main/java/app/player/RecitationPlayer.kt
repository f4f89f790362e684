/*
 * Plays a list of recitation tracks through one ExoPlayer that fetches media over HTTP and stores
 * it in a disk cache. All instances share that cache through the companion. playTracks loads a
 * list, and reset and finish clear it; only finish runs the stored completion callback. The
 * current track, playing and preparing states are exposed as read-only StateFlows. The internal
 * fields let the player listener and the gap coroutine in this package drive them.
 */
package app.player

import android.app.Application
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.livetv.PlayerEventHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.File

@UnstableApi
class RecitationPlayer(context: Application) {

    /**
     * The cache is built on first use and kept in the companion, so later instances reuse it;
     * SimpleCache locks its folder, and a second instance on the same directory would fail.
     */
    internal val player: ExoPlayer = run {
        val context = context.applicationContext
        val _builder = ExoPlayer.Builder(context)
        val cache = Companion.cache ?: run {
            val v = SimpleCache(
                File(context.cacheDir, "recitations"),
                NoOpCacheEvictor(),
                StandaloneDatabaseProvider(context.applicationContext)
            )

            Companion.cache = v
            v
        }
        val httpDataSourceFactoryBuilder = DefaultHttpDataSource.Factory().apply {
            setUserAgent("IqraQuran-Android")
            setAllowCrossProtocolRedirects(true)
        }

        val sourceFactoryBuilder = CacheDataSource.Factory().apply {
            setCache(cache)

            setUpstreamDataSourceFactory(
                DefaultDataSource.Factory(
                    context.applicationContext,
                    httpDataSourceFactoryBuilder
                )
            )

            // If reading from the cache fails, data comes from upstream instead of failing
            // playback.
            setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        }
        _builder.setMediaSourceFactory(DefaultMediaSourceFactory(sourceFactoryBuilder))
        _builder.build()
    }

    internal var loadJob: Job? = null
    internal var seekPosition = 0L
    private var onComplete: (() -> Unit)? = null
    internal val scope = MainScope()

    var tracks: List<Track> = emptyList()

    /**
     * Holds the track's index in tracks paired with the track; it is null when nothing is loaded.
     */
    private val currentTrackFlow = MutableStateFlow<Pair<Int, Track>?>(null)
    val currentTrack = currentTrackFlow.asStateFlow()

    internal val playingFlow = MutableStateFlow(false)
    val playing = playingFlow.asStateFlow()

    internal val preparingFlow = MutableStateFlow(false)
    val preparing = preparingFlow.asStateFlow()


    /**
     * getOrNull gives null when the player's index is outside tracks; for example, index 3 with
     * two tracks clears the current track.
     */
    fun updateCurrentTrack() {
        val index = player.currentMediaItemIndex
        val track = tracks.getOrNull(index)
        currentTrackFlow.value = track?.let { index to it }
    }

    init {
        player.addListener(PlayerEventHandler(4, this))
    }

    /**
     * Unlike finish, this drops the completion callback without calling it.
     */
    fun reset() {
        onComplete = null
        loadJob?.cancel()
        player.stop()
        player.clearMediaItems()
        tracks = emptyList()
        playingFlow.value = false
        currentTrackFlow.value = null
    }

    // Ends the playlist and notifies the caller that playback completed
    internal fun finish() {
        loadJob?.cancel()
        playingFlow.value = false
        currentTrackFlow.value = null
        // The callback is copied and its field cleared before stopping, so it runs at most once,
        // even if it starts a new playlist with its own callback.
        val onComplete = onComplete
        this.onComplete = null
        tracks = emptyList()
        player.stop()
        player.clearMediaItems()
        onComplete?.invoke()
    }

    fun playTracks(
        tracks: List<Track>,
        startIndex: Int = 0,
        seekPosition: Long,
        onComplete: (() -> Unit)? = null
    ) {
        val player = player
        loadJob?.cancel()
        // With an empty list, the earlier load is still cancelled, but the tracks already loaded
        // stay in place.
        if (tracks.isEmpty()) return

        this.tracks = tracks
        this.seekPosition = seekPosition
        this.onComplete = onComplete
        preparingFlow.value = false


        // A positive seekPosition makes the player pause after each item; the gap coroutine then
        // waits that many milliseconds before moving on, so 2000 gives a two-second pause.
        // Playback itself still starts at 0.
        val enableLastSongGap = seekPosition > 0L
        player.pauseAtEndOfMediaItems = enableLastSongGap

        val mediaItems = tracks.map { track ->
            MediaItem.Builder()
                .setMediaId(track.surah.toString() + ":" + track.ayah.toString())
                .setUri(track.url)
                .build()
        }
        // An out-of-range index is clamped: 7 with three tracks becomes 2, and -1 becomes 0.
        val safeIndex =
            startIndex.coerceIn(0, tracks.lastIndex)
        player.setMediaItems(mediaItems, safeIndex, 0L)
        player.prepare()
        player.play()
        updateCurrentTrack()
    }

    /**
     * Acts as a toggle. An active load is cancelled and playing is paused. In any other case
     * playback resumes, moving to the next item only when the current one has ended.
     */
    fun skipToNext() {
        if (tracks.isEmpty()) return

        // 正在加载中（包括倒计时阶段），取消加载，停留在当前状态
        val currentLoadJob = loadJob
        if (currentLoadJob != null && currentLoadJob.isActive) {
            loadJob?.cancel()
            playingFlow.value = false
            return
        }
        val player = player
        // 正在播放 → 暂停
        if (player.isPlaying) {
            player.pause()
            return
        }

        // A player that has ended or is idle must be prepared again before play can do anything.
        if (player.playbackState == Player.STATE_ENDED || player.playbackState == Player.STATE_IDLE) {
            player.prepare()
        }

        // A position within 50 ms of the end counts as finished: with a duration of 10000, a
        // position of 9960 advances. The duration > 0 test skips this when the duration is
        // unknown.
        val duration = player.duration
        val currentPosition = player.currentPosition

        // 已播放到末尾 → 切歌
        if (duration > 0 && currentPosition >= duration - 50) {
            if (player.hasNextMediaItem()) {
                player.seekToNextMediaItem()
            }
        }
        player.play()
    }


    companion object {

        private var cache: SimpleCache? = null
    }
}
