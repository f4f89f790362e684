// Stand-in for coil3's Android bitmap utilities (not in the JVM artifact): whether a config is the hardware one.
@file:JvmName("Bitmaps_androidKt")
package coil3.util

import android.graphics.Bitmap
import android.os.Build

val Bitmap.Config?.isHardware: Boolean
    get() = Build.VERSION.SDK_INT >= 26 && this == Bitmap.Config.HARDWARE
