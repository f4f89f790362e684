// Stand-in for coil3-gif's AnimatedTransformation (coil-gif is Android-only): draws on every frame of an animation.
package coil3.gif

import android.graphics.Canvas

fun interface AnimatedTransformation {
    fun transform(canvas: Canvas): PixelOpacity
}
