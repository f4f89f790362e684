/*
 * Wraps an Android Drawable as a Compose Painter. onRemembered attaches a mode-0 DrawableCallback,
 * makes the drawable visible and starts any animation; onForgotten and onAbandoned stop it, hide
 * it and detach the callback. Each drawable invalidation bumps invalidations, which onDraw reads,
 * so Compose redraws. The callback also refreshes intrinsicSizeState, which backs intrinsicSize.
 */
package ui.drawable

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import util.ComparatorUtil

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build

class DrawablePainter(val drawable: Drawable) : Painter(), RememberObserver {
    val invalidations = mutableStateOf(0)

    /**
     * Negative intrinsic dimensions, such as the Drawable default of -1, map to Size.Unspecified,
     * so layout is not bound to a size.
     */
    val intrinsicSizeState = mutableStateOf(
        if (drawable.getIntrinsicWidth() >= 0 && drawable.getIntrinsicHeight() >= 0) Size(
            drawable.getIntrinsicWidth().toFloat(),
            drawable.getIntrinsicHeight().toFloat()
        ) else Size.Unspecified
    )

    /**
     * Initial bounds match the intrinsic size; onDraw replaces them with the draw area, except on
     * the canvas-scaling path.
     */
    init {
        if (drawable.getIntrinsicWidth() >= 0 && drawable.getIntrinsicHeight() >= 0) {
            drawable.setBounds(
                0,
                0,
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight()
            )
        }
    }

    /**
     * A Drawable keeps its callback only through a weak reference, so this field holds the strong
     * one. The lazy instance is created at the first onRemembered and reused afterwards.
     */
    val callback = lazy { DrawableCallback(0, this) }

    override fun onRemembered() {
        val cb = callback.value
        drawable.setCallback(cb)
        drawable.setVisible(true, true)
        if (drawable is Animatable) {
            drawable.start()
        }
    }

    override fun onAbandoned() {
        onForgotten()
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Compose alpha in 0..1 becomes 0..255, e.g. 1.0 gives 255; the clamp keeps any
        // out-of-range input inside 0..255.
        drawable.setAlpha(ComparatorUtil.round(alpha * 255).coerceIn(0, 255))
        return true
    }

    override fun onForgotten() {
        if (drawable is Animatable) {
            drawable.stop()
        }
        drawable.setVisible(false, false)
        drawable.setCallback(null)
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        val nativeFilter = colorFilter?.asAndroidColorFilter()
        drawable.setColorFilter(nativeFilter)
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // Drawable.setLayoutDirection exists from API 23; the values 0 and 1 are the platform's
        // LTR and RTL constants. Older versions return false.
        if (Build.VERSION.SDK_INT >= 23) {
            val ld = when (layoutDirection) {
                LayoutDirection.Ltr -> 0
                LayoutDirection.Rtl -> 1
            }
            return drawable.setLayoutDirection(ld)
        }
        return false
    }

    override val intrinsicSize: Size
        get() = intrinsicSizeState.value

    override fun DrawScope.onDraw() {
        val canvas = drawContext.canvas
        // Reading the tick makes this draw observe drawable invalidations.
        invalidations.value
        try {
            canvas.save()
            // On API 28 to 30 an AnimatedImageDrawable is sized by scaling the canvas rather than
            // by bounds. For example, intrinsic 100x50 drawn into 200x100 scales by 2 on each
            // axis. An unspecified intrinsic size would make these ratios NaN.
            if (Build.VERSION.SDK_INT in 28..30 && drawable is AnimatedImageDrawable) {
                val scaleX: Float = size.width / intrinsicSize.width
                val scaleY: Float = size.height / intrinsicSize.height
                canvas.scale(scaleX, scaleY)
            } else {
                drawable.setBounds(
                    0,
                    0,
                    ComparatorUtil.round(size.width),
                    ComparatorUtil.round(size.height)
                )
            }
            val androidCanvas = canvas.nativeCanvas
            drawable.draw(androidCanvas)
        } finally {
            // restore runs in finally, so the scale or save never carries into later drawing, even
            // when draw throws.
            canvas.restore()
        }
    }
}
