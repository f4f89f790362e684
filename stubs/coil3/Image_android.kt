// Stand-in for coil3's Android Image_androidKt (not in the JVM artifact): an Android Drawable held as a coil3 Image.
@file:JvmName("Image_androidKt")
package coil3

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.asSkiaBitmap
import org.jetbrains.skia.Canvas

fun Drawable.asImage(): Image = DrawableImage(this, false)

fun Drawable.asImage(shareable: Boolean): Image = DrawableImage(this, shareable)

/** A Drawable as an Image: drawn into an Android bitmap, whose pixels are copied onto the Skia canvas. */
class DrawableImage(val drawable: Drawable, override val shareable: Boolean) : Image {
    override val size: Long
        get() = if (drawable is BitmapDrawable) drawable.bitmap.allocationByteCount.toLong() else 4L * width * height

    override val width: Int get() = drawable.intrinsicWidth

    override val height: Int get() = drawable.intrinsicHeight

    override fun draw(canvas: Canvas) {
        if (width <= 0 || height <= 0) return
        val bitmap = if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            val target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(android.graphics.Canvas(target))
            target
        }
        canvas.drawImage(org.jetbrains.skia.Image.makeFromBitmap(bitmap.asImageBitmap().asSkiaBitmap()), 0f, 0f)
    }
}
