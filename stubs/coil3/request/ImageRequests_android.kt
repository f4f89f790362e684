// Stand-in for coil3's Android ImageRequests_androidKt (not in the JVM artifact): the Android bitmap extras keys and their getters.
@file:JvmName("ImageRequests_androidKt")
package coil3.request

import android.graphics.Bitmap
import android.graphics.ColorSpace
import coil3.Extras
import coil3.getExtra

private val bitmapConfigKey = Extras.Key(Bitmap.Config.ARGB_8888)
private val colorSpaceKey = Extras.Key<ColorSpace?>(null)
private val premultipliedAlphaKey = Extras.Key(true)
private val allowHardwareKey = Extras.Key(true)
private val allowRgb565Key = Extras.Key(false)

val Extras.Key.Companion.bitmapConfig: Extras.Key<Bitmap.Config> get() = bitmapConfigKey
val Extras.Key.Companion.colorSpace: Extras.Key<ColorSpace?> get() = colorSpaceKey
val Extras.Key.Companion.premultipliedAlpha: Extras.Key<Boolean> get() = premultipliedAlphaKey
val Extras.Key.Companion.allowHardware: Extras.Key<Boolean> get() = allowHardwareKey
val Extras.Key.Companion.allowRgb565: Extras.Key<Boolean> get() = allowRgb565Key

val Options.bitmapConfig: Bitmap.Config get() = getExtra(Extras.Key.bitmapConfig)
val Options.colorSpace: ColorSpace? get() = getExtra(Extras.Key.colorSpace)
val Options.premultipliedAlpha: Boolean get() = getExtra(Extras.Key.premultipliedAlpha)
val Options.allowRgb565: Boolean get() = getExtra(Extras.Key.allowRgb565)
