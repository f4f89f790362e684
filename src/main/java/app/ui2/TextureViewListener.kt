package app.ui2

import android.view.TextureView
import app.livetv.LiveTvPlayer

/** Attaches ([kind] 0) or detaches a texture view to the player at [index]. */
class TextureViewListener(
    val holders: List<TextureHolder>,
    val index: Int,
    val sources: List<LiveTvPlayer>,
    val kind: Int
) : (TextureView) -> Unit {
    override fun invoke(view: TextureView) {
        // Only kind 0 attaches; every other kind value detaches.
        when (kind) {
            0 -> {
                holders[index].view = view
                sources[index].player.setVideoTextureView(view)
            }
            else -> {
                // Only forget the view if it is still the one this slot holds.
                if (holders[index].view === view) holders[index].view = null
                // Passing the view means the player clears it only if it is still the one
                // attached.
                sources[index].player.clearVideoTextureView(view)
            }
        }
    }
}
