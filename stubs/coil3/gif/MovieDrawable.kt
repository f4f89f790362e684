// Stand-in for coil3-gif's MovieDrawable (coil-gif is Android-only): plays an android.graphics.Movie as a drawable.
package coil3.gif

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Movie
import android.graphics.Picture
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import coil3.size.Scale

class MovieDrawable(
    val movie: Movie,
    val config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    val scale: Scale = Scale.FIT,
) : Drawable(), Animatable2Compat {
    val callbacks = mutableListOf<Animatable2Compat.AnimationCallback>()
    var repeatCount = REPEAT_INFINITE
    var animatedTransformationPicture: Picture? = null
    var pixelOpacity = PixelOpacity.UNCHANGED
    var isSoftwareScalingEnabled = false

    private var isRunning = false
    private var startTimeMillis = 0L

    override fun draw(canvas: Canvas) {
        val duration = movie.duration()
        var ended = false
        val time = if (duration <= 0) 0 else {
            val elapsed = if (isRunning) SystemClock.uptimeMillis() - startTimeMillis else 0L
            val loop = (elapsed / duration).toInt()
            if (repeatCount != REPEAT_INFINITE && loop > repeatCount) {
                ended = true
                duration
            } else {
                (elapsed % duration).toInt()
            }
        }
        movie.setTime(time)
        val bounds = bounds
        if (movie.width() > 0 && movie.height() > 0 && !bounds.isEmpty) {
            val saved = canvas.save()
            canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
            // Stretches the frame to the bounds on each axis and ignores scale; coil's keeps the
            // aspect ratio as its Scale says.
            canvas.scale(bounds.width() / movie.width().toFloat(), bounds.height() / movie.height().toFloat())
            movie.draw(canvas, 0f, 0f)
            animatedTransformationPicture?.let { canvas.drawPicture(it) }
            canvas.restoreToCount(saved)
        }
        if (ended) stop() else if (isRunning) invalidateSelf()
    }

    /**
     * Ignored here; coil's applies the alpha and color filter to its paint.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = when {
        pixelOpacity == PixelOpacity.OPAQUE -> PixelFormat.OPAQUE
        pixelOpacity == PixelOpacity.UNCHANGED && movie.isOpaque -> PixelFormat.OPAQUE
        else -> PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicWidth(): Int = movie.width()

    override fun getIntrinsicHeight(): Int = movie.height()

    override fun isRunning(): Boolean = isRunning

    override fun start() {
        if (isRunning) return
        isRunning = true
        startTimeMillis = SystemClock.uptimeMillis()
        callbacks.forEach { it.onAnimationStart(this) }
        invalidateSelf()
    }

    override fun stop() {
        if (!isRunning) return
        isRunning = false
        callbacks.forEach { it.onAnimationEnd(this) }
    }

    override fun registerAnimationCallback(callback: Animatable2Compat.AnimationCallback) {
        callbacks.add(callback)
    }

    override fun unregisterAnimationCallback(callback: Animatable2Compat.AnimationCallback): Boolean = callbacks.remove(callback)

    override fun clearAnimationCallbacks() = callbacks.clear()

    companion object {
        const val REPEAT_INFINITE = -1
    }
}
