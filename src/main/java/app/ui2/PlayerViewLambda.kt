package app.ui2

import android.content.Context
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

/**
 * The two ends of a background video view, picked by [kind]: kind 7 builds a controller-less
 * PlayerView showing [player] cropped to fill its bounds; any other kind detaches the player from
 * a view that is being released.
 */
class PlayerViewLambda(
    private val player: ExoPlayer,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            7 -> {
                val context = arg as Context
                PlayerView(context).also { view ->
                    view.useController = false
                    view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    view.player = player
                }
            }
            else -> {
                val view = arg as View
                (view as? PlayerView)?.player = null
                Unit
            }
        }
    }
}
