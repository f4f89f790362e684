/*
 * Plays channels on a LiveTvPlayer under Robolectric and pushes errors into its ExoPlayer as if
 * they came from playback. It then reads which address is loaded, the retry count and the message
 * passed to the listener. fails() queues onPlayerError on the ExoPlayerImpl's listener set and
 * flushes it, then runs the main looper briefly so that posted work happens.
 */
package app.livetv

import android.os.Looper
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayerImpl
import app.feed.Channel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The live player's answer to stream errors, as the player's listener calls bring them (PlayerEventHandler, ChannelTask). */
@RunWith(RobolectricTestRunner::class)
class LiveTvPlayerRobolectricTest {
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The URI of the current media item, which shows which of a channel's addresses is loaded.
     */
    private val LiveTvPlayer.playing: String? get() = player.currentMediaItem?.localConfiguration?.uri?.toString()

    private fun LiveTvPlayer.fails(code: Int) {
        val listeners = (player as ExoPlayerImpl).listeners
        // The codes used below are PlaybackException constants: 2001 is
        // ERROR_CODE_IO_NETWORK_CONNECTION_FAILED and 6000 is ERROR_CODE_DRM_UNSPECIFIED.
        listeners.queueEvent(10) { it.onPlayerError(PlaybackException("the stream failed", null, code)) }
        listeners.flushEvents()
        idle(10)
    }

    @Test
    fun aFailingStreamFallsBackToTheOtherAddressThenRetriesThreeTimesThenSaysWhy() {
        val tv = LiveTvPlayer(RuntimeEnvironment.getApplication())
        var message: String? = "none"
        tv.setMessageListener { message = it }
        val main = "https://tv.example/live/a/index.m3u8"
        val backup = "https://tv.example/live/b/index.m3u8"
        tv.playChannel(Channel("Test", main, alternates = listOf(backup)))
        idle(10)
        assertEquals(main, tv.playing)
        assertEquals(Player.STATE_READY, tv.player.playbackState)

        tv.fails(2001)
        assertEquals(backup, tv.playing)
        // Both addresses failed: each next try waits longer (2, 4, 6 s), then starts from the first.
        for (retry in 1..3) {
            tv.fails(2001)
            assertEquals(retry, tv.retryCount)
            // For retry 2 the wait is 4000 ms. At 3980 ms the backup is still loaded; 20 ms later
            // the main address is.
            idle(retry * 2_000L - 20)
            assertEquals(backup, tv.playing)
            idle(20)
            assertEquals(main, tv.playing)
            tv.fails(2001)
            assertEquals(backup, tv.playing)
            // The listener has been called with null by now, so no message shows until the retries
            // run out.
            assertNull(message)
        }
        tv.fails(2001)
        assertEquals("Can't reach this channel. Check your internet connection.", message)
        tv.release()
    }

    @Test
    fun aDrmStreamIsNotRetried() {
        val tv = LiveTvPlayer(RuntimeEnvironment.getApplication())
        var message: String? = "none"
        tv.setMessageListener { message = it }
        tv.playChannel(Channel("Locked", "https://tv.example/live/drm/index.m3u8"))
        idle(10)
        // A DRM error gets its message at once, with no retry.
        tv.fails(6000)
        assertEquals(0, tv.retryCount)
        assertEquals("This channel is DRM protected and can't be played.", message)
        tv.release()
    }
}
