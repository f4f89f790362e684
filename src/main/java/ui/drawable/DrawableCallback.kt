/*
 * Implements Drawable.Callback by casting target, on each call, to the type its mode expects. A
 * wrong target type throws ClassCastException at the first callback. Mode 0 turns invalidations
 * into Compose state changes and posts frames on a shared main handler. Mode 1 ignores
 * invalidations and forwards scheduling only when a target is present.
 */
package ui.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import androidx.compose.ui.geometry.Size
import image.DrawableTarget

// Mode 0 drives a DrawablePainter, mode 1 forwards to an optional callback,
// any other mode forwards to a DrawableTarget.
class DrawableCallback(
    val mode: Int,
    var target: Any?,
) : Drawable.Callback {

    /**
     * The no-argument form is mode 1 with no target, so every callback does nothing until target
     * is assigned.
     */
    constructor() : this(1, null)

    private fun handleDrawable(drawable: Drawable?) {
    }

    override fun invalidateDrawable(who: Drawable) {
        when (mode) {
            0 -> {
                val painter = target as DrawablePainter
                // Bumping the counter invalidates any draw that read it, causing a redraw. The
                // intrinsic size is also re-read, so a size change is reported; a negative
                // dimension yields Size.Unspecified.
                painter.invalidations.value = painter.invalidations.value + 1
                val drawable = painter.drawable
                painter.intrinsicSizeState.value =
                    if (drawable.getIntrinsicWidth() >= 0 && drawable.getIntrinsicHeight() >= 0) Size(
                        drawable.getIntrinsicWidth().toFloat(),
                        drawable.getIntrinsicHeight().toFloat()
                    ) else Size.Unspecified
            }
            1 -> {}
            else -> {
                (target as DrawableTarget).invalidateSelf()
            }
        }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        when (mode) {
            // Drawable passes `when` as an uptime in milliseconds, which is the clock
            // Handler.postAtTime uses.
            0 -> {
                (ChannelHelper.mainHandler.value as Handler).postAtTime(what, `when`)
            }
            1 -> {
                (target as Drawable.Callback?)?.scheduleDrawable(who, what, `when`)
            }
            else -> {
                (target as DrawableTarget).scheduleSelf(what, `when`)
            }
        }
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        when (mode) {
            // Removes every pending post of this runnable from the shared handler, whichever
            // drawable posted it.
            0 -> {
                (ChannelHelper.mainHandler.value as Handler).removeCallbacks(what)
            }
            1 -> {
                (target as Drawable.Callback?)?.unscheduleDrawable(who, what)
            }
            else -> {
                (target as DrawableTarget).unscheduleSelf(what)
            }
        }
    }
}
