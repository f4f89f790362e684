package app.bookmarks

import android.content.Context
import android.media.MediaPlayer

/**
 * The player of the short sound clips on the learning screens (a letter, a word). Only one clip
 * plays at a time; [clear] stops and releases it, [reset] forgets a player that failed.
 */
class BookmarkRepository(context: Context) {
    private val appContext = context.applicationContext

    /** The player of the clip that plays now, if any. */
    var player: MediaPlayer? = null

    /** Stops the clip that plays and releases its player. */
    fun clear() {
        val p = player ?: return
        player = null
        runCatching { p.stop() }
        p.release()
    }

    /** Forgets the player after it failed; the failing player has already been stopped. */
    fun reset() {
        val p = player ?: return
        player = null
        p.release()
    }
}
