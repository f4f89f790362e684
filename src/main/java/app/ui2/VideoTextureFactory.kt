/*
 * Detaches a given TextureView from the ExoPlayer, or creates a TextureView from a Context and
 * attaches it, depending on kind.
 */
package app.ui2

import android.content.Context
import android.view.TextureView
import androidx.media3.exoplayer.ExoPlayer

class VideoTextureFactory(private val player: ExoPlayer, private val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(context: Any?): Any? = when (kind) {
        // For these kinds the argument must be a TextureView; other kinds need a Context, or the
        // cast throws.
        1, 3, 5, 6 -> {
            player.clearVideoTextureView(context as TextureView)
            Unit
        }
        else -> {
            val textureView = TextureView(context as Context)
            player.setVideoTextureView(textureView)
            textureView
        }
    }
}
