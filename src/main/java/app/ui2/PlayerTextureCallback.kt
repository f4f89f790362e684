/*
 * Depending on mode, either creates a TextureView, stores it in holder and makes it the player's
 * video output, returning the view, or releases a given view and returns Unit.
 */
package app.ui2

import android.content.Context
import android.view.TextureView
import app.livetv.LiveTvPlayer

class PlayerTextureCallback(val holder: CacheRef, val renderer: LiveTvPlayer, val mode: Int) : Function1<Any, Any> {
    // Even modes create the texture view, all other modes release it.
    override fun invoke(p1: Any): Any {
        when (mode) {
            0, 2, 4, 6, 8 -> return invoke(p1 as Context)
            else -> release(p1 as TextureView)
        }
        return Unit
    }
    fun invoke(
        context: Context): android.view.TextureView {
        val tv = android.view.TextureView(context)
        holder.view = tv
        renderer.player.setVideoTextureView(tv)
        return tv
    }
    fun release(
        view: android.view.TextureView) {
        // If a different view is being released, holder keeps its newer view; the player is
        // cleared of this view either way.
        if (holder.view === view) holder.view = null
        renderer.player.clearVideoTextureView(view)
    }
}
