/*
 * Manages a TextureView for the player. Kind 0 builds the view, records it and attaches it as the
 * video surface. Other kinds detach the view.
 */
package app.ui2

import android.content.Context
import android.view.TextureView

internal class TextureViewBinder(
    private val owner: PlayerPanelState,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val ctx = p1 as Context
            val tv = TextureView(ctx)
            owner.scope.view = tv
            owner.descriptor.player.setVideoTextureView(tv)
            tv
        }
        else -> {
            val tv = p1 as TextureView
            // The identity check keeps a newer recorded view from being cleared.
            if (owner.scope.view === tv) owner.scope.view = null
            owner.descriptor.player.clearVideoTextureView(tv)
            Unit
        }
    }
}
