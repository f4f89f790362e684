// Stand-in for coil3's Android ExifUtils (not in the JVM artifact): the paint that rotated and flipped bitmaps are drawn with.
package coil3.decode

import android.graphics.Paint

object ExifUtils {
    @JvmField val PAINT = Paint(Paint.FILTER_BITMAP_FLAG)
}
