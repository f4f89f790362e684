/*
 * Serves as both the create and the release callback for a TextureView, using the same shared
 * Any-to-Any shape. It keeps the controller's view reference and the player's video output in
 * step.
 */
package app.ui2

import android.content.Context
import android.view.TextureView
import androidx.media3.exoplayer.ExoPlayer

// kind 0 creates the texture view from a Context, any other kind releases it
class VideoSurface(
    private val videoController: VideoPlayerController,
    private val player: ExoPlayer,
    private val kind: Int,
) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        when (kind) {
            0 -> {
                val ctx = value as Context
                // The view is stored on the controller and bound to the player before it is
                // returned.
                return TextureView(ctx).apply {
                    videoController.textureView = this
                    player.setVideoTextureView(this)
                }
            }
            else -> {
                val view = value as TextureView
                // The identity check stops the release of an older view from clearing a newer view
                // that a later create has already registered.
                if (videoController.textureView === view) videoController.textureView = null
                player.clearVideoTextureView(view)
                // Unit is returned only because the function type requires a result.
                return Unit
            }
        }
    }
}
