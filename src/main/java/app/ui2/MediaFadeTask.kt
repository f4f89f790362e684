/*
 * The constructor fixes kind, and kind decides how the untyped fields are read: for kind 0, volume
 * is a Ref.FloatRef and target a MediaPlayer. For kind 1, volume is a Callable and target a
 * Consumer.
 */
package app.ui2

import android.media.MediaPlayer
import android.os.Handler
import androidx.core.util.Consumer
import app.tasks.DispatchRunnable
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/** Kind 0 fades a player out step by step; kind 1 runs a callable and posts its result. */
class MediaFadeTask : Runnable {

    val kind: Int
    var volume: Any?
    var handler: Handler?
    var target: Any?

    constructor() {
        // Leaves every field null, so volume, target and handler must be assigned before run, or
        // the casts and handler!! throw.
        kind = 1
        volume = null
        handler = null
        target = null
    }

    constructor(volume: Ref.FloatRef?, handler: Handler?, player: MediaPlayer?) {
        kind = 0
        this.volume = volume
        this.handler = handler
        this.target = player
    }

    override fun run() {
        when (kind) {
            0 -> {
                val player = target as MediaPlayer
                val level = volume as Ref.FloatRef
                // Each pass lowers the level by about 1/30. Starting from 1.0, that is roughly 30
                // passes 45 ms apart, about 1.35 s in all.
                level.element -= 0.033333335f
                if (!(level.element <= 0.0f)) {
                    // A player whose isPlaying throws counts as stopped, so the fade ends and the
                    // player is released.
                    val stop = runCatching { !player.isPlaying }.getOrDefault(true)
                    if (!stop) {
                        runCatching {
                            val current = level.element
                            player.setVolume(current, current)
                        }
                        handler!!.postDelayed(this, 45L)
                        return
                    }
                }
                runCatching { player.release() }
            }
            else -> {
                var result: Any? = null
                try {
                    val callable = volume as Callable<Any?>
                    result = callable.call()
                } catch (e: Exception) {
                    result = null
                }
                val callback = target as Consumer<Any?>
                handler!!.post(DispatchRunnable(callback, false, result, 10))
            }
        }
    }
}
