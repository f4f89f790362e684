// Stand-in for the Android-only Bitmap.asImageBitmap() of compose-ui-graphics: copies the Android bitmap's
// pixels into a Skia bitmap, which Compose Desktop draws.
@file:JvmName("AndroidImageBitmap_androidKt")
package androidx.compose.ui.graphics

import android.graphics.Bitmap
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.ImageInfo

fun Bitmap.asImageBitmap(): ImageBitmap {
    val width = width
    val height = height
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    // Android's ARGB ints laid out little-endian are the bytes B, G, R, A.
    val bytes = ByteBuffer.allocate(pixels.size * 4).order(ByteOrder.LITTLE_ENDIAN)
    bytes.asIntBuffer().put(pixels)
    val info = ImageInfo(width, height, ColorType.BGRA_8888, ColorAlphaType.UNPREMUL)
    val skiaBitmap = org.jetbrains.skia.Bitmap()
    skiaBitmap.installPixels(info, bytes.array(), width * 4)
    skiaBitmap.setImmutable()
    return skiaBitmap.asComposeImageBitmap()
}
