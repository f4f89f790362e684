// Stand-in for coil3's Android-only hardware bitmap facts (not in coil-core-jvm).
@file:JvmName("HardwareBitmaps")
package coil3.util

import android.graphics.Bitmap
import android.os.Build

/** Devices known to draw hardware bitmaps wrongly; none are listed here. */
val IS_DEVICE_BLOCKED: Boolean = false

/** The bitmap configs that transformations can work on. */
val VALID_TRANSFORMATION_CONFIGS: Array<Bitmap.Config> =
    if (Build.VERSION.SDK_INT >= 26) arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16) else arrayOf(Bitmap.Config.ARGB_8888)
